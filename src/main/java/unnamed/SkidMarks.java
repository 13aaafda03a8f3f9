/*
 * Keeps skid marks in one global ring of 1023 slots, each holding a car's four corner points at
 * one moment, linked into trails. addSegment fills the next slot, reuses the oldest, and chains
 * the new slot after the caller's previous one. render draws each trail as four fading line
 * strips.
 */
package unnamed;

import java.awt.geom.Point2D;

import org.lwjgl.opengl.GL11;

public final class SkidMarks
{

    /**
     * Slot i's link is the next slot of its trail; a negative link marks a trail's first slot and
     * a self-link its last; slot 0 is unused.
     */
    private static final short[] links;

    /**
     * Slot i keeps its corners at indices 4i-3 to 4i.
     */
    private static final Point2D.Float[] points;

    private static short head;

    static {
        links = new short[1024];
        points = new Point2D.Float[4093];
        links[1] = -2;
        links[1023] = 1023;

        for (int i = 2; i < 1023; ++i) {
            links[i] = (short) (i + 1);
        }

        for (int i = 0; i < 4093; ++i) {
            points[i] = new Point2D.Float(0.0f, 0.0f);
        }

        head = 1;
    }

    public static int addSegment(final int previousSlot, final float x, final float y, final float angle)
    {
        final float dx = (float) (Math.cos(angle) * 0.5304200053215027 * 7.0);
        final float dy = (float) (Math.sin(angle) * 0.46108001470565796 * 7.0);
        final float rx = (float) (Math.sin(angle) * 0.5304200053215027 * 7.0);
        final float ry = (float) (Math.cos(angle) * 0.46108001470565796 * 7.0);
        // The slot about to be reused is the oldest; marking its successor as a start keeps the
        // rest of that trail drawn.
        SkidMarks.links[Math.abs(SkidMarks.links[SkidMarks.head])] = (short) -Math.abs(SkidMarks.links[Math.abs(SkidMarks.links[SkidMarks.head])]);

        // 1024 is not a slot and starts a new trail; the slot then gets a negative self-link, a
        // one-point trail.
        if (previousSlot == 1024) {
            SkidMarks.links[SkidMarks.head] = (short) -SkidMarks.head;
        } else {
            SkidMarks.links[SkidMarks.head] = SkidMarks.head;
            links[previousSlot] = (short) ((links[previousSlot] < 0) ? (-SkidMarks.head) : SkidMarks.head);
        }

        int pointIndex = SkidMarks.head << 2;
        SkidMarks.points[pointIndex--] = new Point2D.Float(x + dx - dy, y + rx + ry);
        SkidMarks.points[pointIndex--] = new Point2D.Float(x + dx + dy, y + rx - ry);
        SkidMarks.points[pointIndex--] = new Point2D.Float(x - dx - dy, y - rx + ry);
        SkidMarks.points[pointIndex] = new Point2D.Float(x - dx + dy, y - rx - ry);
        final short oldHead = head;

        if (++head >= 1024)
            head = 1;

        return oldHead;
    }

    public static void render()
    {
        for (int i = 1; i < 1024; ++i) {
            if (SkidMarks.links[i] < 0) {
                for (int k = 0; k < 4; ++k) {
                    int slot = i;
                    // The four passes draw one line per corner, one for each wheel.
                    GL11.glBegin(GL11.GL_LINE_STRIP);

                    int index;
                    do {
                        // With head 100, slot 99 (newest) gets about 0.5 and slot 100 (next to be
                        // reused) gets 0.
                        final float alpha = 0.5f * ((slot + 1024 - SkidMarks.head) % 1024) / 1024.0f;
                        GL11.glColor4f(0.0f, 0.0f, 0.0f, alpha);
                        final Point2D.Float point = points[(slot << 2) - k];
                        GL11.glVertex2f(point.x, point.y);
                        index = slot;
                    } while ((slot = Math.abs(links[slot])) != index);

                    GL11.glEnd();
                }
            }
        }
    }

}
