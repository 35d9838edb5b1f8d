/*
 * Lists every customer that has a matching town, ordered by name, with town name, terms code, a
 * spelled-out type and credit limit. Load runs a native query with no parameters through
 * getResultSet and formats the credit limit. Copy hands the shown rows to the base class.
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
 * Every customer with town, terms, type and credit limit.
 */
public class CustomerList extends BaseReport {

    public CustomerList() {
        initComponents();
        // Registered only after initComponents, which creates the table and entity manager.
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
        sb.append("         ,TownName 'Town' ");
        sb.append("         ,TermCode 'Terms' ");
        // Maps the one-letter type codes to labels. A code other than F, T or W matches no branch
        // and, with no ELSE, comes out NULL, which copies as an empty cell.
        sb.append("         ,CASE Type WHEN 'F' THEN 'Farm' WHEN 'T' THEN 'Trade' WHEN 'W' THEN 'Walk-in' END AS 'Type' ");
        sb.append("         ,CreditLimit 'Credit Limit' ");
        sb.append("     FROM customer ");
        // This is an inner join, so a customer whose TownCode matches no town row is left out of
        // the list.
        sb.append("     JOIN town ");
        sb.append("       ON town.TownCode = customer.TownCode ");
        sb.append(" ORDER BY CustomerName ");

        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Index 5 is Credit Limit, the sixth item of the select list; reordering the select list
        // means changing this number.
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
    }

    private JButton copyButton;
    private javax.persistence.EntityManager entityManager;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private ResultSetTable resultTable;
}
