/*
 * Formats numeric table cells as right-aligned percentages using a DecimalFormat pattern chosen by
 * the caller.
 */
package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a stored fraction as a percentage, e.g. 0.125 with "#,##0.00" shows as "12.50%".
 */
public class PercentageRenderer extends DefaultTableCellRenderer {

	/**
	 * DecimalFormat pattern applied to the value after scaling by 100.
	 */
	private String pattern;

	/**
	 * The pattern is not checked here; DecimalFormat throws IllegalArgumentException for a bad one
	 * when the first number is drawn.
	 */
	public PercentageRenderer(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Reset on every call because one renderer instance draws many cells.
		setHorizontalAlignment(SwingConstants.LEADING);

		if (value instanceof Number) {
			setHorizontalAlignment(SwingConstants.RIGHT);
			// Scales by 100 before formatting and then appends "%", so 1 with pattern "0" gives
			// "100%".
			setText(new DecimalFormat(pattern).format(((Number) value).doubleValue() * 100) + "%");
		}

		return this;
	}
}
