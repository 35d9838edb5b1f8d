/*
 * Shows approved receipts with input VAT for a chosen date range in a sortable table inside an
 * internal frame. The constructor builds the components first, then hands the table, the entity
 * manager and both date choosers to BaseReport. Load assembles one SQL statement and passes it
 * with the start and end dates to getResultSet. The table loads that result, and date and amount
 * renderers are then set on its columns. Copy calls the base report's copyToClipboard.
 */
package form.report;

import control.ResultSetTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Input VAT of the receipts whose document date falls in the range, one row per receipt. VAT is
 * the 12/112 share of quantity times price on lines marked VatExpense, as Receiving.getVatAmount
 * computes it.
 */
public class VATPurchases extends BaseReport {

    /**
     * initComponents must run first, because each setter below receives a component that it
     * creates; calling them earlier would hand null to the base report.
     */
    public VATPurchases() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setFieldProperties(startDateFilter);
        setFieldProperties(endDateFilter);
    }

    private void initComponents() {

        // At run time each form opens its own entity manager from a new factory for the
        // persistence unit "PU". In a GUI builder it stays null, so the form can be drawn without
        // a database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        startDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel2 = new JLabel();
        endDateFilter = new com.toedter.calendar.JDateChooser();
        loadButton = new JButton();
        copyButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jLabel1.setText("Date From:");
        startDateFilter.setName("startDateFilter"); // NOI18N
        jLabel2.setText("To:");
        endDateFilter.setName("endDateFilter"); // NOI18N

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

        // Header clicks re-sort the loaded rows on screen only; the query's ORDER BY just sets the
        // order in which the rows arrive.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateFilter, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endDateFilter, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(loadButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copyButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(startDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(endDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton)
                    .addComponent(copyButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Sums the VatExpense lines of receipts with status 'A' per receiving number, so a receipt
     * with no such lines in range produces no row at all.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT receivingsummary.DocumentDate 'Date' ");
        sb.append("         ,receivingsummary.ReceivingNo 'RR #' ");
        sb.append("         ,receivingsummary.ReceiptNo 'Receipt #' ");
        sb.append("         ,SupplierName 'Supplier' ");
        sb.append("         ,supplier.Tin 'TIN' ");
        // Gross and Input VAT use the same product per line. For example, 10 units at 112.00 add
        // 1120.00 to Gross and 1120.00 × 0.12 / 1.12 = 120.00 to Input VAT.
        sb.append("         ,SUM(receiving.ReceivedQuantity * receiving.Price) 'Gross' ");
        sb.append("         ,SUM(receiving.ReceivedQuantity * receiving.Price * (0.12 / 1.12)) 'Input VAT' ");
        sb.append("     FROM receiving ");
        sb.append("     JOIN receivingsummary ");
        sb.append("       ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        // LEFT JOIN keeps a receipt whose supplier code matches no supplier row; its TIN then
        // comes back null instead of the receipt being dropped.
        sb.append("LEFT JOIN supplier ");
        sb.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        sb.append("    WHERE receiving.VatExpense = 1 ");
        sb.append("      AND receivingsummary.Status = 'A' ");
        // DATE() on both sides compares calendar days only, so a receipt stamped late on the end
        // date still falls in range even when the chosen end date carries an earlier time.
        sb.append("      AND DATE(receivingsummary.DocumentDate) BETWEEN DATE(?) AND DATE(?) ");
        // One row per receiving number; the date and number columns come from that receipt's
        // summary row.
        sb.append(" GROUP BY receivingsummary.ReceivingNo ");
        // Orders by the first two select columns: document date, then receiving number.
        sb.append(" ORDER BY 1, 2 ");

        // The start date fills the first placeholder and the end date the second, so the argument
        // order must match the BETWEEN.
        resultTable.loadResultSet(getResultSet(sb.toString(), startDateFilter.getDate(), endDateFilter.getDate()));
        // Renderers are set again after every load on indices 0, 5 and 6, which are Date, Gross
        // and Input VAT in the select list. Adding or reordering select columns means moving these
        // indices too.
        resultTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
    }

    private JButton copyButton;
    private com.toedter.calendar.JDateChooser endDateFilter;
    private javax.persistence.EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private ResultSetTable resultTable;
    private com.toedter.calendar.JDateChooser startDateFilter;
}
