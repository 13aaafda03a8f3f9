package lenz.htw.ai4g;

import java.util.List;

import lenz.htw.ai4g.ai.Car;

/**
 * Draws one frame of the race.
 */
public interface Renderer
{
	void render(List<Car> cars, int elapsedTime);
}
