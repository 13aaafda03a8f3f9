/*
 * Steps a Car on SimpleTrack without a Simulator, calling update directly. The AI's Info wraps the
 * same car the AI drives.
 */
package lenz.htw.ai4g.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.SimpleTrack;

public class CarTest
{
	private static Car carOnSimpleTrack(Class<? extends AI> aiClass) throws Exception
	{
		Car car = new Car();
		car.setTrack(new SimpleTrack());
		// The AI is built through the public Info constructor, as the simulator does.
		car.setAI(aiClass.getConstructor(Info.class).newInstance(new Info(car)));
		return car;
	}

	@Test
	public void drivesThroughAllCheckpoints() throws Exception
	{
		Car car = carOnSimpleTrack(TestAIs.Driver.class);
		for (int step = 0; step < 20000 && !car.hasFinished(); step++) {
			car.update(100);
			// With no simulator, the test itself calls reachedCheckpoint after every step.
			car.reachedCheckpoint();
		}
		assertTrue(car.hasFinished());
		// Ten checkpoints, the count TrackMapTest requires of every track.
		assertEquals(10, car.checkpointIndex);
	}

	@Test
	public void stopsAtTheWallAndBouncesBack() throws Exception
	{
		Car car = carOnSimpleTrack(TestAIs.FullThrottle.class);
		boolean bounced = false;
		float maxX = car.x;
		for (int step = 0; step < 400; step++) {
			float x = car.x;
			car.update(100);
			// A bounce is a step where x stayed put while the x velocity turned negative.
			bounced |= car.x == x && car.velocity.x < 0;
			maxX = Math.max(maxX, car.x);
		}
		// The wall starts at x 1000; the car's half size is 4.
		assertTrue(maxX > 990 && maxX <= 996);
		assertTrue(bounced);
	}
}
