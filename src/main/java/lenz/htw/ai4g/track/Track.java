package lenz.htw.ai4g.track;

import java.awt.Polygon;

/**
 * What an AI sees of the track: its obstacles. The checkpoints come through Info.
 */
public class Track
{
	private Polygon[] obstacles;

	public Track(Polygon[] obstacles)
    {
		this.obstacles = obstacles;
	}

	public Polygon[] getObstacles()
    {
		return obstacles;
	}
}
