package standin;

import java.awt.Point;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.ai.Info;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in AI, not part of the program: the program's users bring their own AI classes, and this
 * one plays that part so the program can be started here. It heads for its current checkpoint and
 * slows down where the checkpoint lies inside its turning circle. It does not avoid obstacles.
 */
public class StandInAI extends AI
{
	public StandInAI(Info info)
    {
		super(info);
	}

	@Override
	public boolean isEnabledForRacing()
    {
		return true;
	}

	@Override
	public String getName()
    {
		return "Stand-in";
	}

	@Override
	public String getTextureResourceName()
    {
		return null;
	}

	/**
	 * Angle from the car's heading to the checkpoint, in -PI..PI.
	 */
	private double bearing()
    {
		Point checkpoint = info.getCurrentCheckpoint();
		double angle = Math.atan2(checkpoint.y - info.getY(), checkpoint.x - info.getX()) - info.getOrientation();
		return Math.atan2(Math.sin(angle), Math.cos(angle));
	}

	@Override
	public float getAcceleration()
    {
		double bearing = Math.abs(bearing());
		double distance = info.getCurrentCheckpoint().distance(info.getX(), info.getY());
		// A circle of radius speed / turn rate must reach the checkpoint; half that speed leaves room
		// for the turn rate to build up.
		double sine = bearing > Math.PI / 2 ? 1.0 : Math.sin(bearing);
		double wantedSpeed = Math.min(info.getMaxVelocity(), 0.5 * info.getMaxAngularVelocity() * distance / (2.0 * sine + 0.001));
		return (float) (2.0 * (wantedSpeed - info.getVelocity().length()));
	}

	@Override
	public float getAngularAcceleration()
    {
		double wantedTurn = Math.max(-info.getMaxAngularVelocity(), Math.min(info.getMaxAngularVelocity(), 2.0 * bearing()));
		return (float) (4.0 * (wantedTurn - info.getAngularVelocity()));
	}

	@Override
	public void drawDebugStuff()
    {
		Point checkpoint = info.getCurrentCheckpoint();
		GL11.glColor3f(1.0F, 0.0F, 0.0F);
		GL11.glBegin(GL11.GL_LINES);
		GL11.glVertex2f(info.getX(), info.getY());
		GL11.glVertex2f(checkpoint.x, checkpoint.y);
		GL11.glEnd();
	}
}
