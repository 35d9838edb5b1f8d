/*
 * Shows query results read-only: loadResultSet copies the column labels and all rows into the
 * DefaultTableModel set by the constructor, closes the set, then swaps in the new data.
 */
package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only table filled from a query. All rows are copied before loadResultSet returns, so the
 * transaction behind the set can end right after.
 */
public class ResultSetTable extends JTable {

    public ResultSetTable() {
        setModel(new DefaultTableModel());
    }

    public void loadResultSet(ResultSet rs) {
        // A null set leaves the current contents on screen.
        if (rs == null) return;
        try {
            ResultSetMetaData meta = rs.getMetaData();
            int count = meta.getColumnCount();
            Vector<String> labels = new Vector<>();
            // JDBC columns start at 1, so the loop runs from 1 to count; getColumnLabel returns a
            // query alias when there is one.
            for (int i = 1; i <= count; i++) {
                labels.add(meta.getColumnLabel(i));
            }
            Vector<Vector<Object>> rows = new Vector<>();
            while (rs.next()) {
                Vector<Object> row = new Vector<>();
                for (int i = 1; i <= count; i++) {
                    row.add(rs.getObject(i));
                }
                rows.add(row);
            }
            rs.close();
            ((DefaultTableModel) getModel()).setDataVector(rows, labels);
        } catch (Exception ex) {
            // Any failure shows its message, and the old rows stay because setDataVector runs
            // last.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
