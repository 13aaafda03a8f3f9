/*
 * One textured range of a sprite's vertex buffers, drawn with glDrawArrays for count vertices
 * starting at offset.
 */
package unnamed;

public final class SpritePart
{

    /**
     * Public and mutable so a renderer can swap it for one draw.
     */
    public Texture texture;

    public int offset, count;

    private SpritePart(final String name, final int startingVertex, final int vertexCount)
    {
        offset = startingVertex;
        count = vertexCount;
        texture = new Texture(name + ".png", 5);
    }

    // Package-visible constructor; the last argument is ignored.
    SpritePart(final String name, final int startingVertex, final int vertexCount, final byte marker)
    {
        this(name, startingVertex, vertexCount);
    }

}
