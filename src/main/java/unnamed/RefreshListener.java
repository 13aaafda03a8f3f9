/*
 * Refresh button handler that makes the results table re-read its model.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener
{
    private final LapTableModel model;

    RefreshListener(final LapTableModel model)
    {
        this.model = model;
    }

    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        // Tells every listener that any row may have changed.
        model.fireTableDataChanged();
    }
}
