/*
 * Table cell renderer that shows BigDecimal, Float and Double values right-aligned with grouping
 * and at most two decimals, and leaves any other value as the default renderer draws it,
 * left-aligned.
 */
package renderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class QuantityRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Reset on every call because one renderer component paints all cells, so an earlier
		// numeric cell's right alignment would otherwise carry over.
		setHorizontalAlignment(SwingConstants.LEADING);
		
		if (value instanceof BigDecimal) {
        	// For example 1234.5 shows as 1,234.5, 1234 as 1,234; BigDecimal passes through
        	// doubleValue first.
        	String strAmount = new DecimalFormat("#,##0.##").format(((BigDecimal) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
		if (value instanceof Float) {
        	String strAmount = new DecimalFormat("#,##0.##").format(((Float) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
		if (value instanceof Double) {
        	String strAmount = new DecimalFormat("#,##0.##").format((Double) value);
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
 
		return this;
	}
}
