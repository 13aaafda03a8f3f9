/*
 * Defines a winding 1000×1000 track entirely from obstacle polygons. Two large walls fill the
 * space outside the driving area, and four islands sit inside it. Checkpoints are placed once the
 * obstacles are set, and the start is the centre.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class CurvedTrack extends TrackBase
{
    public CurvedTrack()
    {
        obstacles = new Polygon[6];
        // Outer wall along the top, left and bottom; it starts and ends on the square's corners
        // and runs back through the inner outline.
        obstacles[0] = createPolygon(0, 0, 1000, 0, 990, 90, 930, 35, 545, 25,
                    490, 50, 460, 310, 440, 375, 415, 375, 425, 215,
                    265, 203, 204, 175, 355, 165, 370, 76, 337, 30,
                    93, 20, 22, 74, 25, 400, 87, 419, 97, 547,
                    25, 508, 30, 827, 136, 765, 253, 817, 65, 870,
                    40, 975, 315, 980, 316, 926, 380, 930, 382, 980,
                    630, 980, 622, 926, 655, 832, 539, 786, 612, 795,
                    688, 822, 673, 980, 930, 980, 1000, 1000, 0, 1000);

        // Right-hand wall; its edges (1000,0)-(990,90) and (930,980)-(1000,1000) coincide with
        // edges of obstacle 0, so the two walls join without a gap.
        obstacles[1] = createPolygon(1000, 1000, 930, 980, 980, 880, 945, 832, 944, 558,
                967, 496, 964, 470, 855, 477, 857, 518, 832, 524,
                835, 481, 715, 484, 704, 578, 680, 586, 677, 349,
                717, 337, 731, 437, 970, 442, 970, 225, 867, 225,
                853, 254, 808, 253, 808, 194, 910, 160, 990, 90, 1000, 0);

        obstacles[2] = createPolygon(103, 147, 166, 296, 307, 305, 310, 350, 155, 349, 98, 219);

        obstacles[3] = createPolygon(583, 369, 582, 161, 678, 114, 715, 189, 638, 262, 587, 419, 525, 445);

        obstacles[4] = createPolygon(155, 522, 179, 506, 326, 577, 337, 447, 370, 456, 356, 593,
                464, 508, 582, 660, 567, 679, 459, 567, 378, 645, 277, 654, 440, 803,
                417, 838, 245, 673, 84, 682, 126, 633, 282, 604);

        obstacles[5] = createPolygon(761, 602, 792, 607, 790, 691, 839, 691, 839, 616, 871, 614, 865, 720,
                877, 802, 849, 808, 838, 740, 788, 741, 788, 872, 765, 877, 757, 716);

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
