/*
 * Runs a game loop on an LWJGL display. The constructor opens the window, and run calls initialize
 * once. Each frame then gets update with the elapsed milliseconds, render, a buffer swap and a
 * 30-frames-per-second cap, until a close is requested.
 */
package unnamed;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public abstract class GameWindow
{
    protected int width;

    protected int height;

    private long lastTime;

    private int frames;

    private int fpsTimer;

    public GameWindow(final int width, final int height)
    {
        this.width = width;
        this.height = height;

        try {
            Display.setDisplayMode(new DisplayMode(width, height));
            Display.create();
        } catch (LWJGLException e) {
            throw new RuntimeException("Unable to intialize display", e);
        }

    }

    public final void run()
    {
        initialize();
        // Primes lastTime so the first update gets the time since this call, not since the timer's
        // zero.
        measureDelta();
        int delta;

        while (!Display.isCloseRequested()) {
            delta = measureDelta();
            update(delta);
            fpsTimer -= delta;
            ++frames;

            // fpsTimer starts at 0, so the first frame shows FPS: 1, and after that the title
            // shows a count about once a second.
            if (fpsTimer < 0) {
                Display.setTitle("FPS: " + frames);
                frames = 0;
                fpsTimer += 1000;
            }

            render();
            Display.update();
            Display.sync(30);
        }

        Display.destroy();
    }

    public abstract void initialize();

    public abstract void update(int delta);

    public abstract void render();

    private int measureDelta()
    {
        final long currentTime = Sys.getTime() * 1000L / Sys.getTimerResolution();
        final int delta = (int) (currentTime - lastTime);
        lastTime = currentTime;
        return delta;
    }
}
