/*
 * Cell editor for Double values. The field parses text with the given DecimalFormat pattern, and
 * stopCellEditing commits that text, keeping the editor open on a parse error. getCellEditorValue
 * then turns the committed Number into a Double.
 */
package editor;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Edits a Double cell through the given DecimalFormat pattern; empty input gives null.
 */
public class DoubleEditor extends DefaultCellEditor {

    private JFormattedTextField field;

    public DoubleEditor(String pattern) {
        super(new JFormattedTextField());
        field = (JFormattedTextField) getComponent();
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat(pattern))));
        field.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        field.setValue(value);
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        // Blank text ends as null, even when the cell held a number before.
        if (field.getText().trim().isEmpty()) return null;
        Object value = field.getValue();
        // The parsed value may be a Long for whole input, so it is widened here: a Long 1200 comes
        // back as 1200.0.
        return value == null ? null : ((Number) value).doubleValue();
    }

    @Override
    public boolean stopCellEditing() {
        try {
            // Committing first lets getCellEditorValue read the typed text. On a ParseException,
            // returning false keeps the cell in edit.
            if (!field.getText().trim().isEmpty()) field.commitEdit();
        } catch (ParseException ex) {
            return false;
        }
        return super.stopCellEditing();
    }
}
