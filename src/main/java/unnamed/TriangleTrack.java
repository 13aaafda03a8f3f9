/*
 * A 1000×1000 track bounded by three large wall polygons, at the top, the right and the
 * left-bottom, with no separate border quads. Checkpoints are placed after the walls, and the
 * start is the centre.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class TriangleTrack extends TrackBase
{
    public TriangleTrack()
    {
        obstacles = new Polygon[3];

        obstacles[0] = createPolygon(1000, 0, 750, 50, 640, 170, 650, 270, 440, 405, 332, 335, 255, 445, 215,
                230, 230, 225, 335, 260, 360, 245, 570, 235, 520, 40, 440, 40, 350, 100, 230, 90, 185, 20, 20, 80, 0, 0);

        // The walls join along shared edges: 0 and 1 at (750,50)-(1000,0), 1 and 2 at
        // (1000,1000)-(805,920), and 2 and 0 at (0,0)-(20,80).
        obstacles[1] = createPolygon(1000, 1000, 805, 920, 840, 800, 645, 700, 535, 750, 570, 660, 520, 590,
                600, 600, 750, 480, 710, 620, 920, 700, 970, 560, 915, 440, 965, 320, 935, 210, 930, 120, 750, 50, 1000, 0);

        obstacles[2] = createPolygon(0, 1000, 0, 0, 20, 80, 60, 160, 25, 185, 100, 265, 40, 385, 105,
                485, 35, 600, 100, 785, 160, 615, 300, 615, 235, 685, 305, 760, 130, 850, 170, 920, 280, 910, 410, 970,
                540, 935, 640, 970, 805, 920, 1000, 1000);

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
