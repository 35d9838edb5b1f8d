/*
 * Sums approved sales over a date range into one row per customer, product or agent, with quantity
 * and amount totals. The same inputs also drive the printed reports. The date choosers, radio
 * choice, agent type combo and optional category lookup feed the Load path, which builds a native
 * query with a matching parameter list. The dates, agent type and category feed the print path,
 * where one handler for both print buttons passes them to ReportLoader for the report chosen in
 * reportCombo. Changing what these controls hold therefore changes both the on-screen totals and
 * the printed output.
 */
package form.report;

import control.ResultSetTable;

import entity.Category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import renderer.QuantityRenderer;

import report.ReportLoader;

/**
 * Approved sales in a date range, summed per customer, product or agent, and the sales reports.
 * Per agent, the sales go to the town's agents of the chosen agent type. The volume, FDR and
 * yearly reports take the period from the start date.
 */
public class Deliveries extends BaseReport {

    public Deliveries() {
        // The table and entity manager exist only after initComponents, so registration must
        // follow it.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setFieldProperties(startDateFilter);
        setFieldProperties(endDateFilter);
    }

    private void initComponents() {

        // This entity manager must exist before the agent type query further down runs against it.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        buttonGroup = new ButtonGroup();
        jLabel1 = new JLabel();
        startDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel2 = new JLabel();
        endDateFilter = new com.toedter.calendar.JDateChooser();
        customerField = new JRadioButton();
        productField = new JRadioButton();
        agentField = new JRadioButton();
        loadButton = new JButton();
        copyButton = new JButton();
        jLabel3 = new JLabel();
        categoryField = new BaseLookup();
        agentTypeCombo = new JComboBox();
        reportCombo = new JComboBox();
        printButton = new JButton();
        printLXButton = new JButton();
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

        // The three radio buttons share a group and Customer starts selected, so Load always finds
        // exactly one choice; the final else branch of the load handler covers Agent.
        buttonGroup.add(customerField);
        customerField.setSelected(true);
        customerField.setText("Customer");
        customerField.setName("customerField"); // NOI18N
        buttonGroup.add(productField);
        productField.setText("Product");
        productField.setName("productField"); // NOI18N
        buttonGroup.add(agentField);
        agentField.setText("Agent");
        agentField.setName("agentField"); // NOI18N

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

        jLabel3.setText("Category:");
        // Restricted to categories, because getCategoryCode casts the picked entity to Category.
        categoryField.setLookupType(BaseLookup.LookupType.Category);
        categoryField.setName("categoryField"); // NOI18N

        // Filled once, at construction, with each distinct agent type in sorted order, so types
        // added later appear only in a newly opened screen.
        agentTypeCombo.setModel(new DefaultComboBoxModel(entityManager.createQuery("SELECT DISTINCT a.agentType FROM Agent a ORDER BY a.agentType").getResultList().toArray()));
        agentTypeCombo.setName("agentTypeCombo"); // NOI18N

        // Each title's position is its case number in printButtonActionPerformed, so entries must
        // be added or moved together with that switch.
        reportCombo.setModel(new DefaultComboBoxModel(new String[] { "Sales Volume per Customer", "Sales Volume per Product", "Sales per Agent", "FDR", "FDR Vetmed", "FDR Egg", "FDR Rice", "Yearly Summary" }));
        reportCombo.setName("reportCombo"); // NOI18N

        // One listener serves both print buttons; the handler tells them apart by the event
        // source.
        ActionListener printListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        };
        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(printListener);
        printLXButton.setText("Print LX");
        printLXButton.setName("printLXButton"); // NOI18N
        printLXButton.addActionListener(printListener);

        resultTable.setAutoCreateRowSorter(true);
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(startDateFilter, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endDateFilter, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(customerField)
                        .addComponent(productField)
                        .addComponent(agentField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(categoryField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(agentTypeCombo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(reportCombo, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printLXButton)))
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
                    .addComponent(customerField)
                    .addComponent(productField)
                    .addComponent(agentField)
                    .addComponent(loadButton)
                    .addComponent(copyButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(categoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(agentTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(reportCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(printButton)
                    .addComponent(printLXButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
        );

        pack();
    }

    private String getCategoryCode() {
        // When no category is picked this returns null. Load then leaves the category condition
        // out of the query, and the two reports that take a category receive null.
        Category category = (Category) categoryField.getEntity();
        return category == null ? null : category.getCategoryCode();
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
        // Values must be added in the order their placeholders appear in the SQL text, because
        // getResultSet binds them by position.
        List<Object> parameters = new ArrayList<>();
        String groupColumn;
        StringBuilder sb = new StringBuilder();
        // The first column and the grouping key change with the radio choice. Grouping by the code
        // rather than by the shown name keeps two customers, products or agents with the same name
        // as separate rows.
        if (customerField.isSelected()) {
            sb.append("   SELECT CustomerName 'Customer' ");
            groupColumn = "customer.CustomerCode";
        } else if (productField.isSelected()) {
            sb.append("   SELECT ItemDesc 'Product' ");
            groupColumn = "item.ItemCode";
        } else {
            sb.append("   SELECT AgentName 'Agent' ");
            groupColumn = "agent.AgentID";
        }
        sb.append("         ,SUM(withdrawal.ReceivedQuantity) 'Quantity' ");
        sb.append("         ,SUM(withdrawal.Amount) 'Amount' ");
        sb.append("     FROM withdrawal ");
        sb.append("     JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("     JOIN item ON item.ItemCode = withdrawal.ItemCode ");
        sb.append("     JOIN itemgroup ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        sb.append("     JOIN customer ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        sb.append("     JOIN town ON town.TownCode = customer.TownCode ");
        // Agents are joined through the town's two agent columns, giving one row per matching
        // agent. A sale in a town whose two columns name two different agents of the chosen type
        // is counted in full for each of them, and towns with no such agent drop out. This
        // placeholder comes before the dates in the text, so its value is added first.
        if (agentField.isSelected()) {
            sb.append("  JOIN agent ON agent.AgentID IN (town.Agent1, town.Agent2) AND agent.AgentType = ? ");
            parameters.add(agentTypeCombo.getSelectedItem());
        }
        sb.append("    WHERE withdrawalsummary.Status = 'A' ");
        // Both ends are compared as whole days, so the end date includes every sale on that day. A
        // null date makes the comparison unknown and no rows match.
        sb.append("      AND DATE(withdrawalsummary.DocumentDate) BETWEEN DATE(?) AND DATE(?) ");
        parameters.add(startDateFilter.getDate());
        parameters.add(endDateFilter.getDate());
        // Added after the dates because its placeholder comes last in the text.
        if (getCategoryCode() != null) {
            sb.append("  AND itemgroup.CategoryCode = ? ");
            parameters.add(getCategoryCode());
        }
        sb.append(" GROUP BY ").append(groupColumn).append(" ");
        // Sorts by the first column, the shown name.
        sb.append(" ORDER BY 1 ");

        resultTable.loadResultSet(getResultSet(sb.toString(), parameters.toArray()));
        // Indices follow the select list: 1 is Quantity and 2 is Amount.
        resultTable.getColumnModel().getColumn(1).setCellRenderer(new QuantityRenderer());
        resultTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
    }

    // Only the two sales volume reports have a text form for the LX printer.
    private void printButtonActionPerformed(ActionEvent evt) {
        Date from = startDateFilter.getDate();
        String agentType = (String) agentTypeCombo.getSelectedItem();
        // Only cases 0 and 1 look at this flag; for every other report the LX button acts like
        // Print.
        boolean lx = evt.getSource() == printLXButton;
        try {
            // Index 7, "Yearly Summary", falls to the default branch, as would any index without
            // its own case.
            switch (reportCombo.getSelectedIndex()) {
                case 0:
                    if (lx) {
                        // Of the two sales volume reports, only this one is filtered by category.
                        ReportLoader.printSalesVolumePerCustomer(getCategoryCode(), from, entityManager);
                    } else {
                        ReportLoader.showSalesVolumePerCustomer(getCategoryCode(), from, entityManager);
                    }
                    break;
                case 1:
                    if (lx) {
                        // The per-product volume report receives neither a category nor an agent
                        // type.
                        ReportLoader.printSalesVolumePerProduct(from, entityManager);
                    } else {
                        ReportLoader.showSalesVolumePerProduct(from, entityManager);
                    }
                    break;
                case 2:
                    // This is the only report given the end date, together with the category.
                    ReportLoader.showSalesPerAgent(agentType, from, endDateFilter.getDate(), getCategoryCode(), entityManager);
                    break;
                case 3:
                    // The FDR variants receive the agent type and the start date only.
                    ReportLoader.showFDR(agentType, from, entityManager);
                    break;
                case 4:
                    ReportLoader.showFDR_VET(agentType, from, entityManager);
                    break;
                case 5:
                    ReportLoader.showFDR_EGG(agentType, from, entityManager);
                    break;
                case 6:
                    ReportLoader.showFDR_RICE(agentType, from, entityManager);
                    break;
                default:
                    // Receives the start date's four-digit year as a string, or null when no start
                    // date is set.
                    ReportLoader.showYearlySummary(from == null ? null : new SimpleDateFormat("yyyy").format(from), entityManager);
            }
        } catch (Exception ex) {
            // Any exception from a report, not only report-engine ones, is shown as a message and
            // the screen stays open.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private JRadioButton agentField;
    private JComboBox agentTypeCombo;
    private ButtonGroup buttonGroup;
    private BaseLookup categoryField;
    private JButton copyButton;
    private JRadioButton customerField;
    private com.toedter.calendar.JDateChooser endDateFilter;
    private javax.persistence.EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private JButton printLXButton;
    private JRadioButton productField;
    private JComboBox reportCombo;
    private ResultSetTable resultTable;
    private com.toedter.calendar.JDateChooser startDateFilter;
}
