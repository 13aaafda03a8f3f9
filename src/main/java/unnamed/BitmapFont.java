/*
 * Draws text in OpenGL from a font atlas, a texture of glyph cells in rows, plus a binary metrics
 * resource that gives each glyph's right edge within its row. The constructor reads the metrics
 * before the texture. drawCentered measures a string with drawText's own width formula and starts
 * it half that width to the left. The class also opens a Swing results table over a car list,
 * wired to refresh and copy buttons.
 */
package unnamed;

import java.awt.BorderLayout;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.lwjgl.opengl.GL11;

import lenz.htw.ai4g.ai.Car;

public final class BitmapFont
{
    private Texture fontTexture;

    /**
     * Character code of the first atlas cell; a character maps to cell code - firstChar, laid out
     * row by row, so only cells 0 to rowCount*charsPerRow-1 exist.
     */
    private int firstChar = 32;

    private int charsPerRow;

    private int rowCount;

    /**
     * Per row, charsPerRow+1 edges: entry 0 is 0 and entry j is the right edge of glyph j-1,
     * scaled so the largest last entry over all rows becomes 1.
     */
    private float[][] metrics;

    public BitmapFont(final String fontName)
    {
        loadMetrics(fontName);
        fontTexture = new Texture("/res/fonts/" + fontName + ".png", 4);
    }

    private void loadMetrics(final String fontName)
    {
        try {
            try (final DataInputStream fontStream = new DataInputStream(this.getClass().getResourceAsStream("/res/fonts/" + fontName + ".font"))) {
                // Two signed bytes, cells per row then row count, followed by rowCount*charsPerRow
                // big-endian shorts, row by row.
                charsPerRow = fontStream.readByte();
                rowCount = fontStream.readByte();
                metrics = new float[rowCount][charsPerRow + 1];
                float maxValue = 0;

                for (int i = 0; i < rowCount; ++i) {
                    metrics[i][0] = 0.0f;

                    for (int j = 1; j <= charsPerRow; ++j) {
                        metrics[i][j] = fontStream.readShort();
                    }

                    maxValue = Math.max(maxValue, metrics[i][charsPerRow]);
                }

                for (int i = 0; i < rowCount; ++i) {
                    for (int j = 1; j <= charsPerRow; ++j) {
                        metrics[i][j] /= maxValue;
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to read font metrics: " + fontName, e);
        }
    }

    public final void drawCentered(final float x, final float y, final float z, final float scale, final String text)
    {
        float totalWidth = 0.0f;

        for (int i = 0; i < text.length(); ++i) {
            final int index = text.charAt(i) - firstChar;
            // Width is the edge difference times charsPerRow times scale / 2; with 16 cells per
            // row, a glyph spanning 1/16 of the texture is scale/2 wide.
            totalWidth += ((metrics[index / charsPerRow][index % charsPerRow + 1]
                    - metrics[index / charsPerRow][index % charsPerRow]) * charsPerRow * scale / 2.0f);
        }

        drawText(x - totalWidth / 2.0f, y, z, scale, text);
    }

    public final void drawText(float x, final float y, final float z, final float scale, final String text)
    {
        // Binds the atlas and opens its own GL_QUADS batch, so it must not be called between
        // another glBegin and glEnd.
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, fontTexture.getId());
        GL11.glBegin(GL11.GL_QUADS);

        for (int i = 0; i < text.length(); ++i) {
            final int index = text.charAt(i) - firstChar;
            final float s1 = metrics[index / charsPerRow][index % charsPerRow];
            final float s2 = metrics[index / charsPerRow][index % charsPerRow + 1];
            // Each row takes 1/rowCount of the texture height, and the quad's top edge at y +
            // scale samples t1.
            final float t1 = (float)(index / charsPerRow) / rowCount;
            final float xplus = x + (s2 - s1) * charsPerRow * scale / 2.0f;
            GL11.glTexCoord2f(s1, t1);
            GL11.glVertex3f(x, y + scale, z);
            GL11.glTexCoord2f(s1, t1 + 1.0f / rowCount);
            GL11.glVertex3f(x, y, z);
            GL11.glTexCoord2f(s2, t1 + 1.0f / rowCount);
            GL11.glVertex3f(xplus, y, z);
            GL11.glTexCoord2f(s2, t1);
            GL11.glVertex3f(xplus, y + scale, z);
            x = xplus;
        }

        GL11.glEnd();
    }

    public static void showResultsWindow(final List<Car> rows)
    {
        final JFrame frame = new JFrame();
        // Closing this window ends the whole program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(440, 600);
        frame.setLayout(new BorderLayout());
        final LapTableModel model = new LapTableModel(rows);
        final JTable table = new JTable(model);
        table.getColumnModel().getColumn(0).setPreferredWidth(30);
        table.getColumnModel().getColumn(1).setPreferredWidth(180);
        table.setAutoCreateRowSorter(true);
        frame.add(new JScrollPane(table));
        final JPanel panel = new JPanel();
        final JButton refreshButton = new JButton("Refresh");
        // Both listeners work on the same rows list as the table, so they act on its contents at
        // click time.
        refreshButton.addActionListener(new RefreshListener(model));
        panel.add(refreshButton);
        final JButton copyButton = new JButton("Print & Copy2Clipboard");
        copyButton.addActionListener(new CopyListener(rows));
        panel.add(copyButton);
        frame.add(panel, BorderLayout.SOUTH);
        frame.setVisible(true);
    }
}
