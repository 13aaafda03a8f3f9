/*
 * Table model that shows the car list as results: position, name, finish time or checkpoint
 * reached, gap to the row above, and CPU time. It reads the list on every call, so the view
 * updates only after a change event is fired.
 */
package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import lenz.htw.ai4g.ai.Car;

public final class LapTableModel extends AbstractTableModel
{
    private List<Car> rows;

    private static final String[] columnNames;

    public LapTableModel(final List<Car> rows)
    {
        this.rows = rows;
    }

    @Override
    public final int getRowCount()
    {
        return rows.size();
    }

    @Override
    public final int getColumnCount()
    {
        return LapTableModel.columnNames.length;
    }

    @Override
    public final String getColumnName(final int column)
    {
        return LapTableModel.columnNames[column];
    }

    @Override
    public final Class getColumnClass(final int column)
    {
        // Only Pos is Integer, so a row sorter orders it by number and every other column as text.
        return (column == 0) ? Integer.class : String.class;
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex)
    {
        final Car car = rows.get(rowIndex);
        Object result;

        switch (columnIndex) {
            case 0:
                // Pos is model index + 1, so it follows list order even when the view is sorted.
                result = rowIndex + 1;
                break;

            case 1:
                result = car.getName();
                break;

            case 2:
                // A finishTime of 0 means not finished, so the checkpoint reached is shown
                // instead.
                if (car.finishTime == 0L) {
                    result = "CHP " + car.checkpointIndex;
                } else {
                    result = formatTime(car.finishTime);
                }

                break;

            case 3:
                if ((car.finishTime != 0L) && (rowIndex != 0)) {
                    final Car prevCar = rows.get(rowIndex - 1);
                    // Gap to the car one row above in list order; if that car has not finished,
                    // its finishTime of 0 makes this the full time.
                    result = '+' + formatTime(car.finishTime - prevCar.finishTime);
                } else {
                    result = "";
                }

                break;

            case 4:
                result = formatTime(car.elapsedNanos / 1000000L);
                break;

            default:
                result = null;
                break;
        }

        return result;
    }

    /**
     * Milliseconds as minutes:seconds.millis, with minutes not wrapped; 83456 gives 01:23.456.
     */
    public static String formatTime(final long time)
    {
        return String.format("%02d:%02d.%03d",
                time / 60000L, time / 1000L % 60L, time % 1000L);
    }

    static {
        columnNames = new String[] {"Pos", "Name", "Time", "Difference", "CPU time"};
    }

}
