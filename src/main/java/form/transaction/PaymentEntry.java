/*
 * A Swing internal form, run in one of two modes fixed at construction, for finding, creating,
 * approving and deleting payment headers (Paymentsummary) and their payment lines (Payment). In
 * AR_LILOAN mode each line pays a Withdrawal line of a customer; in PAYABLE mode it pays a
 * Receiving line of a supplier. Load runs a JPQL query into paymentsummaryList, which feeds the
 * left table. Picking a row there copies that header's lines into paymentList, which feeds the
 * detail table, while the header fields follow the selected row through Beans Binding. Add Detail
 * links new Payments to the header, the paid line and the table; Remove Detail and Delete unlink
 * them and have each paid line recompute its paid amount. Approve and Delete run between
 * performEdit and an explicit commit or rollback on the form's single entity manager.
 */
package form.transaction;

import common.LoginInfo;

import converter.PaymentTypeConverter;

import editor.DoubleEditor;

import entity.Payment;
import entity.Paymentsummary;
import entity.Receiving;
import entity.Supplier;
import entity.Withdrawal;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import lookup.BaseLookup;
import lookup.DeliveryReceiptDetailsDialog;
import lookup.LookupDialog;
import lookup.ReceivingForPaymentDialog;
import lookup.WithdrawalDialog;

import net.sf.jasperreports.engine.JRException;

import report.ReportLoader;

/**
 * Collections from customers (AR_LILOAN, lines on invoice lines) and payments to suppliers
 * (PAYABLE, lines on receiving lines). Saving recomputes the paid amount of every line paid.
 */
public class PaymentEntry extends BaseTransaction {

    /**
     * Labels, lookup types, bindings, visible buttons, the filter query and the save check all
     * branch on this value.
     */
    public static enum FormFunction {
        AR_LILOAN,
        PAYABLE
    }

    /**
     * Fixed for the life of the form, and set before initComponents runs, because that method
     * reads it.
     */
    private FormFunction formFunction;

    /**
     * The mode is stored first because initComponents branches on it. The generated widgets,
     * lists, entity manager and binding group are then handed to the base class. All of them exist
     * only after initComponents returns, so these calls cannot move above it.
     */
    public PaymentEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);

        // This class attaches no listeners to these five buttons. They go to the base class, and
        // its hooks performAdd, performDelete, customSave, canSave and setFormState are overridden
        // below.
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // PAYABLE: the supplier only filters the receiving lookup
        addBaseEditableAlways(partyField);
        // The header inputs and the two detail buttons are registered through
        // addBaseEditableAlways; each is created disabled in initComponents. paymentNoField is
        // left out of this list, so the generated number is never among them.
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(paymentDateField);
        addBaseEditableAlways(paymentTypeField);
        addBaseEditableAlways(depositDateField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);

        // Only the two date filters go through setFieldProperties; the party and search filters do
        // not.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    /**
     * Builds the widgets and their bindings. Both JPQL queries use the always-false condition 0 =
     * 1, so the two observable lists start empty and are filled later by this form's methods. When
     * Beans.isDesignTime() is true, no entity manager or query is created. The mode-dependent
     * parts are decided here once, from formFunction: the party label and lookup type, the
     * customer binding, the detail column paths, and which report or detail buttons are visible.
     * bindingGroup.bind() runs only after every binding has been added.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // The entity manager is created from the persistence unit "PU". Every query, find, remove
        // and transaction in this class goes through this one instance.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        paymentsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p WHERE 0 = 1");
        paymentsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE 0 = 1");
        paymentList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        paymentNoField = new javax.swing.JTextField();
        partyLabel = new javax.swing.JLabel();
        partyField = new BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        documentNoField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        paymentDateField = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        paymentTypeField = new javax.swing.JComboBox();
        jLabel7 = new javax.swing.JLabel();
        depositDateField = new com.toedter.calendar.JDateChooser();
        approveButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        paymentTable = new javax.swing.JTable();
        detailsButton = new javax.swing.JButton();
        payablesButton = new javax.swing.JButton();
        payablesSummaryButton = new javax.swing.JButton();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        partyFilterLabel = new javax.swing.JLabel();
        partyFilter = new BaseLookup();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel16 = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel17 = new javax.swing.JLabel();
        searchFilter = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new java.awt.Dimension(1000, 600));

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // A READ_WRITE table binding over the observable paymentsummaryList. Rows added to or
        // removed from that list appear in summaryTable with no further calls.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentNo}"));
        columnBinding.setColumnName("Payment No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Document No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentDate}"));
        columnBinding.setColumnName("Payment Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Renderers are attached by column index (2 = Payment Date, 3 = Status). These indices
        // must follow the order of the column bindings above.
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);

        jLabel1.setText("Payment No.:");

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N

        // The header fields bind to selectedElement of summaryTable, so they show the selected
        // Paymentsummary and write edits back into it. With no row selected the source is
        // unreadable, and the field gets the value set by setSourceUnreadableValue.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "paymentNoFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        partyField.setEnabled(false);
        partyField.setName("partyField"); // NOI18N
        // In PAYABLE mode partyField gets no binding. rowSelectionChanged fills it from the first
        // payment line's receiving instead, and addDetailButtonActionPerformed reads the supplier
        // from it.
        if (formFunction == FormFunction.PAYABLE) {
            partyLabel.setText("Supplier:");
            partyField.setLookupType(BaseLookup.LookupType.Supplier);
        } else {
            partyLabel.setText("Customer:");
            partyField.setLookupType(BaseLookup.LookupType.Customer);

            // AR mode binds the lookup's entity straight to the header's customerCode, so picking
            // a customer sets it on the Paymentsummary. addDetailButtonActionPerformed reads the
            // customer back from the header, not from the field.
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), partyField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "partyFieldEntity");
            binding.setSourceNullValue(null);
            binding.setSourceUnreadableValue(null);
            bindingGroup.addBinding(binding);
        }

        jLabel3.setText("Document/Check No.:");

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        // Null and unreadable document numbers show as an empty string. The other header bindings
        // use null instead.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Payment Date:");

        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setEnabled(false);
        paymentDateField.setName("paymentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "paymentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Payment Type:");

        // One converter instance supplies both the combo box model and the binding conversion. The
        // listed items and the values converted to and from paymentType therefore come from the
        // same object.
        PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();
        paymentTypeField.setModel(paymentTypeConverter.getModel());
        paymentTypeField.setEnabled(false);
        paymentTypeField.setName("paymentTypeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentType}"), paymentTypeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "paymentTypeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(paymentTypeConverter);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Deposit Date:");

        depositDateField.setDateFormatString(dateFormat);
        depositDateField.setEnabled(false);
        depositDateField.setName("depositDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.depositDate}"), depositDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "depositDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approveButton.setMnemonic('p');
        approveButton.setText("Approve");
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        addButton.setMnemonic('A');
        addButton.setText("Add");

        editButton.setMnemonic('E');
        editButton.setText("Edit");

        deleteButton.setText("Delete");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");

        cancelButton.setText("Cancel");

        paymentTable.setAutoCreateRowSorter(true);
        paymentTable.setName("paymentTable"); // NOI18N
        paymentTable.setRowHeight(20);

        // the invoice line (AR) or the receiving line (PAYABLE) that each payment line pays
        String line = formFunction == FormFunction.PAYABLE ? "${receivingID." : "${withdrawalID.";
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create(line + (formFunction == FormFunction.PAYABLE ? "receivingNo}" : "withdrawalNo}")));
        columnBinding.setColumnName("Reference No.");
        columnBinding.setColumnClass(Object.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create(line + "itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create(line + "amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create(line + "balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // This column is bound as not editable. setFormState calls enableColumn on it with true
        // whenever the form state is not NORMAL.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(paymentTable);
        paymentTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        paymentTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        // Columns 2, 3 and 4 are Amount, Balance and Paid Amount. addDetailButtonActionPerformed
        // also selects column 4 by index, so reordering the column bindings above breaks both
        // places.
        paymentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        paymentTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        // Paid Amount is edited through a DoubleEditor given the grouping pattern #,##0.00 and
        // shown with the same amountRenderer as Amount and Balance.
        paymentTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
        paymentTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);

        detailsButton.setText("Invoice Details");
        // Invoice Details dereferences payment.getWithdrawalID(), which is set only on lines added
        // in AR mode, so it is shown only in AR_LILOAN mode. The two report buttons below are
        // shown only in PAYABLE mode.
        detailsButton.setVisible(formFunction == FormFunction.AR_LILOAN);
        detailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detailsButtonActionPerformed(evt);
            }
        });

        payablesButton.setText("Payables");
        payablesButton.setVisible(formFunction == FormFunction.PAYABLE);
        payablesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payablesButtonActionPerformed(evt);
            }
        });

        payablesSummaryButton.setText("Payables Summary");
        payablesSummaryButton.setVisible(formFunction == FormFunction.PAYABLE);
        payablesSummaryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payablesSummaryButtonActionPerformed(evt);
            }
        });

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Remove Detail");
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        // In the detail button row, detailsButton and payablesButton sit side by side with no gap;
        // in either mode only one of them is visible. The stretching gap after
        // payablesSummaryButton pushes Add Detail and Remove Detail to the right edge.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(partyLabel)
                            .addComponent(jLabel3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(paymentNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                            .addComponent(partyField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                            .addComponent(documentNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(jLabel7))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(paymentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                            .addComponent(paymentTypeField, 0, 150, Short.MAX_VALUE)
                            .addComponent(depositDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(jSeparator1)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(detailsButton)
                        .addComponent(payablesButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(payablesSummaryButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addDetailButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(paymentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(paymentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(partyLabel)
                    .addComponent(partyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(paymentTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(documentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(depositDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(detailsButton)
                    .addComponent(payablesButton)
                    .addComponent(payablesSummaryButton)
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );

        // The filter lookup follows the mode like partyField but has no binding; performFilter
        // reads its entity directly.
        partyFilterLabel.setText(formFunction == FormFunction.PAYABLE ? "Supplier:" : "Customer:");

        partyFilter.setLookupType(formFunction == FormFunction.PAYABLE ? BaseLookup.LookupType.Supplier : BaseLookup.LookupType.Customer);
        partyFilter.setName("partyFilter"); // NOI18N

        jLabel15.setText("Date:");

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel16.setText("To:");

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel17.setText("Search:");

        searchFilter.setName("searchFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(partyFilterLabel)
                    .addComponent(jLabel15)
                    .addComponent(jLabel17))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(partyFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                            .addComponent(searchFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel16)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                            .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(partyFilterLabel)
                    .addComponent(partyFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel17)
                    .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addContainerGap())
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Activates every binding collected above in one step. Before this call, the fields and
        // tables show nothing from the lists.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Approval moves a header from status 'N' to 'A'. The action runs only when performEdit
     * returns true. Each branch then ends the transaction on entityManager: it commits after the
     * status change, or rolls back when the header is in any status other than 'N'.
     * rowSelectionChanged afterwards reloads the detail lines and, through updateButtonState,
     * re-evaluates Approve for the now-approved row.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if (performEdit(entityManager, summaryTable, paymentsummaryList)) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            if (paymentsummary.getStatus() == 'N') {
                paymentsummary.setStatus('A');
                // update() runs before the commit, so whatever it changes on the header is written
                // in the same transaction as the new status.
                paymentsummary.update();
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, paymentsummary.getPaymentNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Lets the user pick lines to pay and attaches one new Payment per picked primary key. The
     * party must be known first: in PAYABLE mode from partyField, in AR mode from the header's
     * customerCode. Each Payment is wired on every side: to its header and into the header's list,
     * to the Receiving or Withdrawal it pays and into that line's list, and into paymentList so it
     * appears in the table. Nothing here calls persist or commit.
     */
    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // Fetched before the mode check because AR mode reads the customer from it and both modes
        // attach the new payments to it.
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        LookupDialog dialog;
        if (formFunction == FormFunction.PAYABLE) {
            if (partyField.getEntity() == null) {
                JOptionPane.showMessageDialog(this, "No Supplier selected.");
                return;
            }
            // The supplier code narrows the receiving lookup; the third argument is passed as
            // null.
            dialog = new ReceivingForPaymentDialog(getMainMDI(), ((Supplier) partyField.getEntity()).getSupplierCode(), null, getBaseEntityManager());
        } else {
            if (paymentsummary.getCustomerCode() == null) {
                JOptionPane.showMessageDialog(this, "No Customer selected.");
                return;
            }
            dialog = new WithdrawalDialog(getMainMDI(), paymentsummary.getCustomerCode().getCustomerCode(), true, null, getBaseEntityManager());
        }
        // Places the dialog above the button with their right edges aligned. For a button at x =
        // 700 and width 100, and a dialog 500 wide and 300 high, the dialog's corner lands at x =
        // 300 and 305 pixels above the button's top edge.
        Point p = addDetailButton.getLocationOnScreen();
        p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
        dialog.setLocation(p);
        // loadData runs before the dialog is shown, so it opens with its rows already filled.
        dialog.loadData();
        dialog.setVisible(true);

        // When getPrimaryKeyList returns null, the loop is skipped and no payment is created.
        if (dialog.getPrimaryKeyList() != null) {
            for (Object key : dialog.getPrimaryKeyList()) {
                Payment payment = new Payment();
                payment.setPaymentNo(paymentsummary);
                paymentsummary.getPaymentList().add(payment);
                if (formFunction == FormFunction.PAYABLE) {
                    // Each key is looked up through the same entityManager. The Receiving whose
                    // list is extended is therefore the instance that removePayment and canSave
                    // later work with.
                    Receiving receiving = entityManager.find(Receiving.class, key);
                    payment.setReceivingID(receiving);
                    receiving.getPaymentList().add(payment);
                } else {
                    Withdrawal withdrawal = entityManager.find(Withdrawal.class, key);
                    payment.setWithdrawalID(withdrawal);
                    withdrawal.getPaymentList().add(payment);
                }
                // Adding to the observable paymentList makes the row appear. Selection then moves
                // to the new last row and to column 4 (Paid Amount), so the amount can be typed
                // next. With several keys this repeats per key and ends on the last one added.
                paymentList.add(payment);
                selectRow(paymentTable, paymentList.size() - 1);
                paymentTable.requestFocusInWindow();
                paymentTable.setColumnSelectionInterval(4, 4);
            }
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Removes the selected line from three places: the table's list, the header's list, and,
     * through removePayment, the entity manager and the paid line's list. The paid line then
     * recomputes its paid amount.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        if (paymentTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
        } else {
            // The view index is converted to a model index because the table has a row sorter.
            // With a sort applied, view row 0 may be model row 3.
            Payment payment = paymentList.remove(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));
            removeElement(((Paymentsummary) fetchEntityFromList()).getPaymentList(), payment);
            removePayment(payment);
            // Selection moves to the last remaining row. When no rows remain, this passes -1 to
            // selectRow.
            selectRow(paymentTable, paymentList.size() - 1);
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Opens the delivery receipt details for the selected line, keyed by the withdrawal number
     * reached through getWithdrawalID().getWithdrawalNo() on that line. The button is hidden in
     * PAYABLE mode.
     */
    private void detailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_detailsButtonActionPerformed
        if (paymentTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected.");
        } else {
            Payment payment = paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));
            DeliveryReceiptDetailsDialog dialog = new DeliveryReceiptDetailsDialog(getMainMDI(), payment.getWithdrawalID().getWithdrawalNo().getWithdrawalNo(), getBaseEntityManager());
            dialog.setLocationRelativeTo(this);
            dialog.loadData();
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_detailsButtonActionPerformed

    /**
     * Both report buttons use the filter's To date as the report date, or the current date when it
     * is empty. A JRException from this report is logged at SEVERE and the form stays as it was.
     */
    private void payablesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payablesButtonActionPerformed
        try {
            ReportLoader.showPayables(toDateFilter.getDate() == null ? new Date() : toDateFilter.getDate(), entityManager);
        } catch (JRException ex) {
            Logger.getLogger(PaymentEntry.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_payablesButtonActionPerformed

    /**
     * Uses the same date rule as the Payables button; showPayablesSummary throws no checked
     * JRException, so there is nothing to catch here.
     */
    private void payablesSummaryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payablesSummaryButtonActionPerformed
        ReportLoader.showPayablesSummary(toDateFilter.getDate() == null ? new Date() : toDateFilter.getDate(), entityManager);
    }//GEN-LAST:event_payablesSummaryButtonActionPerformed

    // takes the payment off its line and recomputes what the line has been paid
    private void removePayment(Payment payment) {
        // The removal is queued on the entity manager first. The payment then leaves the paid
        // line's list, so recomputePaidAmount runs without it. The header's list and paymentList
        // are left to the callers to update.
        entityManager.remove(payment);
        if (formFunction == FormFunction.PAYABLE) {
            removeElement(payment.getReceivingID().getPaymentList(), payment);
            payment.getReceivingID().recomputePaidAmount();
        } else {
            removeElement(payment.getWithdrawalID().getPaymentList(), payment);
            payment.getWithdrawalID().recomputePaidAmount();
        }
    }

    /**
     * Returns false at the first Receiving whose getSaveError differs from msgNoError, after
     * showing that message. Each line is checked against its own receiving, so a receiving paid by
     * several lines is checked once per line. AR lines are never checked, so in AR_LILOAN mode
     * this always returns true.
     */
    @Override
    protected boolean canSave() {
        // a receiving may not be paid past its balance
        for (Payment payment : paymentList) {
            if (formFunction == FormFunction.PAYABLE) {
                Receiving receiving = payment.getReceivingID();
                // The comparison calls equals on getSaveError, so that method must not return null
                // for any receiving on the form.
                if (!receiving.getSaveError().equals(receiving.msgNoError())) {
                    JOptionPane.showMessageDialog(this, receiving.getSaveError());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reloads the detail table for the selected header. paymentList is cleared and refilled from
     * that Paymentsummary's payment list, and the first line is selected when there is one. With
     * no header selected, the detail table stays empty and button state is not recomputed here.
     * super.rowSelectionChanged runs last, after the lists are in place.
     */
    @Override
    protected void rowSelectionChanged() {
        paymentList.clear();
        if (summaryTable.getSelectedRow() != -1) {
            paymentList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentList());
            if (!paymentList.isEmpty()) {
                paymentTable.setRowSelectionInterval(0, 0);
            }
            updateButtonState();
        }
        if (formFunction == FormFunction.PAYABLE) {
            partyField.setEntity(paymentList.isEmpty() ? null : paymentList.get(0).getReceivingID().getReceivingNo().getSupplierCode());
        }
        super.rowSelectionChanged();
    }

    /**
     * Rights are looked up by title plus suffix; for a form titled "Payments", Approve needs
     * "Payments - Approve". All three buttons are disabled first, then enabled only in NORMAL
     * state with a header selected: Approve for 'N'; Edit for 'N' with the Edit right, or for 'A'
     * with the Edit Approved right; Delete for any status except 'C'.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        if (summaryTable.getSelectedRow() != -1 && formState == FormState.NORMAL) {
            Paymentsummary p = (Paymentsummary) fetchEntityFromList();
            if (p.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (p.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            if (p.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            if (p.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Selects headers through their lines. Because FROM is Payment joined to its header, a header
     * with no lines never appears, and DISTINCT turns a header with many lines into one row. The
     * fixed WHERE holds the mode condition, so every optional filter is appended with a leading
     * AND. Parameters are gathered in a map and bound by name once the query text is complete.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        paymentsummaryList.clear();
        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT paymentsummary ");
        query.append("   FROM Payment payment ");
        query.append("   JOIN payment.paymentNo paymentsummary ");
        if (formFunction == FormFunction.PAYABLE) {
            query.append("  WHERE payment.receivingID IS NOT NULL ");
            if (partyFilter.getEntity() != null) {
                query.append("AND payment.receivingID.receivingNo.supplierCode = :party ");
                param.put("party", partyFilter.getEntity());
            }
        } else {
            // AR mode also requires header type 'L', which performAdd sets on every new header.
            // The PAYABLE branch does not test the type.
            query.append("  WHERE payment.withdrawalID IS NOT NULL AND paymentsummary.type = 'L' ");
            if (partyFilter.getEntity() != null) {
                query.append("AND paymentsummary.customerCode = :party ");
                param.put("party", partyFilter.getEntity());
            }
        }
        // Searching for 123 binds %123% and matches it anywhere in the payment number or the
        // document number. An empty field adds no condition.
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (paymentsummary.paymentNo LIKE :search OR paymentsummary.documentNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        // Both date bounds are inclusive and use the chooser's Date as returned; either bound may
        // be left empty on its own.
        if (fromDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // The query field is replaced on every filter run. The initial 0 = 1 query only served to
        // start the list empty.
        paymentsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            paymentsummaryQuery.setParameter(key, param.get(key));
        }
        // Results go into the existing observable list, cleared at the top, rather than a new
        // list, because summaryTable's binding is tied to this list instance.
        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
    }

    /**
     * The base class creates the header. Type 'L' is the value the AR filter requires, and
     * paymentType starts as 'M'. Both modes set these values.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) super.performAdd(evt);
        paymentsummary.setType('L');
        paymentsummary.setPaymentType('M');
        return paymentsummary;
    }

    /**
     * Only a new header gets a number, from generateSeries with the prefix "OR-". Saving an edit
     * keeps the existing paymentNo.
     */
    @Override
    protected void customSave() {
        if (formState == FormState.ADD) {
            ((Paymentsummary) fetchEntityFromList()).setPaymentNo(generateSeries("OR-"));
        }
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        // Paid Amount becomes editable in any state other than NORMAL, such as ADD.
        // updateButtonState follows because the button rules read the new formState.
        enableColumn(paymentTable, "Paid Amount", formState != FormState.NORMAL);
        updateButtonState();
    }

    /**
     * Marks the header 'C' instead of removing it, which also keeps Delete disabled for it in
     * updateButtonState. Inside the transaction of a successful performEdit, every line goes
     * through removePayment, so each paid line recomputes its paid amount. Both lists are then
     * cleared and the change is committed; declining the confirmation rolls back.
     * updateButtonState runs at the end on every path, including when performEdit returns false.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (performEdit(entityManager, summaryTable, paymentsummaryList)) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // Iterates over a copy of paymentList, which is cleared right after the loop.
                for (Payment payment : new ArrayList<>(paymentList)) {
                    removePayment(payment);
                }
                paymentList.clear();
                paymentsummary.getPaymentList().clear();
                paymentsummary.update();
                // update() is called before the status becomes 'C'; the commit below writes the
                // header as it stands after both.
                paymentsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton approveButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private com.toedter.calendar.JDateChooser depositDateField;
    private javax.swing.JButton detailsButton;
    private javax.swing.JTextField documentNoField;
    private javax.swing.JButton editButton;
    /**
     * Shared by this form, the base class through setBaseEntityManager, and the lookup dialogs it
     * opens. Approve and Delete commit or roll back on it directly.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    /**
     * In PAYABLE mode this is set only from code, in rowSelectionChanged. In AR mode it is bound
     * to the selected header's customerCode.
     */
    private BaseLookup partyField;
    private BaseLookup partyFilter;
    private javax.swing.JLabel partyFilterLabel;
    private javax.swing.JLabel partyLabel;
    private javax.swing.JButton payablesButton;
    private javax.swing.JButton payablesSummaryButton;
    private com.toedter.calendar.JDateChooser paymentDateField;
    /**
     * Holds the lines of the selected header only. rowSelectionChanged rebuilds it, the detail
     * buttons change it, and it is the source of paymentTable and of the lines canSave checks.
     */
    private List<entity.Payment> paymentList;
    private javax.swing.JTextField paymentNoField;
    /**
     * Used only to give paymentList its empty starting contents.
     */
    private javax.persistence.Query paymentQuery;
    private javax.swing.JTable paymentTable;
    private javax.swing.JComboBox paymentTypeField;
    /**
     * Holds the result of the last performFilter run and is the source of summaryTable.
     */
    private List<entity.Paymentsummary> paymentsummaryList;
    /**
     * Replaced on every performFilter run.
     */
    private javax.persistence.Query paymentsummaryQuery;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField searchFilter;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
