/*
 * Gives the report screens three shared actions, all working on the table and entity manager that
 * subclasses register with the base form. getResultSet runs a native query with positional
 * parameters and hands back the rows, copyToClipboard writes the table's shown rows as
 * tab-separated text, and performFilter narrows those rows by a regular expression on one column.
 */
package form.report;

import form.BaseForm;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.persistence.EntityManager;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/**
 * Report screen: runs native SQL into its table, filters the rows on the column chosen in the
 * filter combo and copies them to the clipboard.
 */
public class BaseReport extends BaseForm {

    /**
     * Its selected index is used as the column index to filter on, so its items must be listed in
     * the table's column order.
     */
    protected JComboBox baseFilterCombo;
    /**
     * Created on the first filter and then reused.
     */
    protected TableRowSorter baseSorter;
    private JTextField baseFilterField;

    protected void setBaseFilterCombo(JComboBox comboBox) {
        baseFilterCombo = comboBox;
    }

    protected void setBaseFilterField(JTextField textField) {
        baseFilterField = textField;
    }

    /**
     * The rows are copied before returning, so the set stays readable after the transaction ends;
     * null on error.
     */
    protected ResultSet getResultSet(String sql, Object... parameters) {
        EntityManager entityManager = getBaseEntityManager();
        // A transaction is begun only when none is active, and the finally block rolls back only
        // that one, so a transaction the caller already holds is left as it was; rolling back is
        // enough because the query only reads.
        boolean begun = !entityManager.getTransaction().isActive();
        if (begun) entityManager.getTransaction().begin();
        try {
            PreparedStatement statement = entityManager.unwrap(Connection.class).prepareStatement(sql);
            // Placeholders bind by position from 1, so getResultSet(sql, from, to) puts from into
            // the first ? and to into the second.
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
            rowSet.populate(statement.executeQuery());
            return rowSet;
        } catch (Exception ex) {
            // The finally block still rolls back before null reaches the caller.
            JOptionPane.showMessageDialog(this, ex.getMessage());
            return null;
        } finally {
            if (begun) entityManager.getTransaction().rollback();
        }
    }

    protected void copyToClipboard() {
        StringBuilder sb = new StringBuilder();
        // Writes a header line, then one line per row, with cells joined by tabs and no trailing
        // newline. A null cell becomes empty, so columns Code and Town with one row T1, null give
        // "Code\tTown\nT1\t".
        for (int column = 0; column < baseTable.getColumnCount(); column++) {
            sb.append(column == 0 ? "" : "\t").append(baseTable.getColumnName(column));
        }
        // Counts and values are read as the table shows them, so after filtering or sorting only
        // the visible rows are copied, in displayed order.
        for (int row = 0; row < baseTable.getRowCount(); row++) {
            sb.append("\n");
            for (int column = 0; column < baseTable.getColumnCount(); column++) {
                Object value = baseTable.getValueAt(row, column);
                sb.append(column == 0 ? "" : "\t").append(value == null ? "" : value);
            }
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sb.toString()), null);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        if (baseSorter == null) {
            baseSorter = new TableRowSorter(baseTable.getModel());
            baseTable.setRowSorter(baseSorter);
        }
        String text = baseFilterField.getText();
        // Empty text removes the filter. Otherwise the match is case-insensitive and not anchored,
        // so "farm" on column 1 keeps any row whose column-1 text contains "Farm" or "FARM"
        // anywhere.
        baseSorter.setRowFilter(text.isEmpty() ? null : RowFilter.regexFilter("(?i)" + text, baseFilterCombo.getSelectedIndex()));
    }
}
