/*
 * Formats numeric table cells as right-aligned amounts with grouping and two decimals, leaving
 * other values as the default renderer draws them.
 */
package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws numbers right-aligned with two decimals, e.g. 1234.5 shows as "1,234.50".
 */
public class AmountRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The renderer is reused for every cell, so alignment is reset first; without this a
		// non-number cell drawn after a number would stay right-aligned.
		setHorizontalAlignment(SwingConstants.LEADING);

		if (value instanceof Number) {
			setHorizontalAlignment(SwingConstants.RIGHT);
			// Any Number goes through doubleValue, so an Integer 7 shows as "7.00"; null is not a
			// Number and keeps the default text.
			setText(new DecimalFormat("#,##0.00").format(((Number) value).doubleValue()));
		}

		return this;
	}
}
