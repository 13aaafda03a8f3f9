/*
 * Handler for the results window's copy button; the class comment gives the line format.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import lenz.htw.ai4g.ai.Car;

/**
 * Writes one tab-separated line per car in list order: position, package root, name, checkpoint,
 * raw finishTime, raw elapsedNanos. The text goes to stderr and the clipboard.
 */
final class CopyListener implements ActionListener
{
    /**
     * Same list the table shows, read again on every click.
     */
    private final List<Car> list;

    CopyListener(final List<Car> list)
    {
        this.list = list;
    }

    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        final StringBuilder builder = new StringBuilder();

        for (int i = 0; i < list.size(); ++i) {
            final Car car = list.get(i);

            // Position is list index + 1, so it follows list order, not any sort applied in the
            // table view.
            builder.append(i + 1)
                .append("\t")
                .append(car.getPackageRoot())
                .append("\t")
                .append(car.getName())
                .append("\t")
                .append(car.checkpointIndex)
                .append("\t")
                .append(car.finishTime)
                .append("\t")
                .append(car.elapsedNanos)
                .append("\n");
        }

        final String text = builder.toString();
        System.err.println(text);
        final StringSelection selection = new StringSelection(text);
        // The selection serves as both the clipboard contents and its owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
