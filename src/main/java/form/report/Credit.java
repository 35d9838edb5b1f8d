/*
 * Shows one row per customer, ordered by name, with the credit limit, a computed balance and the
 * credit still available. Load builds a fixed native query with no parameters, runs it through
 * getResultSet, puts the rows into the table and then formats the three money columns. Copy hands
 * the shown rows to the base class.
 */
package form.report;

import control.ResultSetTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Each customer's balance against its credit limit. The balance is counted as Customer.getBalance
 * counts it: unpaid withdrawal amounts plus check payments whose deposit date is still ahead.
 */
public class Credit extends BaseReport {

    public Credit() {
        // The table and entity manager exist only after initComponents, so the base class can be
        // given them only afterwards.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
    }

    private void initComponents() {

        // Each screen opens its own entity manager from the "PU" persistence unit; none is created
        // inside a design-time tool.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        loadButton = new JButton();
        copyButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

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

        // Clicking a column header sorts the loaded rows.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                    .addComponent(loadButton)
                    .addComponent(copyButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
        );

        pack();
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT CustomerCode 'Code' ");
        sb.append("         ,CustomerName 'Customer' ");
        sb.append("         ,CreditLimit 'Credit Limit' ");
        sb.append("         ,Balance 'Balance' ");
        sb.append("         ,CreditLimit - Balance 'Available Credit' ");
        // The inner select computes Balance once per customer, so the outer select can both show
        // it and subtract it from CreditLimit without repeating the two sums.
        sb.append("     FROM (SELECT CustomerCode, CustomerName, CreditLimit ");
        // SUM over no matching rows gives NULL, so each part is wrapped in IFNULL(..., 0). Without
        // this, a customer lacking either kind of row would get a NULL balance and a NULL
        // available credit.
        sb.append("                 ,IFNULL((SELECT SUM(withdrawal.Amount - withdrawal.PaidAmount) ");
        sb.append("                            FROM withdrawal ");
        sb.append("                            JOIN withdrawalsummary ");
        sb.append("                              ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("                           WHERE withdrawalsummary.CustomerCode = customer.CustomerCode), 0) ");
        sb.append("                + IFNULL((SELECT SUM(payment.PaidAmount) ");
        sb.append("                            FROM payment ");
        sb.append("                            JOIN paymentsummary ");
        sb.append("                              ON paymentsummary.PaymentNo = payment.PaymentNo ");
        sb.append("                           WHERE paymentsummary.CustomerCode = customer.CustomerCode ");
        sb.append("                             AND PaymentType = 'C' ");
        // Only checks dated strictly after the current database time count. For example, a limit
        // of 50000, unpaid withdrawals of 12000 and checks still to be deposited of 3000 give a
        // Balance of 15000 and an Available Credit of 35000.
        sb.append("                             AND DepositDate > NOW()), 0) AS Balance ");
        sb.append("             FROM customer) AS credit ");
        sb.append(" ORDER BY CustomerName ");

        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Indices follow the select list: 2 is Credit Limit, 3 is Balance and 4 is Available
        // Credit. Reordering the select list means changing these numbers.
        resultTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
    }

    private JButton copyButton;
    private javax.persistence.EntityManager entityManager;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private ResultSetTable resultTable;
}
