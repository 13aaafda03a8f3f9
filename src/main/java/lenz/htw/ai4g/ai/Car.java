/*
 * Holds one car's pose and motion and steps its physics. update asks the AI for forward and
 * angular acceleration, clamps them to the limits in Info, applies drag and speed caps, and moves
 * the car only if the track accepts the new pose, bouncing it back otherwise. checkpointIndex
 * records progress; Simulator advances it through reachedCheckpoint and checks the finish through
 * hasFinished. setTrack must precede AI construction, and setAI must precede update.
 */
package lenz.htw.ai4g.ai;

import java.awt.Point;

import lenz.htw.ai4g.track.TrackMap;

import org.lwjgl.util.vector.Vector2f;

import unnamed.SkidMarks;
import unnamed.Texture;

public final class Car
{
	public float x;
	public float y;
	/**
	 * Orientation is in radians and is wrapped back into -π..π after each move.
	 */
	public float orientation;
	public Vector2f velocity = new Vector2f(0.0F, 0.0F);
	public float angularVelocity;
	private AI ai;
	protected TrackMap track;
	private String name;
	private Texture texture;
	/**
	 * Index of the next checkpoint to reach; it equals the checkpoint count once the car has
	 * finished.
	 */
	public int checkpointIndex;
    /**
     * Skid-mark slot returned by the last SkidMarks.addSegment call; 1024 starts a new strip. It
     * resets to 1024 whenever the car is not turning sharply.
     */
    private int skidSlot = 1024;

    /**
     * Counts sharp-turn steps; only every second one lays a skid segment.
     */
    private int turnCounter = 0;

    /**
     * Zeitpunkt der Zielankunft (= Durchquerungszeit wenn &gt; 0).
     */
    public int finishTime;

    /**
	 * W&auml;hrend des Updatevorgangs aktuelle Zeit abziehen, am Ende wieder aufaddieren,
	 * damit <i>elapsedNanos</i> nur die Zeit enth&auml;lt, die <b>in unserer Methode</b> 
	 * konsumiert wurde.
	 **/
	public long elapsedNanos;

	public final void setTrack(TrackMap track)
    {
		this.track = track;
		checkpointIndex = 0;
		// Resets the position and heading only; velocity and angularVelocity keep their values.
		x = track.getStartPosition().x;
		y = track.getStartPosition().y;
		orientation = 0.0F;
	}

	public final void update(int dtMillis)
    {
		float dt = dtMillis / 1000.0F;
		Info info = ai.info;
		// The measured window includes the AI's getAcceleration and getAngularAcceleration calls.
		elapsedNanos -= System.nanoTime();
		// calculate forward acceleration
		float forwardAcceleration = clamp(ai.getAcceleration(), info.getMinAcceleration(), info.getMaxAcceleration()) * dt;
		// forwardAcceleration is already multiplied by dt, so this is a change in velocity along
		// the heading: 10 at dt 0.02 adds 0.2 units/s.
		Vector2f accelVector = new Vector2f(
				(float) (forwardAcceleration * Math.cos(orientation)),
				(float) (forwardAcceleration * Math.sin(orientation)));
		Vector2f.add(velocity, accelVector, velocity);

		// let friction slow the car down
		float airResistance = 0.25F * Math.abs(info.getAngularVelocity()) / info.getMaxAngularVelocity();
		// The drag factor is 1 - (0.2 + 0.25 * |ω| / 1.5) * dt; at full turn rate and dt 0.1 that
		// gives 1 - 0.45 * 0.1 = 0.955.
		velocity.scale(1.0F - (0.2F + airResistance) * dt);

		// speed limit
		float speed = velocity.length();
        // A non-positive dot product of heading and velocity counts as reversing, with a cap of
        // 12; forward motion is capped at 28. speed is the value measured before the cap.
        if (Math.cos(info.getOrientation()) * velocity.x + Math.sin(info.getOrientation()) * velocity.y <= 0)
        {
			if (speed > info.getMaxBackwardVelocity()) {
				velocity.scale(info.getMaxBackwardVelocity() / speed);
			}
		} else if (speed > info.getMaxVelocity())
        {
			velocity.scale(info.getMaxVelocity() / speed);
		}

		// apply movement and steering
		if (speed > 0.001F)
        {
			float newX = x + velocity.getX() * dt;
			float newY = y + velocity.getY() * dt;
			// Angular acceleration is clamped to plus or minus 1 and then integrated into ω, which
			// is clamped to plus or minus 1.5.
			float newAngularVelocity = clamp(ai.getAngularAcceleration(), -info.getMaxAngularAcceleration(), info.getMaxAngularAcceleration());
			newAngularVelocity = clamp(angularVelocity + newAngularVelocity * dt, -info.getMaxAngularVelocity(), info.getMaxAngularVelocity());
			// The turn uses the old angular velocity; the new one takes effect on the next step.
			float newOrientation = orientation + angularVelocity * dt;

			if (this.track.canMoveTo(newX, newY, newOrientation, 4.0F))
            {
                // A turn faster than 0.4 rad/s counts as skidding: at dt 0.05 the threshold is
                // 0.02 rad.
                if (Math.abs(orientation - newOrientation) > 0.4F * dt) {
                    if (((++turnCounter) & 1) == 0)
                        skidSlot = SkidMarks.addSegment(skidSlot, newX, newY, newOrientation);
                } else {
                    skidSlot = 1024;
                }
                x = newX;
				y = newY;
				angularVelocity = newAngularVelocity;
				orientation = newOrientation;
				// Wraps the heading, so 3.2 becomes 3.2 - 2π ≈ -3.083.
				if (orientation > Math.PI)
					orientation -= 2 * Math.PI;
				if (orientation < -Math.PI)
					orientation += 2 * Math.PI;
			} else {
				// When blocked, the pose stays unchanged and the velocity reverses at half
				// strength, so the car rebounds.
				velocity.scale(-0.5F);
			}
		}
		elapsedNanos += System.nanoTime();
	}

	public final boolean reachedCheckpoint()
    {
		// A checkpoint counts within √32 ≈ 5.66 units, and each call advances by at most one.
		if (ai.info.getCurrentCheckpoint().distanceSq(x, y) < 32.0D) {
			checkpointIndex += 1;
			return true;
		}
		return false;
	}

	public final boolean hasFinished()
    {
		if (checkpointIndex == track.getCheckpoints().length) {
			return true;
		}
		return false;
	}

	private static float clamp(float value, float min, float max)
    {
		return Math.min(max, Math.max(min, value));
	}

	public final String getName()
    {
		return name;
	}

	public final void setAI(AI aiObject)
    {
		ai = aiObject;
		
		// The name is uppercased, cut to 15 characters, and any character outside ' '..'\\'
		// becomes a space, so "fast_car" gives "FAST CAR".
		String result = aiObject.getName().toUpperCase();
		if (result.length() > 15)
			result = result.substring(0, 15);
		for (int i = 0; i < result.length(); i++)
        {
			if ((result.charAt(i) < ' ') || (result.charAt(i) > '\\')) // nur A-Z und ein paar
				result = result.substring(0, i) + " " + result.substring(i + 1, result.length());
		}
		name = result;
		// Without a texture name nothing is loaded, and getTexture returns null.
		if (aiObject.getTextureResourceName() != null)
			texture = new Texture(aiObject.getTextureResourceName());
	}

	public final Texture getTexture()
    {
		return texture;
	}

	public final Point getCurrentCheckpoint()
    {
		// Once the car has finished, checkpointIndex equals the array length, so this must not be
		// called after finishing.
		return track.getCheckpoints()[checkpointIndex];
	}

	public final void drawDebug()
    {
		ai.drawDebugStuff();
	}

	public final String getPackageRoot()
	{
        Package aiPackage;
        // A class in the default package gives null here; otherwise the first package segment is
        // returned, so "de.team.ai" gives "de".
        if ((aiPackage = this.ai.getClass().getPackage()) == null)
			return "(default)";
		else
			return aiPackage.getName().split("\\.")[0];
	}
}
