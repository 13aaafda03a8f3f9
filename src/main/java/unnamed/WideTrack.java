/*
 * A walled 1000×800 arena with two octagons centred at (300,400) and (700,400), and the start
 * midway between them.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class WideTrack extends TrackBase
{
    public WideTrack()
    {
        obstacles = new Polygon[6];
        obstacles[0] = createPolygon(-40, -40, 1040, -40, 1000, 0, 0, 0);
        // The side and bottom walls end at y = 800 rather than 1000.
        obstacles[1] = createPolygon(-40, -40, 0, 0, 0, 800, -40,840);
        obstacles[2] = createPolygon(1040, -40, 1040, 840, 1000, 800, 1000, 0);
        obstacles[3] = createPolygon(0, 800, 1000, 800, 1040, 840, -40, 840);
        obstacles[4] = createPolygon(200, 450, 200, 350, 250, 300, 350, 300, 400, 350, 400, 450, 350, 500, 250, 500);
        obstacles[5] = createPolygon(600, 450, 600, 350, 650, 300, 750, 300, 800, 350, 800, 450, 750, 500, 650, 500);
        placeCheckpoints();
    }

    @Override
    public final int getHeight()
    {
        // Also bounds the y range that placeCheckpoints samples, which keeps checkpoints inside
        // the shorter arena.
        return 800;
    }

    @Override
    public final Point getStartPosition()
    {
        return new Point(500, 400);
    }
}
