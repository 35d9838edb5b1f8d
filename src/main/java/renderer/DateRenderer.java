/*
 * Replaces the text of Date cells with a month/day/year string; any other value, null included,
 * keeps the default renderer's text.
 */
package renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws dates as MM/dd/yyyy; any other value keeps its plain text.
 */
public class DateRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// java.sql.Date and Timestamp extend Date, so they take this format as well.
		if (value instanceof Date) {
			setText(new SimpleDateFormat("MM/dd/yyyy").format((Date) value));
		}

		return this;
	}
}
