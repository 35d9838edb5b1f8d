/*
 * Lists check payments for the chosen customer and dates, and lets only the deposit date of the
 * selected one be edited. The constructor hands the summary table, its observable list, the entity
 * class, the entity manager, the binding group and the buttons to BaseTransaction. That base class
 * then runs edit, save and cancel with a row lock on the selected record. Load runs performFilter,
 * which rebuilds a JPQL query from the filter fields and refills the summary list. Each settled
 * selection change calls rowSelectionChanged, which copies the selected summary's payment lines
 * into the detail list. Detail fields follow the selected row through bindings on the summary
 * table's selected element.
 */
package form.transaction;

import entity.Paymentsummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lookup.BaseLookup;

/**
 * Check Management: check payments (payment type 'C') listed by date and customer. Only the
 * deposit date is edited; until that date comes the check still counts in the customer's balance.
 */
public class Checks extends BaseTransaction {

    /**
     * initComponents creates every component and binding that the setters receive. The table is
     * registered before the buttons, and the binding group before any call to enableColumn.
     */
    public Checks() {
        initComponents();

        // The base transaction enables this button only in NORMAL, so loading cannot replace the
        // list during an edit.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);

        // checks are added and deleted on the Receivable screen, so these two stay off the layout
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The only component enabled while editing; every other detail field is disabled in
        // initComponents and never registered here.
        addBaseEditableAlways(depositDateField);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects every binding below so that they are all bound together near the end of
        // initComponents.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Shared with the base form through setBaseEntityManager, so the filter query, the edit
        // lock and the commit all use one persistence context.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // "0 = 1" matches no row, so the list starts empty until Load; performFilter replaces this
        // query object.
        paymentsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p WHERE 0 = 1");
        // Wrapped as an observable list so the table binding sees each clear and add and redraws
        // its rows.
        paymentsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        // Also starts empty; only rowSelectionChanged fills it with the selected summary's lines.
        paymentQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE 0 = 1");
        paymentList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        paymentNoField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        customerCodeField = new BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        documentNoField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        paymentDateField = new com.toedter.calendar.JDateChooser();
        jLabel7 = new javax.swing.JLabel();
        depositDateField = new com.toedter.calendar.JDateChooser();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        paymentTable = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        customerCodeFilter = new BaseLookup();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel16 = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Sets the size that pack below lays out to.
        setPreferredSize(new java.awt.Dimension(1000, 550));

        // Sorting means view and model rows can differ, which is why the base class converts
        // indices before reading the list.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Binds one row per element of paymentsummaryList. Each column is made read-only, so the
        // table itself never edits a record.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentNo}"));
        // Column names set here are the names enableColumn matches against.
        columnBinding.setColumnName("Payment No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(entity.Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Check No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentDate}"));
        columnBinding.setColumnName("Payment Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${depositDate}"));
        columnBinding.setColumnName("Deposit Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Indices follow the binding order: 1 is Customer, 3 Payment Date and 4 Deposit Date.
        summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);

        jLabel1.setText("Payment No.:");

        // Disabled and never registered as editable, so it stays read-only in every state.
        paymentNoField.setEnabled(false);

        // Shows the payment number of the row selected in the summary table, and changes whenever
        // the selection changes.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "paymentNoFieldText");
        // With no row selected, or a null value, the field receives null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Customer:");

        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Check No.:");

        documentNoField.setEnabled(false);

        // Shows the check number of the selected row.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        // Here a null or unreadable value shows as an empty string.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Payment Date:");

        // Formatted with the base form's date format like the other date fields.
        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "paymentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Deposit Date:");

        depositDateField.setDateFormatString(dateFormat);
        // Disabled at start; addBaseEditableAlways in the constructor toggles it with the form
        // state.
        depositDateField.setEnabled(false);
        depositDateField.setName("depositDateField"); // NOI18N

        // READ_WRITE writes a picked date back onto the selected Paymentsummary. After Edit that
        // is the locked instance placed in the list, so Save commits the new deposit date.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.depositDate}"), depositDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "depositDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");

        cancelButton.setText("Cancel");

        // No row sorter here, so its rows keep the order of the payment list.
        paymentTable.setName("paymentTable"); // NOI18N
        // Fixed row height for the detail table.
        paymentTable.setRowHeight(20);

        // Binds the detail table to paymentList; the first two columns read through each payment's
        // withdrawalID.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalID.withdrawalNo}"));
        columnBinding.setColumnName("Invoice No.");
        columnBinding.setColumnClass(entity.Withdrawalsummary.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalID.itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        // Paid amount is read-only like the other detail columns.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(paymentTable);
        // Index 1 is Item and 2 Paid Amount, in binding order.
        paymentTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        paymentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);

        // Detail panel: the summary fields in two label and value columns, the edit buttons below
        // them, then the payment lines.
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
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(paymentNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                            .addComponent(customerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                            .addComponent(documentNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel7))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(paymentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                            .addComponent(depositDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(jSeparator1)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows stack the field pairs, the buttons, the separator and the payment table, which
        // takes the extra height.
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
                    .addComponent(jLabel2)
                    .addComponent(customerCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(depositDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(documentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        jLabel6.setText("Customer:");

        // Picks a customer for the filter; when it holds no entity, the customer condition is left
        // out of the query.
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jLabel15.setText("Date:");

        // Same date format as the detail fields.
        fromDateFilter.setDateFormatString(dateFormat);

        jLabel16.setText("To:");

        toDateFilter.setDateFormatString(dateFormat);

        // Shares mnemonic L with the Load label of the report forms.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");

        // Filter panel: customer on top, the date range under it, and Load at the right.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel15))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel16)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                    .addComponent(filterButton, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        // Left column holds the filter panel above the summary table, and the detail panel fills
        // the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE))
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

        // Binds the whole group at once, after every binding has been added.
        bindingGroup.bind();

        // Sizes the frame from the preferred size set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    @Override
    protected void rowSelectionChanged() {
        paymentList.clear();
        if (summaryTable.getSelectedRow() != -1) {
            paymentList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentList());
        }
        super.rowSelectionChanged();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        paymentsummaryList.clear();
        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();
        query.append(" SELECT paymentsummary ");
        query.append("   FROM Paymentsummary paymentsummary ");
        // The fixed conditions keep payment type 'C', drop status 'C' (which the base status
        // renderer shows as Cancelled) and skip rows with no customer. Each optional clause below
        // starts with AND and ends with a space, so the pieces join without further keywords.
        query.append("  WHERE paymentsummary.paymentType = 'C' AND paymentsummary.status <> 'C' AND paymentsummary.customerCode IS NOT NULL ");
        // Each filter that is set adds one clause and one parameter. For example, a customer and a
        // start date alone give "... AND paymentsummary.customerCode = :customer AND
        // paymentsummary.paymentDate >= :fromDate ORDER BY paymentsummary.paymentDate" with two
        // parameters.
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND paymentsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY paymentsummary.paymentDate ");

        // Replaces the field's query on each Load; the map keys are the same names used in the
        // clauses above.
        paymentsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            paymentsummaryQuery.setParameter(key, param.get(key));
        }
        // Added to the observable list, so the bound table shows the new rows.
        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private javax.swing.JButton deleteButton;
    /**
     * The one detail field enabled while editing.
     */
    private com.toedter.calendar.JDateChooser depositDateField;
    private javax.swing.JTextField documentNoField;
    private javax.swing.JButton editButton;
    /**
     * The same instance the base transaction locks and commits with.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextField paymentNoField;
    private com.toedter.calendar.JDateChooser paymentDateField;
    /**
     * Detail lines of the selected summary, refilled on each selection change.
     */
    private List<entity.Payment> paymentList;
    private javax.persistence.Query paymentQuery;
    private javax.swing.JTable paymentTable;
    /**
     * The base list: its model indices match summaryTable's model rows.
     */
    private List<entity.Paymentsummary> paymentsummaryList;
    /**
     * Rebuilt by each performFilter call with the current filter clauses.
     */
    private javax.persistence.Query paymentsummaryQuery;
    private javax.swing.JButton saveButton;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
