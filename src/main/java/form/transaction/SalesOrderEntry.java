/*
 * Provides an internal window for finding, editing, approving and soft-deleting sales order
 * headers (Salesordersummary) and their item lines (Salesorder). performFilter builds a JPQL query
 * from the customer, search and date filters and fills the header list shown in the left table.
 * Selecting a header makes rowSelectionChanged copy that header's lines into salesorderList, which
 * drives the detail table, while the header fields follow the selected row through bindings. One
 * entityManager, created per window, is shared by every handler, and approve and delete finish the
 * transaction a successful performEdit leaves open with a commit or rollback. updateButtonState
 * re-derives Approve, Edit and Delete from the selected header's status and the login's rights.
 */
package form.transaction;

import common.LoginInfo;

import editor.DoubleEditor;

import entity.Item;
import entity.Salesorder;
import entity.Salesordersummary;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

import lookup.BaseLookup;
import lookup.ItemDialog;

/**
 * Sales orders of a customer. Approved orders ('A') offer their open lines to the Sales Invoice
 * through SalesorderDialog.
 */
public class SalesOrderEntry extends BaseTransaction {

    /**
     * Wires this window into BaseTransaction by handing it the header table, its list, the entity
     * class, the shared entity manager, the binding group and the five standard action buttons.
     */
    public SalesOrderEntry() {
        // Must run first, because every component and list passed to the base class below is
        // created inside initComponents and is still null before it.
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(salesordersummaryList);
        setBaseClass(Salesordersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // These seven components are created disabled in initComponents and are registered as a
        // separate group. The number, prepared-by, approved-by, approved-date and total fields are
        // left out of this group.
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(orderDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    /**
     * Builds the persistence objects, widgets, bindings and layouts. The entity manager must exist
     * before the two queries that use it, and bindingGroup.bind near the end only runs once every
     * binding has been added.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // A new factory and entity manager for the "PU" unit are opened per window instance, so
        // entities loaded here are managed only by this window. At design time it is null, and the
        // queries below are skipped too.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so the header list starts empty and stays so until
        // performFilter refills it.
        salesordersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesordersummary s WHERE 0 = 1");
        // Wrapping the result in an observable list is what lets the later clear and addAll calls
        // in performFilter update the bound table. A plain list would not notify the binding.
        salesordersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesordersummaryQuery.getResultList());
        // Same empty-start pattern for the lines. This query is only used here, because
        // rowSelectionChanged fills salesorderList from the selected header, not from a query.
        salesorderQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesorder s WHERE 0 = 1");
        salesorderList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesorderQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        salesOrderNoField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        customerCodeField = new BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        supplierCodeField = new BaseLookup();
        jLabel4 = new javax.swing.JLabel();
        termCodeField = new BaseLookup();
        jLabel5 = new javax.swing.JLabel();
        remarksField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        orderDateField = new com.toedter.calendar.JDateChooser();
        jLabel7 = new javax.swing.JLabel();
        preparedByField = new BaseLookup();
        jLabel8 = new javax.swing.JLabel();
        approvedByField = new BaseLookup();
        jLabel9 = new javax.swing.JLabel();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        totalAmountField = new javax.swing.JFormattedTextField();
        approveButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        salesorderTable = new javax.swing.JTable();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        customerCodeFilter = new BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        searchFilter = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel14 = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new java.awt.Dimension(1100, 600));

        // With a row sorter, view row numbers can differ from positions in the bound list, which
        // is why deleteDetailButtonActionPerformed converts the selected row with
        // convertRowIndexToModel.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Binds the header table to salesordersummaryList. Every column below is marked
        // non-editable, so headers are changed only through the fields on the right.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesordersummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${salesOrderNo}"));
        columnBinding.setColumnName("Sales Order No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer");
        // The column class is the Customer entity, which JTable has no specific renderer for. It
        // falls back to the Object renderer, which shows the entity's toString().
        columnBinding.setColumnClass(entity.Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${orderDate}"));
        columnBinding.setColumnName("Order Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Indexes follow the binding order above: 0 number, 1 customer, 2 order date, 3 status.
        // Adding or reordering a column binding shifts these indexes.
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Sales Order No.:");

        salesOrderNoField.setEnabled(false);
        salesOrderNoField.setName("salesOrderNoField"); // NOI18N

        // Each header field is bound to the table's selectedElement, so it shows the header
        // currently selected, and READ_WRITE pushes edits back into that entity.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.salesOrderNo}"), salesOrderNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "salesOrderNoFieldText");
        // With no selection, or a header with a null number, the text shows empty instead of
        // failing the binding.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Customer:");

        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // Lookup fields bind their entity property, and a missing selection or null customer
        // clears the lookup.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Supplier:");

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Terms:");

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Remarks:");

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Order Date:");

        // All date choosers use the same dateFormat pattern, so dates in fields and filters
        // display alike.
        orderDateField.setDateFormatString(dateFormat);
        orderDateField.setEnabled(false);
        orderDateField.setName("orderDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.orderDate}"), orderDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "orderDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Prepared By:");

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Approved By:");

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Approved Date:");

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Total Amount:");

        // Displays the total with grouping and two decimals. For example, 1234.5 is shown as
        // 1,234.50.
        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);

        // Unlike the other header bindings this one is READ only, so the value typed into the
        // field is never written back into the header's totalAmount.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Alt+P triggers Approve, since 'A' is already Add's mnemonic.
        approveButton.setMnemonic('p');
        approveButton.setText("Approve");
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        // Add, Edit, Delete, Save and Cancel get no listener in this method. They are handed to
        // the base class through the setBase...Button calls in the constructor.
        addButton.setMnemonic('A');
        addButton.setText("Add");

        editButton.setMnemonic('E');
        editButton.setText("Edit");

        deleteButton.setText("Delete");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");

        cancelButton.setText("Cancel");

        salesorderTable.setAutoCreateRowSorter(true);
        salesorderTable.setName("salesorderTable"); // NOI18N
        salesorderTable.setRowHeight(20);

        // Binds the detail table to salesorderList, not to the header's own line list. The add and
        // delete handlers therefore update both lists themselves.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesorderList, salesorderTable, "salesorderTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        // All detail columns start non-editable. setFormState turns Qty, Price and the five
        // Percentage columns on by looking them up by these exact column names, so renaming a
        // header breaks that lookup.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // The five names "Percentage 1" to "Percentage 5" match the "Percentage " + i loop in
        // setFormState for i = 1..5.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage1}"));
        columnBinding.setColumnName("Percentage 1");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage2}"));
        columnBinding.setColumnName("Percentage 2");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage3}"));
        columnBinding.setColumnName("Percentage 3");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage4}"));
        columnBinding.setColumnName("Percentage 4");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage5}"));
        columnBinding.setColumnName("Percentage 5");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Served Qty is never passed to enableColumn, so it stays read-only in every form state.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Served Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(salesorderTable);
        // Detail column indexes: 0 Item, 1 Qty, 2 Price, 3 to 7 Percentage 1 to 5, 8 Amount, 9
        // Served Qty.
        salesorderTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        // Qty is edited with a whole-number pattern, for example 1,500, and Price with two
        // decimals, for example 1,500.00.
        salesorderTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0"));
        salesorderTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
        salesorderTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        // Index 8 is Amount, per the order above, so it uses the same amount renderer as Price.
        salesorderTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        // Add Detail and Delete Detail get listeners here. They are also registered with
        // addBaseEditableAlways in the constructor.
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        // Right-hand panel: two label and field columns for the header, a trailing row of action
        // buttons, a separator, the detail table, and a trailing row of detail buttons.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(salesOrderNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(customerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(supplierCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(termCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(remarksField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(orderDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(totalAmountField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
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
            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addDetailButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteDetailButton))
        );
        // Rows pair the header fields left to right: number with order date, customer with
        // prepared by, supplier with approved by, terms with approved date, remarks with total.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(salesOrderNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(orderDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(customerCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(supplierCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(termCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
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
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );

        // Filter panel above the header table. Its customer, search and date values are read only
        // when performFilter runs.
        jLabel11.setText("Customer:");

        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);

        jLabel12.setText("Search:");

        jLabel13.setText("Date:");

        fromDateFilter.setDateFormatString(dateFormat);

        jLabel14.setText("To:");

        toDateFilter.setDateFormatString(dateFormat);

        // Alt+L triggers Load. This button gets no listener here and is registered through
        // setBaseFilterButton instead.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12)
                    .addComponent(jLabel13))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(searchFilter)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel14)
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
                    .addComponent(jLabel11)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel12)
                    .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel13)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        // Window layout: filter panel stacked over the header table on the left, with the detail
        // panel beside it taking the remaining width and full height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Activates the field bindings added above. Before this call, the header fields do not
        // follow the table selection.
        bindingGroup.bind();

        // Sizes the window to its components' preferred sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // A true result leaves a transaction active, since each branch below ends it with commit
        // or rollback. On false nothing else happens here, not even the refresh.
        if (performEdit(entityManager, summaryTable, salesordersummaryList)) {
            Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
            // Only status 'N' is approved. Any other status, including 'C', takes the else branch
            // and gets the already-approved message.
            if (salesordersummary.getStatus() == 'N') {
                salesordersummary.setStatus('A');
                // Assigning the result of merge ensures the approver reference is an instance
                // managed by this window's entity manager, whatever context the logged-in user
                // object came from.
                salesordersummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                salesordersummary.setApprovedDate(new Date());
                // Commits status 'A', the approver and the current date-time together in one
                // transaction.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, salesordersummary.getSalesOrderNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                // Ends the transaction opened for the edit without writing anything.
                entityManager.getTransaction().rollback();
            }
            // Reloads the lines and recomputes the buttons. After approval the status is 'A', so
            // Approve becomes disabled.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // Lines are attached to the header selected in the table.
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        ItemDialog itemDialog = new ItemDialog(getMainMDI(), null, null, getBaseEntityManager());
        // Places the dialog so its right edge lines up with the button's and its bottom sits 5 px
        // above it. For a button at (900, 700) with width 100 and a 400×300 dialog: x = 900 - 400
        // + 100 = 600, y = 700 - 300 - 5 = 395.
        Point p = addDetailButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        // Data is loaded before the dialog is shown, and the loop below reads its key list only
        // after setVisible returns.
        itemDialog.loadData();
        itemDialog.setVisible(true);
        // A null or empty key list adds nothing. Each key yields one new line pointing to this
        // header, with its item resolved by primary key through the shared entity manager. Picking
        // the same item twice creates two lines.
        for (int k = 0; itemDialog.getPrimaryKeyList() != null && k < itemDialog.getPrimaryKeyList().size(); k++) {
            Salesorder salesorder = new Salesorder();
            salesorder.setSalesOrderNo(salesordersummary);
            salesorder.setItemCode(entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k)));
            // Captured before the add so the event carries the real change, for example 3 to 4.
            // Listeners bound to numberOfItems learn of it only through this explicit event.
            int oldNumberOfItems = salesordersummary.getNumberOfItems();
            salesordersummary.getSalesorderList().add(salesorder);
            salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
            // Also added to the table's list, because that list is separate from the header's
            // getSalesorderList.
            salesorderList.add(salesorder);
            // Each pass selects the newest row, so after the loop the last added line is selected,
            // with focus on column 1 (Qty) for typing the quantity.
            selectRow(salesorderTable, salesorderList.size() - 1);
            salesorderTable.requestFocusInWindow();
            salesorderTable.setColumnSelectionInterval(1, 1);
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // Stops when no detail row is selected, since getSelectedRow returns -1 then.
        if (salesorderTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
            return;
        }
        // Converts the view row to a list index because sorting can reorder the table. For
        // example, view row 0 may be list element 2.
        Salesorder salesorder = salesorderList.get(salesorderTable.convertRowIndexToModel(salesorderTable.getSelectedRow()));
        // A line with any withdrawal cannot be deleted, and the message names only the first
        // withdrawal's number.
        if (salesorder.getWithdrawalList() != null && !salesorder.getWithdrawalList().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Cannot delete the detail due to dependency of withdrawal #: "
                    + salesorder.getWithdrawalList().get(0).getWithdrawalNo().getWithdrawalNo());
            return;
        }
        // The line is removed from the table list, registered for removal with the entity manager,
        // and dropped from the header's list. No commit happens in this handler.
        salesorderList.remove(salesorder);
        entityManager.remove(salesorder);
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        // Same before-and-after pattern as in adding, for example 4 to 3, so numberOfItems
        // listeners update.
        int oldNumberOfItems = salesordersummary.getNumberOfItems();
        salesordersummary.getSalesorderList().remove(salesorder);
        salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
        // Selects the last remaining line, not the neighbour of the deleted one.
        selectRow(salesorderTable, salesorderList.size() - 1);
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    @Override
    protected boolean canSave() {
        // Save is refused while the header has no supplier, and the message comes from the
        // entity's msgValueRequired with the label "Supplier".
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        // the column is required, but the entity does not check it
        if (salesordersummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, salesordersummary.msgValueRequired("Supplier"));
            return false;
        }
        return true;
    }

    @Override
    protected void customSave() {
        // Only a new header gets a number, generated with the "SO-" prefix. In other states the
        // existing number is kept.
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (formState == FormState.ADD) {
            salesordersummary.setSalesOrderNo(generateSeries("SO-"));
        }
        // a line keeps the quantity and days it was first saved with
        for (Salesorder salesorder : salesordersummary.getSalesorderList()) {
            // A line is filled only while originalQuantity is null. For example, if a line is
            // first saved with quantity 10 and later edited to 12, originalQuantity stays 10. If
            // orderQuantity is still null at save time, originalQuantity stays null and the copy
            // is tried again on the next save.
            if (salesorder.getOriginalQuantity() == null) {
                salesorder.setOriginalQuantity(salesorder.getOrderQuantity());
                salesorder.setOriginalDays(salesorder.getDays());
            }
        }
    }

    @Override
    protected void rowSelectionChanged() {
        // Cleared first so lines of the previously selected header never stay in the table. With
        // nothing selected, the table stays empty.
        salesorderList.clear();
        if (summaryTable.getSelectedRow() != -1) {
            // Copies the selected header's lines into the table list and selects the first one.
            salesorderList.addAll(((Salesordersummary) fetchEntityFromList()).getSalesorderList());
            selectRow(salesorderTable, 0);
        }
        // This window's button rules are applied before the base class's own handling runs.
        updateButtonState();
        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        // Approve starts disabled and is only re-enabled for a selected header while the form is
        // NORMAL. Edit and Delete are assigned only inside the branch, so with no selection or
        // outside NORMAL they keep their previous state.
        approveButton.setEnabled(false);
        if (summaryTable.getSelectedRow() != -1 && formState == FormState.NORMAL) {
            Salesordersummary s = (Salesordersummary) fetchEntityFromList();
            // Rights are named baseTitle plus a fixed suffix, such as baseTitle + " - Approve".
            approveButton.setEnabled(s.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"));
            // && binds tighter than ||, so Edit means ('N' with Edit right) or ('A' with Edit
            // Approved right). A 'C' header is never editable, and an 'A' header needs the
            // separate right.
            editButton.setEnabled(s.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")
                    || s.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved"));
            // Any status except 'C' can be deleted by a user with the Delete right, approved
            // headers included.
            deleteButton.setEnabled(s.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete"));
        }
    }

    @Override
    protected void setFormState(FormState formState) {
        // The base class state change runs first, then the line columns are adjusted to match it.
        super.setFormState(formState);
        // Any state other than NORMAL, such as ADD, makes Qty, Price and Percentage 1 to 5
        // editable. Item, Amount and Served Qty stay read-only.
        boolean canEdit = formState != FormState.NORMAL;
        enableColumn(salesorderTable, "Qty", canEdit);
        enableColumn(salesorderTable, "Price", canEdit);
        for (int i = 1; i <= 5; i++) {
            enableColumn(salesorderTable, "Percentage " + i, canEdit);
        }
        // Leaving NORMAL therefore always disables Approve.
        updateButtonState();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared first so the list holds only the new result.
        salesordersummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        // WHERE 1 = 1 lets every optional clause start with AND. With every filter empty, the
        // query returns all headers, including status 'C'.
        query.append(" SELECT salesordersummary FROM Salesordersummary salesordersummary WHERE 1 = 1 ");
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND salesordersummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        // The search text is wrapped in % on both sides and matched against number or remarks
        // through one parameter used twice. For example, "12" becomes "%12%", which matches
        // SO-0120. Spaces alone count as a search.
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (salesordersummary.salesOrderNo LIKE :search OR salesordersummary.remarks LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        // Both date bounds are inclusive and are compared as full Date values.
        if (fromDateFilter.getDate() != null) {
            query.append("AND salesordersummary.orderDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND salesordersummary.orderDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // The query field is replaced on every load. Each parameter name collected above appears
        // in exactly one clause that was appended, so every setParameter call matches a
        // placeholder.
        salesordersummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            salesordersummaryQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list is what refreshes the bound header table.
        salesordersummaryList.addAll(salesordersummaryQuery.getResultList());
    }

    // soft delete: an order none of whose lines is invoiced is marked 'C' and kept
    @Override
    protected void performDelete(ActionEvent evt) {
        // Delete is a status change, not a removal. With no header selected it stops before any
        // transaction is opened.
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        // A true result leaves a transaction active, and every path inside ends it with commit or
        // rollback.
        if (performEdit(entityManager, summaryTable, salesordersummaryList)) {
            Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
            // If any line has a withdrawal the whole delete is refused, naming only the first one
            // found. This return also skips the updateButtonState call at the end.
            for (Salesorder salesorder : salesordersummary.getSalesorderList()) {
                if (salesorder.getWithdrawalList() != null && !salesorder.getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the sales order due to dependency of withdrawal #: "
                            + salesorder.getWithdrawalList().get(0).getWithdrawalNo().getWithdrawalNo());
                    entityManager.getTransaction().rollback();
                    return;
                }
            }
            // The user can still decline here, which rolls back without changes.
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                salesordersummary.update();
                // The header and its lines stay stored. Status 'C' then disables Approve, Edit and
                // Delete through updateButtonState.
                salesordersummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        // Recomputes the buttons after a commit, a rollback, or a false performEdit.
        updateButtonState();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton approveButton;
    private BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private javax.swing.JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JButton editButton;
    /**
     * Created in initComponents and shared by the base class, the approve, delete and filter code
     * and the detail handlers, so every pending change in this window lives in one persistence
     * context.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private com.toedter.calendar.JDateChooser orderDateField;
    private BaseLookup preparedByField;
    private javax.swing.JTextField remarksField;
    private javax.swing.JTextField salesOrderNoField;
    /**
     * Observable list behind the detail table. rowSelectionChanged rebuilds it from the selected
     * header, and the add and delete handlers keep it in step with the header's own list.
     */
    private java.util.List<entity.Salesorder> salesorderList;
    private javax.persistence.Query salesorderQuery;
    private javax.swing.JTable salesorderTable;
    /**
     * Observable list behind the header table. Only performFilter fills it, after clearing it.
     */
    private java.util.List<entity.Salesordersummary> salesordersummaryList;
    /**
     * Starts as the match-nothing query and is replaced by each filter run.
     */
    private javax.persistence.Query salesordersummaryQuery;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField searchFilter;
    private BaseLookup supplierCodeField;
    private BaseLookup termCodeField;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private javax.swing.JFormattedTextField totalAmountField;
    /**
     * Holds every header-field and table binding. It is bound once at the end of initComponents
     * and handed to the base class in the constructor.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
