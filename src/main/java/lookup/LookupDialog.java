/*
 * A modal Swing dialog that runs a SQL SELECT, shows the result in a ResultSetTable, and hands
 * back the key column of the row the user picks. Subclass constructors fill `query` and
 * `parameters` after this constructor returns, so `loadData` has to be called once construction is
 * finished. `loadData` runs the SQL on the entity manager's JDBC connection, then calls the
 * `format` hook, then applies the text filter. Every keystroke in the text field refilters the
 * rows. ENTER or a double click stores the chosen key values and hides the dialog, and ESC clears
 * them.
 */
package lookup;

import control.ResultSetTable;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

public class LookupDialog extends BaseDialog
{
    /**
     * Created on the first `filter` call and reused on later calls.
     */
    private TableRowSorter sorter;
    /**
     * Read from column `primaryKeyIndex` of the first selected view row. It is null before any
     * choice and null again after ESC.
     */
    private Object primaryKey;
    /**
     * One key for each selected row, in ascending view order. After ESC it is an empty list rather
     * than null.
     */
    private List<Object> primaryKeyList;
    /**
     * A view column index, so 0 picks the first displayed column; it has to be set before the user
     * chooses a row.
     */
    private int primaryKeyIndex = 0;
    private EntityManager entityManager;


    public Object getPrimaryKey()
    {
        return primaryKey;
    }
    public List<Object> getPrimaryKeyList()
    {
        return primaryKeyList;
    }

    public void setPrimaryKeyIndex(int primaryKeyIndex)
    {
        this.primaryKeyIndex = primaryKeyIndex;
    }
    /**
     * The full SQL text, built up by appends in subclass constructors. Each `?` in it needs a
     * matching entry in `parameters`.
     */
    protected StringBuilder query = new StringBuilder();
    //values bound in order to the ? placeholders of query
    protected List<Object> parameters = new ArrayList<>();
    /**
     * Set by subclasses; this class only returns it from `getEntityClass`.
     */
    protected Class entityClass;

    public Class getEntityClass()
    {
        return entityClass;
    }

    /**
     * The constructor does not run the query, because subclasses add the SQL only after `super`
     * returns. One key listener is shared by the dialog, the text field and the table.
     */
    public LookupDialog(Frame parent, EntityManager entityManager)
    {
        super(parent, true);
        initComponents();
        this.entityManager = entityManager;
        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);
    }
    KeyAdapter keyListener = new KeyAdapter()
    {
        public void keyPressed(KeyEvent evt)
        {
            //if ENTER or ESC
            if(evt.getKeyCode() == KeyEvent.VK_ENTER && table.getSelectedRow() != -1)
            {
                // `getSelectedRow` gives the lowest selected view index, and `getValueAt` converts
                // view indexes to the model, so a sorted or filtered table still yields the right
                // key.
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                primaryKeyList = new ArrayList<>();
                for(int i = 0; i < table.getSelectedRows().length; i++)
                {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                }
                // Hiding a modal dialog returns control to the code that called
                // `setVisible(true)`, which can then read `getPrimaryKey`.
                setVisible(false);
            }
            else if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                // ESC clears the result even when a row is selected, so the caller sees no choice.
                primaryKey = null;
                primaryKeyList = new ArrayList<>();
                setVisible(false);
            }
            
        }
        public void keyReleased(KeyEvent evt)
        {
            // In the text field, navigation keys are passed on to the table, and every other
            // released key, modifiers included, reruns the filter.
            if(evt.getSource() instanceof JTextField)
            {
                if(evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
                {
                    //passing the navigation key on to the table
                    try
                    {
                        table.requestFocus();
                        // The key is sent again by Robot, pressed and released, so the table, now
                        // focused, acts on the same navigation key; any failure here is ignored.
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                        robot.keyRelease(evt.getKeyCode());
                    }
                    catch(Exception ex) {}
                }
                else
                    filter();
            }
            else if(evt.getSource() instanceof JTable)
            {                
                // In the table, navigation keys stay there; any other key sends focus back to the
                // text field so that further typing edits the filter.
                if(evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
                    return;
                else
                    textField.requestFocus();                
            }
        }
    };
    MouseAdapter mouseListener = new MouseAdapter()
    {
        public void mousePressed(MouseEvent evt)
        {
            // A double click takes the row selected by its first click; with no row selected,
            // as in an empty result, it does nothing.
            if(evt.getClickCount() == 2 && table.getSelectedRow() != -1)
            {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                primaryKeyList = new ArrayList<>();
                for(int i = 0; i < table.getSelectedRows().length; i++)
                {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                }
                setVisible(false);
            }
        }
    };
    /**
     * A row is kept if any column contains the typed text, case-insensitively. The text is quoted,
     * so characters such as "(" or "*" match themselves.
     */
    private void filter()
    {
        // The sorter wraps whatever model the table holds at the time of the first call.
        if(sorter == null)
            sorter = new TableRowSorter(table.getModel());
        // One regex filter per column, joined by `orFilter`. For example, the typed text "a.b"
        // becomes `(?i)\Qa.b\E`, which matches "A.B" anywhere in a cell but not "axb". Empty text
        // matches every row.
        List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(table.getColumnModel().getColumnCount());
        for(int i = 0; i < table.getColumnModel().getColumnCount(); i++)
            filters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(textField.getText()), i));
        sorter.setRowFilter(RowFilter.orFilter(filters));
        table.setRowSorter(sorter);
        
        //select first row
        if(table.getRowCount() > 0)
            table.setRowSelectionInterval(0,0);
        
    }
    public void loadData()
    {
        // A transaction is begun only when none is active, and only that one is rolled back
        // afterwards, so a caller's own open transaction is left alone.
        boolean closeConnection = false;
        if(!entityManager.getTransaction().isActive())
        {
            entityManager.getTransaction().begin();
            closeConnection = true;
        }
        // The SQL runs through plain JDBC, so subclass queries can use table joins and quoted
        // column aliases directly.
        Connection conn = entityManager.unwrap(Connection.class);
        try(PreparedStatement stmt = conn.prepareStatement(query.toString()))
        {
            // JDBC indexes start at 1, so list entry `i` fills placeholder `i + 1`; the list order
            // must match the order of the `?` marks in `query`.
            for(int i = 0; i < parameters.size(); i++)
                stmt.setObject(i + 1, parameters.get(i));
            table.loadResultSet(stmt.executeQuery());            
        }
        catch(Exception ex)
        {
            // The error is only shown, not rethrown, so `format`, the rollback and `filter` still
            // run after a failed query.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        
        //format columns
        format();
        
        if(closeConnection)
            entityManager.getTransaction().rollback();
        
       // Reapplies the current filter text, so freshly loaded rows are filtered at once and the
       // first one is selected.
       filter();
        
    }
            
    /**
     * Called after each load, once the result's columns exist; subclasses set column widths and
     * renderers by index here.
     */
    protected void format()
    {
        //override to format columns
    }
    
    private void initComponents()
    {

        textField = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new ResultSetTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(800, 500));

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The table starts with an empty model until `loadData` fills it.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)
                    .addComponent(textField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Protected so that subclass `format` methods can reach the column model.
     */
    protected control.ResultSetTable table;
    private javax.swing.JTextField textField;

}
