/*
 * The plainest track: an empty 1000×1000 square with only the four border walls, starting at its
 * centre.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class SimpleTrack extends TrackBase
{
    public SimpleTrack()
    {
        obstacles = new Polygon[4];
        // Each wall is a trapezoid from the square's edge out to 40 units beyond, and neighbours
        // meet along diagonal edges at the corners.
        obstacles[0] = createPolygon(-40, -40, 1040, -40, 1000, 0, 0, 0);
        obstacles[1] = createPolygon(-40, -40, 0, 0, 0, 1000, -40, 1040);
        obstacles[2] = createPolygon(1040, -40, 1040, 1040, 1000, 1000, 1000, 0);
        obstacles[3] = createPolygon(0, 1000, 1000, 1000, 1040, 1040, -40, 1040);
        placeCheckpoints();
    }

    @Override
    public final int getHeight()
    {
        return 1000;
    }

    @Override
    public final Point getStartPosition()
    {
        return new Point(500, 500);
    }
}
