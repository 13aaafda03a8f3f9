package lenz.htw.ai4g.ai;

import java.awt.Point;

import lenz.htw.ai4g.track.Track;

import org.lwjgl.util.vector.Vector2f;

/**
 * What an AI sees of its car, plus the track and the fixed limits.
 */
public class Info
{
	private Car car;
	private Track track;

	public Info(Car car)
    {
		this.car = car;
		// The car's track must already be set.
		track = car.track.getTrack();
	}

	/**
	 * Same object as getTrack.
	 */
	public Track getWorld()
    {
		return track;
	}

	public Track getTrack()
    {
		return track;
	}

	public Point getCurrentCheckpoint()
    {
		return car.getCurrentCheckpoint();
	}

	public float getX()
	{
		return car.x;
	}

	public float getY()
    {
		return car.y;
	}

	/**
	 * Geschwindigkeit des Fahrzeugs mit xy-Komponenten.
	 */
	public Vector2f getVelocity()
    {
		// This is the car's own vector, so changes made to it act on the car.
		return car.velocity;
	}

	/**
	 * Car.update clamps speed to this value when moving forward, and to getMaxBackwardVelocity
	 * when moving backward.
	 */
	public float getMaxVelocity()
    {
		return 28.0F;
	}
	public float getMaxBackwardVelocity()
    {
		return 12.0F;
	}

	public float getMinVelocity()
    {
		return -10.0F;
	}

	/**
	 * Car.update clamps the AI's acceleration to this range.
	 */
	public float getMaxAcceleration()
    {
		return 10.0F;
	}

	public float getMinAcceleration()
    {
		return -10.0F;
	}

	/**
	 * Orientierung des Fahrzeugs im Bogenma&szlig; (-PI..+PI). 
	 * Die Orientierung f&auml;ngt bei 0 (und damit waagrecht) an, 
	 * f&uuml;r positive Winkel (maximal PI) rotiert der Vektor
	 * entgegen dem Uhrzeigersinn und f&uuml;r negative
	 * Winkel (minimal -PI) mit dem Uhrzeigersinn.
	 */
	public float getOrientation()
    {
		return car.orientation;
	}

	/**
	 * Drehgeschwindigkeit der Orientierung im Bogenma&szlig;/Sekunde.
	 */
	public float getAngularVelocity()
    {
		return car.angularVelocity;
	}

	/**
	 * Maximale Drehgeschwindigkeit der Orientierung im Bogenma&szlig;/Sekunde.
	 */
	public float getMaxAngularVelocity()
    {
		// Car.update clamps angular velocity to plus or minus this value, and angular acceleration
		// to plus or minus getMaxAngularAcceleration.
		return 1.5F;
	}

	/**
	 * Maximale Drehbeschleunigung der Orientierung im Bogenma&szlig;/Sekunde&sup2;.
	 */
	public float getMaxAngularAcceleration()
    {
		return 1.0F;
	}
}
