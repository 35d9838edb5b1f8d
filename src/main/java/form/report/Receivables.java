/*
 * Shows one customer's account activity between two dates as a single sorted table and opens
 * related dialogs and reports from it. Load runs one SQL statement of three UNION ALL parts:
 * deliveries, returns and payments. Each part is limited to status 'A' records of the chosen
 * customer in the range and grouped to one row per document, and the result is loaded with date
 * and amount renderers. Statement sends the same customer code and dates straight to ReportLoader,
 * and a double-click on a delivery row opens DeliveryReceiptDetailsDialog for its transaction
 * number. One entity manager serves the base class, the report and the dialog.
 */
package form.report;

import control.ResultSetTable;

import entity.Customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;
import lookup.DeliveryReceiptDetailsDialog;

import report.ReportLoader;

/**
 * One customer's deliveries, returns and payments in a date range. Returns and payments are
 * negative, so the amounts add up to the change in balance. Double-clicking a delivery shows the
 * transactions of that invoice.
 */
public class Receivables extends BaseReport {

    /**
     * initComponents runs first because it creates the table, the entity manager and both date
     * choosers, which are then handed to the base class. Both choosers get the same field setup.
     */
    public Receivables() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setFieldProperties(startDateFilter);
        setFieldProperties(endDateFilter);
    }

    private void initComponents() {

        // Outside design time this form opens its own entity manager from a new factory for the
        // "PU" unit; at design time it stays null.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel3 = new JLabel();
        customerField = new BaseLookup();
        jLabel1 = new JLabel();
        startDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel2 = new JLabel();
        endDateFilter = new com.toedter.calendar.JDateChooser();
        loadButton = new JButton();
        copyButton = new JButton();
        printButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jLabel3.setText("Customer:");
        customerField.setLookupType(BaseLookup.LookupType.Customer);
        customerField.setName("customerField"); // NOI18N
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

        // The customer and dates are read at click time, so a statement can be printed without
        // loading the table first.
        printButton.setMnemonic('S');
        printButton.setText("Statement");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ReportLoader.showStatementOfAccount(getCustomerCode(), startDateFilter.getDate(), endDateFilter.getDate(), entityManager);
            }
        });

        resultTable.setAutoCreateRowSorter(true);
        resultTable.setName("resultTable"); // NOI18N
        // Every click is routed to resultTableMouseClicked, which acts only on double-clicks.
        resultTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                resultTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(resultTable);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerField, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(startDateFilter, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endDateFilter, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(customerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(startDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(endDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton)
                    .addComponent(copyButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Shared by Load and Statement; returns null when the lookup holds no entity, and the cast
     * relies on the Customer lookup type set in initComponents.
     */
    private String getCustomerCode() {
        Customer customer = (Customer) customerField.getEntity();
        return customer == null ? null : customer.getCustomerCode();
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
        StringBuilder sb = new StringBuilder();
        // Delivered amount is before returns: Amount is net of returns and ReturnAmount is added back.
        sb.append("   SELECT withdrawalsummary.DocumentDate 'Date' ");
        sb.append("         ,withdrawalsummary.WithdrawalNo 'Transaction #' ");
        sb.append("         ,withdrawalsummary.DocumentNo 'Ref #' ");
        // The literal 'DELIVERY' is what the double-click handler tests for, so changing it here
        // stops the details dialog from opening.
        sb.append("         ,'DELIVERY' AS 'Details' ");
        // Example: lines with Amount 800 and ReturnAmount 200, plus Amount 500 and ReturnAmount 0,
        // give a delivery row of 1500.
        sb.append("         ,SUM(withdrawal.Amount + withdrawal.ReturnAmount) 'Amount' ");
        sb.append("     FROM withdrawalsummary ");
        sb.append("     JOIN withdrawal ");
        sb.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("    WHERE withdrawalsummary.CustomerCode = ? ");
        sb.append("      AND withdrawalsummary.Status = 'A' ");
        // BETWEEN includes both ends and DATE() drops the time, so records at any hour on the from
        // and to days are included. A reversed range matches nothing.
        sb.append("      AND DATE(withdrawalsummary.DocumentDate) BETWEEN DATE(?) AND DATE(?) ");
        // Grouping by WithdrawalNo folds all lines of one delivery into a single row.
        sb.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        // The later parts take their column names from the first SELECT, so their values must stay
        // in the same five positions: Date, Transaction #, Ref #, Details, Amount.
        sb.append("UNION ALL ");
        sb.append("   SELECT withdrawalreturn.ReturnDate ");
        sb.append("         ,withdrawalreturn.ReturnNo ");
        // Returns fill the Ref # column with their remarks.
        sb.append("         ,withdrawalreturn.Remarks ");
        sb.append("         ,'RETURN' ");
        // A return is the sum of ReturnAmount over the withdrawal lines linked to it by ReturnNo,
        // negated. Returning the 200 from the example delivery shows -200, so the two rows net to
        // 1300.
        sb.append("         ,SUM(withdrawal.ReturnAmount) * -1 ");
        sb.append("     FROM withdrawalreturn ");
        sb.append("     JOIN withdrawal ");
        sb.append("       ON withdrawal.ReturnNo = withdrawalreturn.ReturnNo ");
        sb.append("    WHERE withdrawalreturn.CustomerCode = ? ");
        sb.append("      AND withdrawalreturn.Status = 'A' ");
        sb.append("      AND DATE(withdrawalreturn.ReturnDate) BETWEEN DATE(?) AND DATE(?) ");
        sb.append(" GROUP BY withdrawalreturn.ReturnNo ");
        sb.append("UNION ALL ");
        sb.append("   SELECT paymentsummary.PaymentDate ");
        sb.append("         ,paymentsummary.PaymentNo ");
        sb.append("         ,paymentsummary.DocumentNo ");
        // PaymentType 'M' shows as cash; every other value, including NULL, shows as a check
        // payment.
        sb.append("         ,CASE WHEN PaymentType = 'M' THEN 'CASH PAYMENT' ELSE 'CHECK PAYMENT' END ");
        // Payments are negated like returns. A payment of 1000 shows -1000, so with the rows above
        // the Amount column adds to 300, the rise in balance over the range.
        sb.append("         ,SUM(payment.PaidAmount) * -1 ");
        sb.append("     FROM paymentsummary ");
        sb.append("     JOIN payment ");
        sb.append("       ON payment.PaymentNo = paymentsummary.PaymentNo ");
        sb.append("    WHERE paymentsummary.CustomerCode = ? ");
        sb.append("      AND paymentsummary.Status = 'A' ");
        sb.append("      AND DATE(paymentsummary.PaymentDate) BETWEEN DATE(?) AND DATE(?) ");
        sb.append(" GROUP BY paymentsummary.PaymentNo ");
        // This ORDER BY applies to the whole union: rows sort by date, then by transaction number
        // within a date.
        sb.append(" ORDER BY 1, 2 ");

        // customer, from and to, once for each of the three parts
        Object[] p = {getCustomerCode(), startDateFilter.getDate(), endDateFilter.getDate()};
        // The nine values must follow the placeholder order exactly. Adding a filter to one part
        // means inserting its value at the matching position here.
        resultTable.loadResultSet(getResultSet(sb.toString(), p[0], p[1], p[2], p[0], p[1], p[2], p[0], p[1], p[2]));
        // Column 0 is Date and column 4 is Amount in the SELECT order, and the renderers are set
        // again after every load.
        resultTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
    }

    private void resultTableMouseClicked(MouseEvent evt) {
        // getSelectedRow and getValueAt both use view indices, so the right row is read even after
        // the user re-sorts.
        int row = resultTable.getSelectedRow();
        // Acts only on a double-click over a selected delivery row. Return and payment rows are
        // skipped because only delivery rows carry a WithdrawalNo in column 1.
        if (evt.getClickCount() == 2 && row != -1 && "DELIVERY".equals(resultTable.getValueAt(row, 3))) {
            // The cast expects column 1 to come back as a String, and loadData runs before the
            // dialog is shown so it opens already filled.
            DeliveryReceiptDetailsDialog dialog = new DeliveryReceiptDetailsDialog(getMainMDI(), (String) resultTable.getValueAt(row, 1), entityManager);
            dialog.loadData();
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        }
    }

    private JButton copyButton;
    private BaseLookup customerField;
    private com.toedter.calendar.JDateChooser endDateFilter;
    private javax.persistence.EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
    private com.toedter.calendar.JDateChooser startDateFilter;
}
