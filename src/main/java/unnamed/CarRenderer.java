/*
 * Draws a car sprite from SpriteGroup's buffers in this order: body, two wheel sets turned by
 * angle degrees, the other wheel vertices, and the driver. A caller may pass a body texture for a
 * single draw, and the saved one is put back at the end.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

public final class CarRenderer extends SpriteGroup
{
    /**
     * Body texture at construction, restored after every draw.
     */
    private Texture savedTexture;

    public CarRenderer(final String packageName)
    {
        super(packageName);
        savedTexture = parts.get(0).texture;
    }

    public final void draw(final float angle, final Texture carTexture)
    {
        if (carTexture != null)
            parts.get(0).texture = carTexture;

        GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertexBuffer);
        GL11.glVertexPointer(3, GL11.GL_FLOAT, 0, 0L);
        GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, texCoordBuffer);
        GL11.glTexCoordPointer(2, GL11.GL_FLOAT, 0, 0L);

        SpritePart bodyPart = parts.get(0);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, bodyPart.texture.getId());
        GL11.glDrawArrays(GL11.GL_TRIANGLES, bodyPart.offset, bodyPart.count);

        SpritePart wheelPart = parts.get(1);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, wheelPart.texture.getId());
        GL11.glPushMatrix();
        // Translate, rotate and translate back turn the first quarter of the wheel vertices about
        // (-0.53042, 0.46108) rather than the origin.
        GL11.glTranslatef(-0.53042F, 0.46108F,0.0F);
        GL11.glRotatef(angle, 0F, 0F, 1F);
        GL11.glTranslatef(0.53042F, -0.46108F,0.0F);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, wheelPart.offset, wheelPart.count / 4);
        GL11.glPopMatrix();

        GL11.glPushMatrix();
        GL11.glTranslatef(0.53042F,0.46108F,0.0F);
        GL11.glRotatef(angle, 0F, 0F, 1F);
        GL11.glTranslatef(-0.53042F, -0.46108F,0.0F);
        // The second quarter pivots about the mirrored point (0.53042, 0.46108); the last half of
        // the wheel vertices stays unrotated.
        GL11.glDrawArrays(GL11.GL_TRIANGLES, wheelPart.offset + wheelPart.count / 4, wheelPart.count / 4);
        GL11.glPopMatrix();

        GL11.glDrawArrays(GL11.GL_TRIANGLES, wheelPart.offset + wheelPart.count / 2, wheelPart.count / 2);

        SpritePart driverPart = parts.get(2);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, driverPart.texture.getId());
        GL11.glDrawArrays(GL11.GL_TRIANGLES, driverPart.offset, driverPart.count);

        parts.get(0).texture = savedTexture;
    }
}
