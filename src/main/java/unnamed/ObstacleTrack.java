/*
 * A walled 1000×1000 arena with six 20-unit-wide bars: two horizontal, two vertical, and a
 * diagonal X through the centre.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class ObstacleTrack extends TrackBase
{
    public ObstacleTrack()
    {
        obstacles = new Polygon[10];
        obstacles[0] = createPolygon(-40, -40, 1040, -40, 1000, 0, 0, 0);
        obstacles[1] = createPolygon(-40, -40, 0, 0, 0, 1000, -40, 1040);
        obstacles[2] = createPolygon(1040, -40, 1040, 1040, 1000, 1000, 1000, 0);
        obstacles[3] = createPolygon(0, 1000, 1000, 1000, 1040, 1040, -40, 1040);
        // Each bar reaches 10 units to either side of its segment.
        obstacles[4] = createSegmentPolygon(100, 450, 300, 450);
        obstacles[5] = createSegmentPolygon(700, 550, 900, 550);
        obstacles[6] = createSegmentPolygon(450, 100, 450, 300);
        obstacles[7] = createSegmentPolygon(550, 700, 550, 900);
        obstacles[8] = createSegmentPolygon(430, 430, 570, 570);
        obstacles[9] = createSegmentPolygon(430, 570, 570, 430);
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
        // Start is 30 units beyond the X's arms, which end at y = 570.
        return new Point(500, 600);
    }

}
