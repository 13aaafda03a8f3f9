/*
 * Checks LapTableModel cells for one finished and one unfinished car. For the second car: rank 2,
 * finish 83456 ms as 01:23.456, +00:03.456 matching 83456 - 80000, and 80,000,000 ns shown as
 * 00:00.080. The unfinished car shows its checkpoint, "CHP 3", and an empty column 3.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import lenz.htw.ai4g.ai.Car;

public class LapTableModelTest
{
	@Test
	public void rowsOfFinishedAndUnfinishedCars()
	{
		Car first = new Car();
		first.finishTime = 80000;
		Car second = new Car();
		second.finishTime = 83456;
		second.elapsedNanos = 80000000L;
		Car unfinished = new Car();
		unfinished.checkpointIndex = 3;
		LapTableModel model = new LapTableModel(Arrays.asList(first, second, unfinished));

		assertEquals(2, model.getValueAt(1, 0));
		assertEquals("01:23.456", model.getValueAt(1, 2));
		assertEquals("+00:03.456", model.getValueAt(1, 3));
		assertEquals("00:00.080", model.getValueAt(1, 4));
		assertEquals("CHP 3", model.getValueAt(2, 2));
		assertEquals("", model.getValueAt(2, 3));
	}
}
