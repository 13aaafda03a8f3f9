package lenz.htw.ai4g.ai;

import java.awt.Point;

/**
 * AI classes for the tests, one for each way the simulator treats an AI class.
 */
public class TestAIs
{
	/** Full throttle, straight ahead. */
	public static class FullThrottle extends AI
	{
		public FullThrottle(Info info)
		{
			super(info);
		}

		public boolean isEnabledForRacing()
		{
			return true;
		}

		public String getName()
		{
			return getClass().getSimpleName();
		}

		public String getTextureResourceName()
		{
			return null;
		}

		public float getAcceleration()
		{
			return 10.0F;
		}

		public float getAngularAcceleration()
		{
			return 0.0F;
		}

		public void drawDebugStuff()
		{
		}
	}

	/** Turns toward its checkpoint backing off at a crawl, then drives to it, slowing down as it comes closer. */
	public static class Driver extends FullThrottle
	{
		public Driver(Info info)
		{
			super(info);
		}

		float bearing()
		{
			Point checkpoint = info.getCurrentCheckpoint();
			double angle = Math.atan2(checkpoint.y - info.getY(), checkpoint.x - info.getX()) - info.getOrientation();
			return (float) Math.atan2(Math.sin(angle), Math.cos(angle));
		}

		public float getAcceleration()
		{
			double orientation = info.getOrientation();
			float forward = (float) (info.getVelocity().x * Math.cos(orientation) + info.getVelocity().y * Math.sin(orientation));
			// Backing off while it turns keeps it clear of a wall it faces.
			if (Math.abs(bearing()) > 0.3F)
				return 2.0F * (-1.0F - forward);
			float distance = (float) info.getCurrentCheckpoint().distance(info.getX(), info.getY());
			return 2.0F * (Math.min(28.0F, 2.0F + 0.5F * distance) - forward);
		}

		public float getAngularAcceleration()
		{
			return 4.0F * (Math.max(-1.5F, Math.min(1.5F, 2.0F * bearing())) - info.getAngularVelocity());
		}
	}

	/** A Driver that keeps below a third of the top speed. */
	public static class SlowDriver extends Driver
	{
		public SlowDriver(Info info)
		{
			super(info);
		}

		public float getAcceleration()
		{
			return Math.min(super.getAcceleration(), 9.0F - info.getVelocity().length());
		}
	}

	public static class Disabled extends Driver
	{
		public Disabled(Info info)
		{
			super(info);
		}

		public boolean isEnabledForRacing()
		{
			return false;
		}
	}

	public static class Throwing extends Driver
	{
		public Throwing(Info info)
		{
			super(info);
			throw new IllegalStateException("test");
		}
	}

	public static class NoInfoConstructor extends Driver
	{
		public NoInfoConstructor()
		{
			super(null);
		}
	}

	public abstract static class Abstract extends Driver
	{
		public Abstract(Info info)
		{
			super(info);
		}
	}
}
