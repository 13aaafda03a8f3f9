/*
 * Tests Simulator through its private four-argument constructor and private fields, both reached
 * by reflection. Covered: main's start-up errors, which AI classes get a car, running with no car,
 * finish order and times, and the pixels of one frame. Tests that build a Simulator open a
 * display, which closeWindow destroys after each test. console captures both output streams of an
 * action as one string.
 */
package lenz.htw.ai4g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import lenz.htw.ai4g.ai.Car;
import lenz.htw.ai4g.ai.TestAIs;
import lenz.htw.ai4g.track.TrackMap;
import unnamed.SimpleTrack;

/**
 * The tests that build a Simulator open a window: run them under Xvfb.
 */
public class SimulatorTest
{
	/**
	 * Both streams go to one buffer so messages from either show up in order; finally restores
	 * them even when the action throws.
	 */
	private static String console(Runnable action)
	{
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		System.setErr(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buffer.toString();
	}

	/**
	 * A 200 by 150 window on SimpleTrack; LinkedHashSet keeps the argument order, which
	 * keepsRaceOrderAndFinishTimes relies on to put the slow car first.
	 */
	private static Simulator simulator(Class... aiClasses) throws Exception
	{
		Constructor<Simulator> constructor = Simulator.class.getDeclaredConstructor(int.class, int.class, TrackMap.class, Set.class);
		constructor.setAccessible(true);
		return constructor.newInstance(200, 150, new SimpleTrack(), new LinkedHashSet<Class>(Arrays.asList(aiClasses)));
	}

	/**
	 * Private fields are read by name, so renaming one fails these tests at run time, not at
	 * compile time.
	 */
	private static Object field(Simulator simulator, String name) throws Exception
	{
		Field field = Simulator.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(simulator);
	}

	@After
	public void closeWindow()
	{
		Display.destroy();
	}

	@Test
	public void startErrors() throws Exception
	{
		// Two arguments print the usage line and return normally.
		assertEquals("Parameters: <width> <height> <track>\n", console(() -> Simulator.main(new String[] {"1", "1"})));
		try {
			Simulator.main(new String[] {"1", "1", "99"});
			throw new AssertionError("no exception");
		} catch (RuntimeException e) {
			assertEquals("Invalid track id", e.getMessage());
		}
		// Without the test classes, no AI class is left on the class path.
		String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.filter(entry -> !entry.contains("test-classes")).collect(Collectors.joining(File.pathSeparator));
		// A child JVM from the same java.home runs main, and must exit with status 0 after its
		// message.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath,
				Simulator.class.getName(), "1", "1", "10").redirectErrorStream(true).start();
		// Output is read to its end before waitFor, so a full pipe cannot stall the child.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor());
		assertEquals("You need at least one AI implementation to start.\n", output);
	}

	@Test
	public void racesOneCarForEachEnabledAIClass() throws Exception
	{
		String output = console(() -> {
			try {
				// Of five classes only Driver gets a car; NoInfoConstructor and Throwing print
				// messages, while Abstract and Disabled are skipped silently.
				List cars = (List) field(simulator(TestAIs.Abstract.class, TestAIs.NoInfoConstructor.class,
						TestAIs.Throwing.class, TestAIs.Disabled.class, TestAIs.Driver.class), "cars");
				assertEquals(1, cars.size());
				assertEquals("DRIVER", ((Car) cars.get(0)).getName());
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so they are wrapped.
				throw new AssertionError(e);
			}
		});
		assertTrue(output.contains("AI lenz.htw.ai4g.ai.TestAIs$NoInfoConstructor does not provide or expose the required constructor!"));
		assertTrue(output.contains("AI lenz.htw.ai4g.ai.TestAIs$Throwing cannot be instanciated!"));
		assertFalse(output.contains("Abstract"));
		assertFalse(output.contains("Disabled"));
	}

	@Test
	public void runsWithNoCarEnabled() throws Exception
	{
		// With only a disabled AI the cars list is empty, and initialize, update and render must
		// still not throw.
		Simulator simulator = simulator(TestAIs.Disabled.class);
		simulator.initialize();
		simulator.update(100);
		simulator.render();
	}

	@Test
	public void keepsRaceOrderAndFinishTimes() throws Exception
	{
		// The slow car starts first in the list.
		Simulator simulator = simulator(TestAIs.SlowDriver.class, TestAIs.Driver.class);
		simulator.initialize();
		List cars = (List) field(simulator, "cars");
		// Stops after both cars finish, or after 20000 steps at the latest.
		for (int step = 0; step < 20000 && (int) field(simulator, "finishedCount") < 2; step++)
			simulator.update(100);

		// The list is reordered by standing: Driver leads although it was added second.
		Car first = (Car) cars.get(0), second = (Car) cars.get(1);
		assertEquals("DRIVER", first.getName());
		assertEquals("SLOWDRIVER", second.getName());
		assertTrue(first.finishTime > 0 && first.finishTime < second.finishTime);
		// The loop stops on the step the second car finished, so its finish time equals the
		// current elapsed time.
		assertEquals(field(simulator, "elapsedTime"), second.finishTime);
		// With every car finished, the podium shows at once.
		assertEquals(0, field(simulator, "countdown"));
	}

	@Test
	public void drawsTheTrackAndTheCar() throws Exception
	{
		Simulator simulator = simulator(TestAIs.Driver.class);
		simulator.initialize();
		simulator.render();

		ByteBuffer pixels = BufferUtils.createByteBuffer(200 * 150 * 3);
		// glReadPixels returns rows from the bottom, so bytes 0..599 are the bottom row.
		GL11.glReadPixels(0, 0, 200, 150, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, pixels);
		// The camera centres on the car: the body's grey lies in the middle.
		int middle = (75 * 200 + 100) * 3;
		assertEquals(Arrays.toString(new int[] {pixels.get(middle) & 255, pixels.get(middle + 1) & 255}), 208, pixels.get(middle) & 255, 8);
		assertEquals(208, pixels.get(middle + 1) & 255, 8);
		// The field's green fills the bottom row, far from the car.
		int green = 0;
		for (int x = 0; x < 200; x++) {
			// A pixel counts as green when red is under 130 and green over 140; more than 150 of
			// the 200 must match.
			if ((pixels.get(x * 3) & 255) < 130 && (pixels.get(x * 3 + 1) & 255) > 140)
				green++;
		}
		assertTrue("green pixels: " + green, green > 150);
	}
}
