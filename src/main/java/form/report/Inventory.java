/*
 * Builds a per-item stock table for one location as of a chosen date, and can also open a printed
 * report for the same choice. Load turns the selected radio button into a type letter and runs one
 * SQL query through the inherited getResultSet. It loads the rows into the table and sets quantity
 * renderers on the three numeric columns. Print passes the same letter, date and entity manager to
 * ReportLoader rather than using the table, so printing does not need a prior Load. The entity
 * manager made in initComponents serves both the base class and the print call.
 */
package form.report;

import control.ResultSetTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import net.sf.jasperreports.engine.JRException;

import renderer.QuantityRenderer;

import report.ReportLoader;

/**
 * Stock per item at one location (Liloan 'L' or Bogo 'B') as of a date: quantities received less
 * quantities withdrawn, counted as common.Inventory.getAvailableQuantity counts them.
 */
public class Inventory extends BaseReport {

    /**
     * initComponents must run first because it creates the table, the entity manager and the date
     * chooser. These are null before it and are then handed to the base class.
     */
    public Inventory() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setFieldProperties(dateFilter);
    }

    private void initComponents() {

        // Outside design time each form builds its own factory for the "PU" persistence unit and
        // opens one entity manager from it; at design time the field stays null.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        buttonGroup = new ButtonGroup();
        liloanField = new JRadioButton();
        bogoField = new JRadioButton();
        jLabel1 = new JLabel();
        dateFilter = new com.toedter.calendar.JDateChooser();
        loadButton = new JButton();
        copyButton = new JButton();
        printButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Both radio buttons share one group, so only one can be selected, and Liloan starts
        // selected. As a result the letter used by load and print is always "L" or "B".
        buttonGroup.add(liloanField);
        liloanField.setSelected(true);
        liloanField.setText("Liloan");
        liloanField.setName("liloanField"); // NOI18N
        buttonGroup.add(bogoField);
        bogoField.setText("Bogo");
        bogoField.setName("bogoField"); // NOI18N
        jLabel1.setText("As of:");
        dateFilter.setName("dateFilter"); // NOI18N

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyToClipboard();
            }
        });

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // The automatic row sorter lets the user re-sort loaded rows by clicking a header, without
        // reloading.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane spans the full width, and the stretchable gap before Load pushes the
        // three buttons to the right edge while the filters stay at the left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(liloanField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bogoField)
                .addGap(18, 18, 18)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateFilter, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(loadButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copyButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(liloanField)
                    .addComponent(bogoField)
                    .addComponent(jLabel1)
                    .addComponent(dateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton)
                    .addComponent(copyButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
        );

        pack();
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
        // Any state other than Liloan selected maps to "B". The print handler repeats the same
        // rule, so both must change together if a location is added.
        String type = liloanField.isSelected() ? "L" : "B";
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT item.ItemCode 'Code' ");
        sb.append("         ,ItemDesc 'Item' ");
        sb.append("         ,SUM(Received) 'Received' ");
        sb.append("         ,SUM(Withdrawn) 'Withdrawn' ");
        sb.append("         ,SUM(Received - Withdrawn) 'Balance' ");
        // The derived table stacks receipts and withdrawals into one pair of columns. A receipt
        // row carries its quantity as Received and 0 as Withdrawn, and a withdrawal row the
        // reverse, so summing per item gives both totals and the balance in one pass. UNION ALL
        // keeps duplicate rows, so two identical lines both count.
        sb.append("     FROM (SELECT receiving.ItemCode, receiving.ReceivedQuantity AS Received, 0 AS Withdrawn ");
        sb.append("             FROM receiving ");
        sb.append("             JOIN receivingsummary ");
        sb.append("               ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("            WHERE receivingsummary.Type = ? ");
        // DATE() on both sides compares calendar days only, so a document timed late on the as-of
        // day is still included.
        sb.append("              AND DATE(receivingsummary.DocumentDate) <= DATE(?) ");
        sb.append("        UNION ALL ");
        // A withdrawal line with a NULL quantity counts as 0 withdrawn.
        sb.append("           SELECT withdrawal.ItemCode, 0, IFNULL(withdrawal.ReceivedQuantity, 0) ");
        sb.append("             FROM withdrawal ");
        sb.append("             JOIN withdrawalsummary ");
        sb.append("               ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("            WHERE withdrawalsummary.Type = ? ");
        sb.append("              AND DATE(withdrawalsummary.DocumentDate) <= DATE(?)) AS stock ");
        // The inner join keeps only stock rows whose item code exists in item. Only items with at
        // least one receipt or withdrawal up to the date appear at all. Grouping by item code
        // folds all movements into one row: receipts of 10 and 5 and a withdrawal of 3 give
        // Received 15, Withdrawn 3, Balance 12.
        sb.append("     JOIN item ");
        sb.append("       ON item.ItemCode = stock.ItemCode ");
        sb.append(" GROUP BY item.ItemCode ");
        sb.append(" ORDER BY ItemDesc ");

        // The four values fill the four placeholders in text order: type and date for the receipt
        // part, then type and date for the withdrawal part.
        resultTable.loadResultSet(getResultSet(sb.toString(), type, dateFilter.getDate(), type, dateFilter.getDate()));
        // Indices follow the SELECT order (0 Code, 1 Item, 2 Received, 3 Withdrawn, 4 Balance) and
        // are set after each load. Reordering the select list means changing these indices.
        resultTable.getColumnModel().getColumn(2).setCellRenderer(new QuantityRenderer());
        resultTable.getColumnModel().getColumn(3).setCellRenderer(new QuantityRenderer());
        resultTable.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            // The radio buttons and date are read at click time, so the report matches the current
            // filters even if the table was loaded with others.
            ReportLoader.showDailyInventory(liloanField.isSelected() ? "L" : "B", dateFilter.getDate(), entityManager);
        } catch (JRException ex) {
            // Only a JRException from building the report is caught; its message is shown in a
            // dialog over this form.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private JRadioButton bogoField;
    private ButtonGroup buttonGroup;
    private JButton copyButton;
    private com.toedter.calendar.JDateChooser dateFilter;
    /**
     * Created once per form in initComponents and shared by the base class and the printed report.
     */
    private javax.persistence.EntityManager entityManager;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JRadioButton liloanField;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
}
