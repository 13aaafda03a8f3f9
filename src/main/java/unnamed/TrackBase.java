/*
 * Base for track layouts. Its helpers turn coordinate lists and segments into obstacle polygons,
 * and placeCheckpoints scatters checkpoints once a subclass has set its obstacles. The Random is
 * unseeded, so checkpoints differ from run to run.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;
import java.util.Random;

import lenz.htw.ai4g.track.TrackMap;

public abstract class TrackBase extends TrackMap
{

    protected static Polygon createPolygon(final int... coords)
    {
        // Coordinates come as x, y pairs; the assert only runs with assertions enabled.
        assert (coords.length & 0x1) == 0;
        final Polygon polygon = new Polygon();

        for (int i = 0; i < coords.length; i += 2) {
            polygon.addPoint(coords[i], coords[i + 1]);
        }

        return polygon;
    }

    protected static Polygon createSegmentPolygon(final int startX, final int startY, final int endX, final int endY)
    {
        final Polygon polygon = new Polygon();
        final int minusdy = -(endY - startY);
        final int dx = endX - startX;
        final float length = (float) Math.sqrt(minusdy * minusdy + dx * dx);
        // Offsets by 10 units along the segment's normal, giving a 20-wide bar;
        // (100,450)-(300,450) gets corners at y 440 and 460.
        final int deltaX = (int) (minusdy * (10.0f / length));
        final int deltaY = (int) (dx * (10.0f / length));
        polygon.addPoint(startX - deltaX, startY - deltaY);
        polygon.addPoint(endX - deltaX, endY - deltaY);
        polygon.addPoint(endX + deltaX, endY + deltaY);
        polygon.addPoint(startX + deltaX, startY + deltaY);
        return polygon;
    }

    protected final void placeCheckpoints()
    {
        final Random rnd = new Random();
        // nextInt(1) is always 0, so the count is always 10.
        final int checkpointCount = 9 + 2 - 1 + rnd.nextInt(1);
        checkpoints = new Point[checkpointCount];

        for (int i = 0; i < checkpointCount; ++i) {
            do {
                // Retries until the point is on track, passes isAreaFree, and lies at least 160
                // units from every earlier checkpoint (160² = 25600).
                checkpoints[i] = new Point(rnd.nextInt(1000), rnd.nextInt(getHeight()));
            } while (!this.isOnTrack(checkpoints[i].x, checkpoints[i].y) || !this.isAreaFree(checkpoints[i].x, checkpoints[i].y, 0.0f, 20.0f) || this.overlapsPrevious(i));
        }
    }

    private boolean overlapsPrevious(final int checkpointIndex)
    {
        for (int i = 0; i < checkpointIndex; ++i) {
            final int dx = checkpoints[checkpointIndex].x - checkpoints[i].x;
            final int dy = checkpoints[checkpointIndex].y - checkpoints[i].y;

            if (dx * dx + dy * dy < 25600)
                return true;
        }

        return false;
    }

}
