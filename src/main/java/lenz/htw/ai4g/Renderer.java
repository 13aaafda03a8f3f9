package lenz.htw.ai4g;

import java.util.List;

/**
 * Draws one frame of the race.
 */
public interface Renderer
{
	void render(List cars, int elapsedTime);
}
