package standin;

import java.awt.Point;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.ai.Info;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

/**
 * Stand-in AI, not part of the program: the program's users bring their own AI classes, and this
 * one plays that part so the program can be started here. It heads for its current checkpoint,
 * slowing down as it comes closer, and does not avoid obstacles.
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
	 * The velocity wanted: toward the checkpoint, slower as it comes closer.
	 */
	private double[] wantedVelocity()
    {
		Point checkpoint = info.getCurrentCheckpoint();
		double dx = checkpoint.x - info.getX(), dy = checkpoint.y - info.getY();
		double distance = Math.max(0.001, Math.hypot(dx, dy));
		double speed = Math.min(info.getMaxVelocity(), 2.0 + 0.6 * distance);
		return new double[] {dx / distance * speed, dy / distance * speed};
	}

	@Override
	public float getAcceleration()
    {
		// The car only pushes along its heading, its velocity does not turn with it, and it turns
		// only while it moves: the 1 keeps it moving.
		double[] wanted = wantedVelocity();
		Vector2f velocity = info.getVelocity();
		double orientation = info.getOrientation();
		return (float) (2.0 * ((wanted[0] - velocity.x) * Math.cos(orientation) + (wanted[1] - velocity.y) * Math.sin(orientation)) + 1.0);
	}

	@Override
	public float getAngularAcceleration()
    {
		// Heads for the checkpoint, turned further against the velocity that points past it.
		double[] wanted = wantedVelocity();
		Vector2f velocity = info.getVelocity();
		double angle = Math.atan2(2.0 * wanted[1] - velocity.y, 2.0 * wanted[0] - velocity.x) - info.getOrientation();
		angle = Math.atan2(Math.sin(angle), Math.cos(angle));
		double wantedTurn = Math.max(-info.getMaxAngularVelocity(), Math.min(info.getMaxAngularVelocity(), 2.0 * angle));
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
