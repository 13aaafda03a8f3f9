/*
 * Checks TrackMap rules on the concrete tracks. It covers isOnTrack's field bounds and obstacles
 * and isAreaFree's rotated square. For all six tracks it also checks ten checkpoints on free track
 * with room around them, at least 160 apart, a start that fits the car, and obstacles that
 * triangulate fully.
 */
package lenz.htw.ai4g.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Polygon;

import org.junit.Test;

import lenz.htw.ai4g.CameraView;
import unnamed.CurvedTrack;
import unnamed.HexTrack;
import unnamed.ObstacleTrack;
import unnamed.SimpleTrack;
import unnamed.TriangleTrack;
import unnamed.WideTrack;

public class TrackMapTest
{
	@Test
	public void trackRules()
	{
		TrackMap simple = new SimpleTrack();
		assertTrue(simple.isOnTrack(500, 500));
		assertFalse(simple.isOnTrack(-1, 500));
		assertFalse(simple.isOnTrack(500, 1001));
		// The point (500, 500) is off HexTrack, either outside its field or inside an obstacle.
		assertFalse(new HexTrack().isOnTrack(500, 500));
		// The left wall ends at x 0: unturned, the box spans x 2..22; turned by 45 degrees its
		// corner reaches x -2.
		assertTrue(simple.isAreaFree(12, 500, 0, 10));
		assertFalse(simple.isAreaFree(12, 500, (float) Math.PI / 4, 10));
	}

	@Test
	public void everyTrackPlacesItsCheckpointsAndStartOnFreeTrack()
	{
		TrackMap[] tracks = {new SimpleTrack(), new HexTrack(), new WideTrack(), new ObstacleTrack(), new TriangleTrack(), new CurvedTrack()};
		for (TrackMap track : tracks) {
			String name = track.getClass().getSimpleName();
			Point[] checkpoints = track.getCheckpoints();
			assertEquals(name, 10, checkpoints.length);
			for (int i = 0; i < checkpoints.length; i++) {
				// Half size 20 means a free 40 by 40 square around each checkpoint.
				assertTrue(name, track.isOnTrack(checkpoints[i].x, checkpoints[i].y) && track.isAreaFree(checkpoints[i].x, checkpoints[i].y, 0, 20));
				for (int j = 0; j < i; j++)
					assertTrue(name, checkpoints[i].distance(checkpoints[j]) >= 160);
			}
			Point start = track.getStartPosition();
			// Half size 4 matches the car's size used in CarTest.
			assertTrue(name, track.canMoveTo(start.x, start.y, 0, 4));
			// TrackOverlay fills every obstacle through these triangles.
			for (Polygon obstacle : track.obstacles)
				assertEquals(name, (obstacle.npoints - 2) * 3, CameraView.triangulate(obstacle).length);
		}
	}
}
