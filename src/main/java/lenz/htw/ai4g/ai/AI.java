package lenz.htw.ai4g.ai;

/**
 * Base class of every AI that races. The simulator finds its subclasses on the class path and
 * builds each through a public constructor taking Info.
 */
public abstract class AI
{
	protected Info info;

	public AI(Info info)
    {
		this.info = info;
	}

	/**
	 * Only an AI that answers true gets a car.
	 */
	public abstract boolean isEnabledForRacing();

	public abstract String getName();

	/**
	 * Class path resource of the car's body image, or null for the default one.
	 */
	public abstract String getTextureResourceName();

	/**
	 * Read every step; Car.update clamps it to Info.getMinAcceleration..getMaxAcceleration.
	 */
	public abstract float getAcceleration();

	/**
	 * Read every step; Car.update clamps it to plus or minus Info.getMaxAngularAcceleration.
	 */
	public abstract float getAngularAcceleration();

	/**
	 * Draws in track coordinates with GL11, outside the tournament mode.
	 */
	public abstract void drawDebugStuff();
}
