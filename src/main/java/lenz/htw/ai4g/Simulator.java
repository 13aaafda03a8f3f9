/*
 * Starts and runs the race. main reads the window size, a track id and an optional tournament
 * flag, finds the AI subtypes on the class path, and builds a Simulator that gives each concrete,
 * enabled AI its own Car on the chosen track. The class overrides GameWindow's initialize, update
 * and render hooks. update advances the physics, keeps the cars list ordered by checkpoint
 * progress with finished cars at the front, and runs an end countdown that render uses to show the
 * podium in tournament mode.
 */
package lenz.htw.ai4g;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.ai.Car;
import lenz.htw.ai4g.ai.Info;
import lenz.htw.ai4g.track.TrackMap;
import lenz.htw.ai4g.track.TrackOverlay;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.reflections.Reflections;
import org.reflections.util.ClasspathHelper;

import unnamed.BitmapFont;
import unnamed.CurvedTrack;
import unnamed.GameWindow;
import unnamed.HexTrack;
import unnamed.ObstacleTrack;
import unnamed.SimpleTrack;
import unnamed.TrackBase;
import unnamed.TriangleTrack;
import unnamed.WideTrack;

public class Simulator  extends GameWindow
{
	/**
	 * This is set in main before construction, and the constructor, initialize and CameraView all
	 * read it.
	 */
	public static boolean tournamentMode;
	// private fields
	private float aspectRatio;
	private TrackOverlay trackOverlay;
	private Renderer renderer;
    /**
     * Anzahl der Fahrzeuge, die bereits am Ziel sind.
     */
    private int finishedCount = 0;
    
    /**
     * Countdown fuer die Abschlusszeit.
     */
    private int countdown = -1;

    // private fields
    private List<Car> cars = new ArrayList<>();
    /**
     * Race time in milliseconds, summed from the capped deltas and stamped into each finishing
     * car's finishTime.
     */
    private int elapsedTime;
    /**
     * While this is false, update does nothing until the space key is pressed.
     */
    private boolean started;
	
	public static void main(String[] args)
	{
		int width, height;
		// Takes width, height and track id, plus an optional fourth argument; only "T" turns on
		// tournament mode.
		if (args.length != 3 && args.length != 4)
        {
			System.out.println("Parameters: <width> <height> <track>");
			return;
		}

		Reflections.log = null;
		// The class path is named: from Java 9 on, the class loader no longer tells Reflections.
		Reflections reflections = new Reflections(ClasspathHelper.forJavaClassPath());
		Set<Class<? extends AI>> aiClasses;
		// Abstract subtypes pass this check and are skipped later in the constructor, so a run
		// with only abstract AIs starts with no cars.
		if ((aiClasses = reflections.getSubTypesOf(AI.class)).size() == 0)
        {
			System.out.println("You need at least one AI implementation to start.");
			return;
		}
		
		// are we in tournament mode?
		if (args.length == 4 && args[3].equals("T"))
        {
			tournamentMode = true;
		}

        // Integer.valueOf throws NumberFormatException for a non-numeric width or height.
        width = Integer.valueOf(args[0]);
        height = Integer.valueOf(args[1]);
        TrackBase track;

        // Ids are matched as strings, so "010" is not the same as "10".
        switch (args[2])
        {
            case "10": track = new SimpleTrack(); break;
            case "11": track = new HexTrack(); break;
            case "12": track = new WideTrack(); break;
            case "13": track = new ObstacleTrack(); break;
            case "20": track = new TriangleTrack(); break;
            case "21": track = new CurvedTrack(); break;
            default: throw new RuntimeException("Invalid track id");
        }
        new Simulator(width, height, track, aiClasses).run();
	}

	// private constructor
	private Simulator(int width, int height, TrackMap trackMap, Set<Class<? extends AI>> aiClasses)
    {
		super(width, height);
		// Width over height becomes the orthographic x range and is also passed to the overlay.
		aspectRatio = (float) this.width / this.height;

        for (Class<? extends AI> aiClass : aiClasses) {

            if (Modifier.isAbstract(aiClass.getModifiers()))
                continue; // skip abstract classes

            // The track must be set before the AI is built, because Info's constructor reads
            // car.track.
            Car car = new Car();
            car.setTrack(trackMap);

            try {
                Constructor<? extends AI> constructor = aiClass.getConstructor(Info.class);
                AI ai = constructor.newInstance(new Info(car));
                // A car whose AI declines to race is discarded together with that AI.
                if (ai.isEnabledForRacing()) {
                    System.out.println("Enabled AI added to race: " + aiClass.getName());
                    car.setAI(ai);
                    cars.add(car);
                }
            } catch (NoSuchMethodException | SecurityException e) {
                System.err.println("AI " + aiClass.getName() + " does not provide or expose the required constructor!");
            } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                System.err.println("AI " + aiClass.getName() + " cannot be instanciated!");
                e.printStackTrace();
            } catch (Exception e) {
                System.err.println("AI " + aiClass.getName() + " was disqualified for raising an exception: " + e);
                e.printStackTrace();
            }
        }

		// The overlay is built only after every accepted car is in the list.
		trackOverlay = new TrackOverlay(trackMap, cars, aspectRatio);
		
		renderer = new CameraView(trackOverlay);
		if (tournamentMode)
        {
			BitmapFont.showResultsWindow(cars);
			// Output is redirected after setup, so setup messages still reach the console while AI
			// printing during the race goes to DebugOutputStream.
			System.setOut(new PrintStream(new DebugOutputStream()));
		}
	}
	
	// GameWindow methods
	@Override
	public final void initialize()
    {
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        GL11.glMatrixMode(GL11.GL_PROJECTION);
        // Visible x spans plus or minus aspectRatio and y spans plus or minus 1, the range that
        // CameraView's zoom formula targets.
        GL11.glOrtho(-aspectRatio, aspectRatio, -1.0, 1.0, -8.0, 1.0);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLineWidth(5.0F);
        // In tournament mode the race waits for the space key (see update).
        started = !tournamentMode;
	}

	@Override
	public final void update(int delta)
    {
		if (!started)
        {
			// The key is polled on every update until it is found pressed.
			if (Keyboard.isKeyDown(Keyboard.KEY_SPACE))
				started = true;
			else
				return;
		}

		if (allCarsFinished())
			return;

		// nicht zu grosse Intervalle
		if (delta > 150)
			delta = 150;
		
		// Deltas are capped at 150 ms, so a 400 ms stall advances both the clock and the physics
		// by only 150 ms.
		elapsedTime += delta;
		
		// Physik fuer noch nicht abgeschlossene Fahrzeuge aktualisieren
		for (int i = finishedCount; i < cars.size(); i++)
        {
			// Finished cars sit at indices below finishedCount, so only racing cars are stepped.
			Car car = cars.get(i);
			
			car.update(delta);
			
			if (car.reachedCheckpoint()) {
				// Fahrzeug sortiert einsortieren
				if (car.hasFinished()) {
					car.finishTime = elapsedTime;
					finishedCount++;
				}
				// Cars with fewer checkpoints are shifted back one place each, and ties keep their
				// order, so the earlier arrival stays ahead. With checkpoints [3,2,2], if the car
				// at index 2 reaches 3, index 1 shifts, index 0 stops the loop, and the result is
				// [3,3,2].
				int j = i - 1;
				while (j >= 0 && cars.get(j).checkpointIndex < car.checkpointIndex) {
					cars.set(j + 1, cars.get(j));
					j--;
				}
				cars.set(j + 1, car);
			}
		}
		
		// A countdown of -1 means it has not started. The first finish sets 5000 ms without
		// subtracting this frame, and the countdown then falls to 0, or jumps straight to 0 once
		// every car is done.
		if (finishedCount > 0) {
			if (allCarsFinished()) {
				countdown = 0;
				return;
			}
			if (countdown == -1) {
				countdown = 5000;
				return;
			}
			countdown = Math.max(0, countdown - delta);
		}
	}

	/**
	 * The countdown reaches 0 only after some car has finished, so cars.get(0) below never sees an
	 * empty list.
	 */
	@Override
	public final void render()
    {
		// render graphics depending on the renderer
		renderer.render(cars, elapsedTime);

		// in tournament mode show the leading cars once the countdown has run out
		if (tournamentMode)
			if (countdown == 0)
				trackOverlay.drawResults(cars.get(0), cars.size() > 1 ? cars.get(1) : null, cars.size() > 2 ? cars.get(2) : null);
	}

	/**
	 * This is also true when there are no cars, so an empty race never advances time.
	 */
	private boolean allCarsFinished()
    {
		if (finishedCount >= cars.size())
			return true;
		else
			return false;
	}
}
