/*
 * An open 1000×1000 arena, walled on every side, with one octagon in the middle.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class HexTrack extends TrackBase
{
    public HexTrack()
    {
        obstacles = new Polygon[5];
        // Each border quad lies outside the square and is 40 units thick.
        obstacles[0] = createPolygon(-40, -40, 1040, -40, 1000, 0, 0, 0);
        obstacles[1] = createPolygon(-40, -40, 0, 0, 0, 1000, -40, 1040);
        obstacles[2] = createPolygon(1040, -40, 1040, 1040, 1000, 1000, 1000, 0);
        obstacles[3] = createPolygon(0, 1000, 1000, 1000, 1040, 1040, -40, 1040);
        obstacles[4] = createPolygon(400, 550, 400, 450, 450, 400, 550, 400, 600, 450, 600, 550, 550, 600, 450, 600);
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
        // Start is 20 units short of the octagon's edge at y = 400.
        return new Point(500, 380);
    }
}
