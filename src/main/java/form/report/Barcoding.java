/*
 * Lists open received lot lines (Inventory = 1, balance at least 0.01, summary type 'L'), lets the
 * user narrow them to feeds or vetmed and to all or reprint-only rows, and prints labels for the
 * selected rows. The constructor builds the widgets and hands the table, entity manager and filter
 * controls to BaseReport. formLoad runs loadData, as does each radio button. loadData builds the
 * SQL, loads the table, sets renderers and rebuilds the filter column list, then calls
 * performFilter. performFilter applies BaseReport's filter and then sums the Balance column of the
 * visible rows into totalField.
 */
package form.report;

import common.LoginInfo;

import entity.User;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import net.sf.jasperreports.engine.JRException;

import renderer.QuantityRenderer;

import report.ReportLoader;

public class Barcoding extends BaseReport {

    /**
     * Zero-based table index of the Balance column: Receiving ID 0, Withdrawal ID 1, Receiving No.
     * 2, Received Date 3, Manufacturing Date 4, Customer 5, Item 6, Balance 7. It must stay in
     * step with the SELECT list in loadData.
     */
    int totalColIndex = 7;

    private ButtonGroup allOrChanged;
    private JRadioButton allField;
    private JButton copyButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JButton filterButton;
    private javax.persistence.EntityManager entityManager;
    private ButtonGroup feedsOrVetmed;
    private JRadioButton feedsField;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton printButton;
    private control.ResultSetTable resultTable;
    private JFormattedTextField totalField;
    private JRadioButton vetmedField;
    private JRadioButton forReprintField;

    /**
     * initComponents must run first, because each setBase call passes a component or entity
     * manager that initComponents creates; before it they are all null.
     */
    public Barcoding() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
    }

    private void initComponents() {
        // At design time no persistence unit is opened and entityManager stays null; otherwise
        // each instance creates its own factory from unit "PU" and one manager from it.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        allOrChanged = new ButtonGroup();
        feedsOrVetmed = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        resultTable = new control.ResultSetTable();
        copyButton = new JButton();
        filterComboBox = new JComboBox<>();
        filterField = new JTextField();
        filterButton = new JButton();
        totalField = new JFormattedTextField();
        jLabel1 = new JLabel();
        feedsField = new JRadioButton();
        vetmedField = new JRadioButton();
        printButton = new JButton();
        allField = new JRadioButton();
        forReprintField = new JRadioButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // Starts with no columns; the real columns arrive when loadData loads a result set.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                }));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });
        filterComboBox.setName("filterComboBox"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        totalField.setEditable(false);
        // Shows the total with grouping and no decimals, e.g. 1234.6 appears as "1,235".
        totalField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        totalField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalField.setName("totalField"); // NOI18N

        jLabel1.setText("Total Quantity:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Feeds and All start selected, so the first load lists non-VETMED categories with no date
        // restriction.
        feedsOrVetmed.add(feedsField);
        feedsField.setSelected(true);
        feedsField.setText("Feeds");
        feedsField.setName("feedsField"); // NOI18N
        feedsField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                feedsFieldActionPerformed(evt);
            }
        });

        feedsOrVetmed.add(vetmedField);
        vetmedField.setText("Vetmed");
        vetmedField.setName("vetmedField"); // NOI18N
        vetmedField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vetmedFieldActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        allOrChanged.add(allField);
        allField.setSelected(true);
        allField.setText("All");
        allField.setName("allField"); // NOI18N
        allField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                allFieldActionPerformed(evt);
            }
        });

        allOrChanged.add(forReprintField);
        forReprintField.setText("for Reprint");
        forReprintField.setName("forReprintField"); // NOI18N
        forReprintField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                forReprintFieldActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(jLabel1)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(totalField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(filterButton))
                                .addGroup(layout.createSequentialGroup()
                                .addComponent(feedsField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(vetmedField)
                                .addGap(110, 110, 110)
                                .addComponent(allField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(forReprintField)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(copyButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(printButton)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(allField)
                                        .addComponent(forReprintField))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(copyButton)
                                        .addComponent(feedsField)
                                        .addComponent(vetmedField)
                                        .addComponent(printButton)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(filterButton))
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(totalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addContainerGap())
        );

        pack();
    }

    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    private void feedsFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_feedsFieldActionPerformed
        loadData();
    }//GEN-LAST:event_feedsFieldActionPerformed

    private void vetmedFieldActionPerformed(ActionEvent evt) {
        loadData();
    }

    /**
     * Collects the receiving IDs (column 0) and withdrawal IDs (column 1) of the selected rows and
     * passes both lists, the entity manager and the logged-in user's text to
     * ReportLoader.showLabels; a JRException is shown in a message dialog.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            List<Long> receivingList = new ArrayList<>();
            List<Long> withdrawalList = new ArrayList<>();
            // Each list is seeded with -1, so neither is ever empty, even with no rows selected.
            receivingList.add(new Long(-1));
            withdrawalList.add(new Long(-1));

            // getSelectedRows and getValueAt both work on view indices, so the right rows are read
            // even when the table is sorted or filtered.
            for (int i = 0; i < resultTable.getSelectedRows().length; i++) {
                if (resultTable.getValueAt(resultTable.getSelectedRows()[i], 0) != null) {
                    // The cell must hold a Long, or the cast throws ClassCastException.
                    receivingList.add((Long) resultTable.getValueAt(resultTable.getSelectedRows()[i], 0));
                }

                // loadData selects NULL for this column, so with its rows only the -1 seed ends up
                // in withdrawalList.
                if (resultTable.getValueAt(resultTable.getSelectedRows()[i], 1) != null) {
                    withdrawalList.add((Long) resultTable.getValueAt(resultTable.getSelectedRows()[i], 1));
                }
            }
            User user = LoginInfo.getUser();

            ReportLoader.showLabels(receivingList, withdrawalList, entityManager, user.toString());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void allFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_allFieldActionPerformed
        loadData();
    }//GEN-LAST:event_allFieldActionPerformed

    private void forReprintFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_forReprintFieldActionPerformed
        loadData();
    }//GEN-LAST:event_forReprintFieldActionPerformed

    /**
     * Sums column totalColIndex over the rows the table currently shows, so filtered-out rows are
     * left out. For example, visible balances 10.5 and 2 give 12.5, which the formatter shows as
     * "12" under half-even rounding. Each Balance cell must hold a Double for the (double) cast;
     * an empty table gives 0.
     */
    private void refreshTotal() {
        double total = 0;

        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                total += (double) resultTable.getValueAt(i, totalColIndex);
            }
        }

        totalField.setValue(total);
    }

    /**
     * The filter runs first so that the total counts only the rows left visible afterwards.
     */
    protected void performFilter(java.awt.event.ActionEvent evt) {
        super.performFilter(evt);
        refreshTotal();
    }

    /**
     * Rebuilds the query from the two radio groups and reloads the table. It then sets the date
     * and quantity renderers, refills the filter combo with the new column names and reapplies the
     * filter.
     */
    private void loadData() {
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT receiving.ReceivingID 'Receiving ID' ");
        sb.append("\t    ,NULL 'Withdrawal ID' ");
        sb.append("\t    ,receiving.ReceivingNo 'Receiving No.' ");
        sb.append("\t    ,receivingsummary.ActualReceivedDate 'Received Date' "); // 3
        sb.append("         ,MfgDate 'Manufacturing Date' ");
        sb.append("\t    ,'' AS 'Customer' ");
        sb.append("         ,ItemDesc 'Item' ");
        sb.append("         ,receiving.ReceivedQuantity - IssuedQuantity 'Balance' "); // 7 total field
        sb.append("     FROM receiving ");
        sb.append("     JOIN receivingsummary ");
        sb.append("       ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("     JOIN item ");
        sb.append("       ON item.ItemCode = receiving.ItemCode ");
        sb.append("     JOIN supplier ");
        sb.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        sb.append("     JOIN itemgroup ");
        sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        // Being a LEFT JOIN, receiving lines with no matching withdrawal summary are kept; their
        // withdrawalsummary columns are NULL.
        sb.append("LEFT JOIN withdrawalsummary ON WithdrawalNo = receiving.ReceivingNo ");
        sb.append("    WHERE Inventory = 1 ");
        // Lines whose balance is below 0.01, including zero and negative ones, are dropped.
        sb.append("      AND receiving.ReceivedQuantity - IssuedQuantity >= 0.01 ");
        sb.append("      AND receivingsummary.Type = 'L' ");

        // Exactly one of the two category conditions is added, since the Feeds and Vetmed buttons
        // share one ButtonGroup.
        if (feedsField.isSelected()) {
            sb.append("  AND CategoryCode <> 'VETMED' ");
        } else {
            sb.append("  AND CategoryCode = 'VETMED' ");
        }

        // With "for Reprint" selected, a row stays only if its withdrawal document date or its
        // approval date is today or later. A NULL DocumentDate makes the first test not true, and
        // a missing ApprovedDate becomes 1900-01-01 so it fails the second.
        if (forReprintField.isSelected()) {
            sb.append("  AND (withdrawalsummary.DocumentDate >= DATE(CURDATE()) OR IFNULL(receivingsummary.ApprovedDate, '1900-01-01') >= DATE(CURDATE())) ");
        }

        // SQL ordinals are 1-based, unlike the 0-based indexes in the comments above: 7 is Item, 5
        // is Manufacturing Date and 4 is Received Date.
        sb.append("ORDER BY 7, 5, 4 ");
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Columns 3 and 4 are the Received Date and Manufacturing Date columns; dateRenderer is
        // inherited from BaseReport.
        resultTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(totalColIndex).setCellRenderer(new QuantityRenderer());

        // The selection is saved before the combo is cleared, because removeAllItems leaves
        // nothing selected.
        Integer oldIndex = baseFilterCombo.getSelectedIndex();

        baseFilterCombo.removeAllItems();

        // The combo gets one entry per table column, in column order, so a combo index matches a
        // column index.
        for (int i = 0; i < baseTable.getColumnModel().getColumnCount(); i++) {
            baseFilterCombo.addItem(baseTable.getColumnName(i));
        }

        // keep the previous filter column if it still exists, otherwise default to the second column
        if (oldIndex != null) {
            // On the first load the combo started empty, so oldIndex is -1; the else branch then
            // picks index 1, Withdrawal ID, when there are at least two columns. This overrides
            // the first column that the combo model selects on its own when the first item is
            // added.
            if (oldIndex >= 0 && oldIndex < baseFilterCombo.getItemCount()) {
                baseFilterCombo.setSelectedIndex(oldIndex);
            } else if (baseFilterCombo.getItemCount() > 1) {
                baseFilterCombo.setSelectedIndex(1);
            }
        }

        // baseSorter is reset after every reload. performFilter(null) then reapplies the filter
        // through BaseReport and, through the override above, recomputes the total for the new
        // rows.
        baseSorter = null;
        performFilter(null);
    }

    @Override
    protected void formLoad() {
        super.formLoad();
        loadData();
    }
}
