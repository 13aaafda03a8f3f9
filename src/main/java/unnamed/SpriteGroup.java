/*
 * Loads a triangle model from a text resource into two OpenGL buffer objects and a list of parts.
 * Parsing gathers positions (three floats per vertex) and texture coordinates (two per vertex) in
 * file order. Each "part" line closes the previous part as a range of vertices. Both lists are
 * then uploaded as static buffers. All parts share those two buffers and differ only in start
 * vertex and count. The constructor makes GL calls, so it needs a current context.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL15;

import lenz.htw.ai4g.CameraView;

/**
 * A model read from the class path resource packageName + "/model.txt": a line "part NAME"
 * starts each part, then one line "x y z s t" per vertex, three per triangle. The part's image is
 * packageName + "/" + NAME + ".png".
 */
public class SpriteGroup
{
    /**
     * In file order, each part is a start vertex and a vertex count into the shared buffers.
     */
    protected List<SpritePart> parts = new ArrayList<SpritePart>();

    protected int vertexBuffer;

    protected int texCoordBuffer;

    public SpriteGroup(final String packageName)
    {
        // Raw lists of Float; vertices.size() / 3 is the number of vertices read so far.
        final List vertices = new ArrayList();
        final List texCoords = new ArrayList();
        final String modelName = packageName + "/model.txt";
        String partName = null;
        int partStart = 0;

        try (final InputStream stream = SpriteGroup.class.getResourceAsStream(modelName)) {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String line;

            while ((line = reader.readLine()) != null) {
                // A blank line splits to a single empty field, which neither matches "part" nor
                // has five fields, so it is skipped.
                final String[] fields = line.trim().split("\\s+");

                if (fields[0].equals("part")) {
                    // Count is vertices read minus the part's start: part A from vertex 0 with six
                    // vertex lines, then "part B", gives A start 0 count 6, and B starts at 6.
                    if (partName != null)
                        parts.add(new SpritePart(partName, partStart, vertices.size() / 3 - partStart, (byte) 0));
                    partName = packageName + "/" + fields[1];
                    partStart = vertices.size() / 3;
                } else if (fields.length == 5) {
                    for (int i = 0; i < 3; ++i)
                        vertices.add(Float.valueOf(fields[i]));
                    texCoords.add(Float.valueOf(fields[3]));
                    texCoords.add(Float.valueOf(fields[4]));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to read model: " + modelName, e);
        }

        // The last part has no following "part" line, so it is closed here; a file with no "part"
        // line gives no parts.
        if (partName != null)
            parts.add(new SpritePart(partName, partStart, vertices.size() / 3 - partStart, (byte) 0));
        vertexBuffer = GL15.glGenBuffers();
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertexBuffer);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, CameraView.toFloatBuffer(vertices), GL15.GL_STATIC_DRAW);
        texCoordBuffer = GL15.glGenBuffers();
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, texCoordBuffer);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, CameraView.toFloatBuffer(texCoords), GL15.GL_STATIC_DRAW);
        // Unbinding keeps later GL_ARRAY_BUFFER calls from writing into texCoordBuffer.
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
    }
}
