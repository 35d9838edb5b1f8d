/*
 * Lets the user pick a customer and an as-of date, then on Print opens the customer purchases
 * report through ReportLoader with those values and this form's entity manager. Nothing is queried
 * or listed in the form itself, so no result table is registered with the base class.
 */
package form.report;

import entity.Customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import report.ReportLoader;

/**
 * Opens the purchases report of one customer up to a date.
 */
public class PurchasesperCustomer extends BaseReport {

    /**
     * initComponents runs first because the entity manager and date chooser handed to the base
     * class are null until it has run.
     */
    public PurchasesperCustomer() {
        initComponents();
        setBaseEntityManager(entityManager);
        setFieldProperties(dateField);
    }

    private void initComponents() {

        // Outside design time this form opens its own entity manager from a new factory for the
        // "PU" unit; at design time the field stays null.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        customerField = new BaseLookup();
        jLabel2 = new JLabel();
        dateField = new com.toedter.calendar.JDateChooser();
        printButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jLabel1.setText("Customer:");
        // Setting the lookup type to Customer is what makes the cast to Customer in the print
        // handler hold.
        customerField.setLookupType(BaseLookup.LookupType.Customer);
        customerField.setName("customerField"); // NOI18N
        jLabel2.setText("As of:");
        dateField.setName("dateField"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The labels share a right-aligned column, and the stretchable gap pushes Print to the
        // right edge on the same row as the date chooser.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerField, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(dateField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(printButton)))
                .addContainerGap())
        );
        // The last container gap can grow, so extra window height goes below the fields rather
        // than stretching them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(customerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(printButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // The null check covers a lookup holding no entity, in which case a null customer code is
        // passed on. Note that the date comes first here, while the statement call in Receivables
        // takes the code first.
        Customer customer = (Customer) customerField.getEntity();
        ReportLoader.showCustomerPurchases(dateField.getDate(), customer == null ? null : customer.getCustomerCode(), entityManager);
    }

    private BaseLookup customerField;
    private com.toedter.calendar.JDateChooser dateField;
    private javax.persistence.EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JButton printButton;
}
