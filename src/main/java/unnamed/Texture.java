/*
 * Reads an image with ImageIO, repacks each pixel from Java's packed ARGB int into R, G, B, A
 * bytes, and uploads it as an RGBA texture with linear filtering. getId returns the GL texture
 * name for binding. It needs a current GL context.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * An image from the class path, loaded into an OpenGL texture. Row 0 of the image is t = 0.
 */
public final class Texture
{
    private int id;

    public Texture(final String resourceName)
    {
        final BufferedImage image;

        try (final InputStream stream = Texture.class.getResourceAsStream(resourceName)) {
            image = ImageIO.read(stream);
        } catch (IOException e) {
            throw new RuntimeException("Unable to load texture: " + resourceName, e);
        }

        final int width = image.getWidth();
        final int height = image.getHeight();
        // Four bytes per pixel, so a 64 by 32 image needs 8192 bytes.
        final ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);

        // Image row 0 goes first, which OpenGL takes as t = 0.
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                final int argb = image.getRGB(x, y);
                // For argb 0x80FF2010 this puts FF, 20, 10, 80; each byte cast keeps only the low
                // 8 bits, so sign extension from the shift does not matter.
                pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
            }
        }

        // Flip sets the limit to the bytes written and the position to 0, so GL reads from the
        // start.
        pixels.flip();
        id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        // No mipmaps are made, and OpenGL's default minification filter needs them, so both
        // filters are set to linear.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        // The texture stays bound after construction.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
    }

    // The last argument is ignored.
    public Texture(final String resourceName, final int marker)
    {
        this(resourceName);
    }

    public final int getId()
    {
        return id;
    }
}
