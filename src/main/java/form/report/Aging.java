/*
 * Builds the aging form and runs its queries. The constructor lays out the filters, buttons and
 * result table, then registers the table and entity manager with the base report and applies the
 * date format. Load assembles a native SQL query, collecting its positional parameters in a list
 * in the same order as their ? marks. It runs the query through getResultSet, loads the rows into
 * the table and sets renderers by column position. Copy calls copyToClipboard, and the three
 * report buttons share one listener that picks the ReportLoader call by which button fired.
 */
package form.report;

import control.ResultSetTable;

import entity.Agent;
import entity.Customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import report.ReportLoader;

/**
 * Open invoices as of a date, their balance put in the column of its age in days since the invoice.
 * An agent limits the rows to customers in the towns the agent serves.
 */
public class Aging extends BaseReport {

    public Aging() {
        initComponents();
        // These calls must follow initComponents, which creates the table, entity manager and date
        // chooser that they pass on.
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setFieldProperties(dateFilter);
    }

    private void initComponents() {

        // At design time (Beans.isDesignTime) no entity manager is created; otherwise a new
        // factory and manager are opened on the PU persistence unit.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        agentField = new BaseLookup();
        jLabel2 = new JLabel();
        customerField = new BaseLookup();
        jLabel3 = new JLabel();
        dateFilter = new com.toedter.calendar.JDateChooser();
        loadButton = new JButton();
        copyButton = new JButton();
        agingButton = new JButton();
        balanceButton = new JButton();
        paymentsButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jLabel1.setText("Agent:");
        agentField.setLookupType(BaseLookup.LookupType.Agent);
        agentField.setName("agentField"); // NOI18N
        jLabel2.setText("Customer:");
        customerField.setLookupType(BaseLookup.LookupType.Customer);
        customerField.setName("customerField"); // NOI18N
        jLabel3.setText("As of:");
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

        // One listener serves all three report buttons; reportButtonActionPerformed tells them
        // apart by the event source.
        ActionListener reportListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reportButtonActionPerformed(evt);
            }
        };
        agingButton.setText("Aging");
        agingButton.setName("agingButton"); // NOI18N
        agingButton.addActionListener(reportListener);
        balanceButton.setText("Agent Balance");
        balanceButton.setName("balanceButton"); // NOI18N
        balanceButton.addActionListener(reportListener);
        paymentsButton.setText("Payments");
        paymentsButton.setName("paymentsButton"); // NOI18N
        paymentsButton.addActionListener(reportListener);

        // Clicking a header sorts the rows in the view only.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        // Labels sit in a right-aligned column beside a column that holds the two lookups and the
        // row with the date chooser and buttons; the table fills the rest.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(agentField, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                    .addComponent(customerField, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(dateFilter, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(agingButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(balanceButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paymentsButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(agentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(customerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(dateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton)
                    .addComponent(copyButton)
                    .addComponent(agingButton)
                    .addComponent(balanceButton)
                    .addComponent(paymentsButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Null when no agent is chosen, which leaves the agent filter out of the query and passes null
     * to the reports.
     */
    private Integer getAgentID() {
        Agent agent = (Agent) agentField.getEntity();
        return agent == null ? null : agent.getAgentID();
    }

    /**
     * Also null with no agent chosen; only the Payments report uses it.
     */
    private String getAgentType() {
        Agent agent = (Agent) agentField.getEntity();
        return agent == null ? null : agent.getAgentType();
    }

    /**
     * Null when no customer is chosen, which leaves the customer filter out.
     */
    private String getCustomerCode() {
        Customer customer = (Customer) customerField.getEntity();
        return customer == null ? null : customer.getCustomerCode();
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
        // Parameters are added in the order their ? marks appear in the final SQL, so a new ?
        // needs its value inserted at the matching position.
        List<Object> parameters = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT Customer 'Customer' ");
        sb.append("         ,WithdrawalNo 'Invoice #' ");
        sb.append("         ,InvoiceDate 'Date' ");
        sb.append("         ,Days 'Days' ");
        // Days is a whole number from DATEDIFF, so the four buckets meet without gaps. An invoice
        // 45 days old with a balance of 1000 shows 1000 under 31-60, 0 in the other three buckets,
        // and 1000 as Balance.
        sb.append("         ,CASE WHEN Days <= 30 THEN Balance ELSE 0 END '0-30' ");
        sb.append("         ,CASE WHEN Days BETWEEN 31 AND 60 THEN Balance ELSE 0 END '31-60' ");
        sb.append("         ,CASE WHEN Days BETWEEN 61 AND 90 THEN Balance ELSE 0 END '61-90' ");
        sb.append("         ,CASE WHEN Days > 90 THEN Balance ELSE 0 END 'Over 90' ");
        sb.append("         ,Balance 'Balance' ");
        sb.append("     FROM (SELECT CustomerName AS Customer, withdrawalsummary.WithdrawalNo ");
        sb.append("                 ,withdrawalsummary.DocumentDate AS InvoiceDate ");
        // Whole days from the invoice's document date to the as-of date; this is the first ?
        // parameter.
        sb.append("                 ,DATEDIFF(DATE(?), withdrawalsummary.DocumentDate) AS Days ");
        // Amount is already net of returns; only payments made by the date are taken off.
        sb.append("                 ,SUM(withdrawal.Amount) - IFNULL((SELECT SUM(payment.PaidAmount) FROM payment ");
        // The subquery, through the paid alias, sums the payments made on any line with the same
        // withdrawal number, apart from the outer withdrawal row.
        sb.append("                    JOIN paymentsummary ON paymentsummary.PaymentNo = payment.PaymentNo ");
        sb.append("                    JOIN withdrawal paid ON paid.WithdrawalID = payment.WithdrawalID ");
        sb.append("                   WHERE paid.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        // Only payments whose summary has status 'A' count, and only those dated on or before the
        // as-of date (second ? parameter). IFNULL turns an invoice with no such payments into a
        // deduction of 0.
        sb.append("                     AND paymentsummary.Status = 'A' ");
        sb.append("                     AND DATE(PaymentDate) <= DATE(?)), 0) AS Balance ");
        sb.append("             FROM withdrawalsummary ");
        sb.append("             JOIN withdrawal ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("             JOIN customer ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        // These are inner joins, so a withdrawal whose customer has no matching town row is not
        // listed.
        sb.append("             JOIN town ON town.TownCode = customer.TownCode ");
        sb.append("            WHERE withdrawalsummary.Status = 'A' ");
        // Third ? parameter: invoices dated after the as-of date are left out, which also keeps
        // Days from going negative.
        sb.append("              AND DATE(withdrawalsummary.DocumentDate) <= DATE(?) ");
        // The same as-of date is added three times, for the three ? marks above, in order.
        parameters.add(dateFilter.getDate());
        parameters.add(dateFilter.getDate());
        parameters.add(dateFilter.getDate());
        if (getAgentID() != null) {
            // Matches the chosen agent against either of the town's two agent columns.
            sb.append("          AND ? IN (town.Agent1, town.Agent2) ");
            parameters.add(getAgentID());
        }
        if (getCustomerCode() != null) {
            sb.append("          AND customer.CustomerCode = ? ");
            parameters.add(getCustomerCode());
        }
        // One row per withdrawal number, so SUM(withdrawal.Amount) totals all lines of the
        // invoice.
        sb.append("         GROUP BY withdrawalsummary.WithdrawalNo) AS aging ");
        // Drops invoices paid in full or overpaid, and leftovers under 0.01; for example 1000 -
        // 999.995 = 0.005 is left out.
        sb.append("    WHERE Balance >= 0.01 ");
        // Sorted by Customer, then by invoice date (select positions 1 and 3).
        sb.append(" ORDER BY 1, 3 ");

        resultTable.loadResultSet(getResultSet(sb.toString(), parameters.toArray()));
        // Column indexes follow the SELECT order, counted from 0: 2 is Date, and 4 to 8 are 0-30,
        // 31-60, 61-90, Over 90 and Balance. Changing the select list means changing these
        // numbers.
        resultTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        for (int i = 4; i <= 8; i++) {
            resultTable.getColumnModel().getColumn(i).setCellRenderer(amountRenderer);
        }
    }

    private void reportButtonActionPerformed(ActionEvent evt) {
        try {
            // The source is compared by identity; anything that is not the aging or balance button
            // falls to the Payments branch.
            if (evt.getSource() == agingButton) {
                ReportLoader.showAging(getAgentID(), getCustomerCode(), dateFilter.getDate(), entityManager);
            } else if (evt.getSource() == balanceButton) {
                // The agent balance report takes no date.
                ReportLoader.showAgentBalance(getAgentID(), getCustomerCode(), entityManager);
            } else {
                // The Payments report lists the payments of the agents of the chosen agent's type.
                ReportLoader.showPayments(getAgentType(), dateFilter.getDate(), entityManager);
            }
        } catch (JRException ex) {
            // A report error is shown in a message dialog, and the form stays open.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private BaseLookup agentField;
    private JButton agingButton;
    private JButton balanceButton;
    private JButton copyButton;
    private BaseLookup customerField;
    private com.toedter.calendar.JDateChooser dateFilter;
    private javax.persistence.EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton paymentsButton;
    private ResultSetTable resultTable;
}
