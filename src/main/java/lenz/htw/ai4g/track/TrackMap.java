package lenz.htw.ai4g.track;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;

/**
 * A field 1000 wide and getHeight() high, with obstacles and checkpoints.
 */
public abstract class TrackMap
{
	protected Polygon[] obstacles;
	protected Point[] checkpoints;

	public abstract int getHeight();

	public abstract Point getStartPosition();

	/**
	 * Inside the field and inside no obstacle.
	 */
	public boolean isOnTrack(float x, float y)
    {
		if (x < 0 || x > 1000 || y < 0 || y > getHeight())
			return false;
		for (Polygon obstacle : obstacles) {
			if (obstacle.contains(x, y))
				return false;
		}
		return true;
	}

	/**
	 * The square of half side size around (x, y), turned by angle, overlaps no obstacle.
	 */
	public boolean isAreaFree(float x, float y, float angle, float size)
    {
		// Turning the obstacles back by angle lets the square be tested unturned.
		AffineTransform toSquare = AffineTransform.getRotateInstance(-angle, x, y);
		for (Polygon obstacle : obstacles) {
			if (toSquare.createTransformedShape(obstacle).intersects(x - size, y - size, 2 * size, 2 * size))
				return false;
		}
		return true;
	}

	public boolean canMoveTo(float x, float y, float orientation, float size)
    {
		return isOnTrack(x, y) && isAreaFree(x, y, orientation, size);
	}

	public Point[] getCheckpoints()
    {
		return checkpoints;
	}

	public Track getTrack()
    {
		return new Track(obstacles);
	}
}
