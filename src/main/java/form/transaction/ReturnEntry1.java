/*
 * Lets a user list, add, edit, approve and soft-delete returns against a customer's invoice lines,
 * with every return and detail line held in one JPA entity manager. The Load button runs
 * performFilter to fill the summary table. Selecting a row makes rowSelectionChanged copy that
 * return's details into the detail table, and the header fields follow the selected row through
 * bindings. Add Detail opens a lookup of the customer's invoice lines and links each picked line
 * to the return in both directions; Delete Detail and performDelete undo those links through
 * removeDetail. Approve and Delete end the transaction left open by a successful performEdit with
 * a commit or a rollback, and customSave numbers new returns and recomputes line quantities and
 * the amount.
 */
package form.transaction;

import common.LoginInfo;

import editor.DoubleEditor;

import entity.Withdrawal;
import entity.Withdrawalreturn;
import entity.Withdrawalreturndetail;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

import lookup.BaseLookup;
import lookup.WithdrawalDialog;

/**
 * A customer's return of delivered goods, picked from the customer's approved invoice lines. Save
 * recomputes the return amount and each line's returned quantity, so the stock counts again.
 */
public class ReturnEntry1 extends BaseTransaction {

    /**
     * Its constants' names matter: addDetailButtonActionPerformed sends the first letter of the
     * chosen constant as the invoice type filter, so LILOAN yields "L".
     */
    public enum FormFunction {
        LILOAN
    };

    /**
     * Fixed at construction; it decides which type of invoice lines the Add Detail lookup offers.
     */
    private FormFunction formFunction;

    /**
     * initComponents must run first, because every setBase and addBaseEditableAlways call below
     * passes a component or list that it creates, and those fields are still null before it runs.
     */
    public ReturnEntry1(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalreturnList);
        setBaseClass(Withdrawalreturn.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // Only these five controls are registered through addBaseEditableAlways; return number,
        // approver, approval date and amount are not, and their bindings only read from the
        // selected row.
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(returnDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);

        // Only the two date filters go through setFieldProperties; the customer and search filters
        // do not.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time no persistence unit is opened, so the queries are null and the lists
        // empty; at run time one entity manager serves every query, find, merge and commit on this
        // form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches nothing, so the form opens with an empty summary list until
        // performFilter replaces its contents.
        withdrawalreturnQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalreturn w WHERE 0 = 1");
        // The list is wrapped as an observable list so the table binding sees later clear and
        // addAll calls and redraws the rows.
        withdrawalreturnList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalreturnQuery.getResultList());
        withdrawalreturndetailQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalreturndetail w WHERE 0 = 1");
        // The same empty start applies to the detail list, which rowSelectionChanged later refills
        // from the selected return.
        withdrawalreturndetailList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalreturndetailQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        returnNoField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        customerCodeField = new BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        remarksField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        returnDateField = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        approvedByField = new BaseLookup();
        jLabel6 = new javax.swing.JLabel();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        jLabel7 = new javax.swing.JLabel();
        amountField = new javax.swing.JFormattedTextField();
        approveButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        detailTable = new javax.swing.JTable();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        customerCodeFilter = new BaseLookup();
        jLabel9 = new javax.swing.JLabel();
        searchFilter = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel11 = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new java.awt.Dimension(1100, 600));

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE table binding over the observable list; performFilter changes the rows by
        // changing this list's contents, never by replacing the list.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalreturnList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${returnNo}"));
        columnBinding.setColumnName("Return No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(entity.Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${returnDate}"));
        columnBinding.setColumnName("Return Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Indexes count the columns in the order they were bound above: 2 is Return Date and 3 is
        // Status.
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Return No.:");

        returnNoField.setEnabled(false);

        // READ only: the return number is set in customSave, never typed, so nothing flows back
        // from the disabled field.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.returnNo}"), returnNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "returnNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Customer:");

        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // READ_WRITE: picking a customer in the lookup writes the entity into the selected return,
        // which addDetailButtonActionPerformed then reads.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Remarks:");

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Return Date:");

        returnDateField.setDateFormatString(dateFormat);
        returnDateField.setEnabled(false);
        returnDateField.setName("returnDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.returnDate}"), returnDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "returnDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Approved By:");

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);

        // Approver, approval date and amount are bound READ only; approveButtonActionPerformed and
        // customSave set them on the entity, and the fields just show them.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Approved Date:");

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Amount:");

        // Pattern "#,##0.00" shows, for example, 1234.5 as 1,234.50.
        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.amount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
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

        detailTable.setAutoCreateRowSorter(true);
        detailTable.setName("detailTable"); // NOI18N
        detailTable.setRowHeight(20);

        // Every column but the last reads through withdrawalID, the linked invoice line, so
        // invoice number, item, price and released quantity come from the invoice and only the
        // quantity belongs to the return line.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalreturndetailList, detailTable, "detailTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalID.withdrawalNo.documentNo}"));
        columnBinding.setColumnName("Invoice #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalID.itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalID.price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalID.releasedQuantity}"));
        columnBinding.setColumnName("Released Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Qty");
        columnBinding.setColumnClass(Double.class);
        // The Qty column starts read-only here; setFormState switches it on or off through
        // enableColumn depending on the form state.
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(detailTable);
        detailTable.getColumnModel().getColumn(1).setPreferredWidth(150);
        detailTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        // Column 4 is Qty; the editor uses the same "#,##0.00" pattern as the amount field.
        detailTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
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

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(returnNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(customerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(remarksField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(returnDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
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
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(returnNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(returnDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(customerCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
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

        jLabel8.setText("Customer:");

        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);

        jLabel9.setText("Search:");

        jLabel10.setText("Date:");

        fromDateFilter.setDateFormatString(dateFormat);

        jLabel11.setText("To:");

        toDateFilter.setDateFormatString(dateFormat);

        filterButton.setMnemonic('L');
        filterButton.setText("Load");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(searchFilter)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel11)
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
                    .addComponent(jLabel8)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel10)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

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

        // Adds nothing to the two table bindings, which were already bound on their own; this
        // binds the header field bindings added to the group.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Approves the selected return only when its status is 'N'; any other status shows a message
     * and rolls back.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // When performEdit returns true, a transaction is active on entityManager, and both
        // branches below must end it with commit or rollback.
        if (performEdit(entityManager, summaryTable, withdrawalreturnList)) {
            Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
            if (withdrawalreturn.getStatus() == 'N') {
                withdrawalreturn.setStatus('A');
                // merge returns an instance managed by this entity manager, so the return refers
                // to a user object of the same persistence context as itself.
                withdrawalreturn.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                withdrawalreturn.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, withdrawalreturn.getReturnNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Refreshes the detail table and the button states, so Approve turns off once the
            // status is 'A'.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Lets the user pick invoice lines of the return's customer and adds one detail line per
     * picked invoice line that is not already linked to this return.
     */
    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
        // The lookup filters by customer, so without one there is nothing to offer.
        if (withdrawalreturn.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
            return;
        }
        // Copied into a final local so the anonymous dialog subclass below can read it.
        final String customerCode = withdrawalreturn.getCustomerCode().getCustomerCode();
        // approved invoice lines of the customer, of this form's type
        WithdrawalDialog withdrawalDialog = new WithdrawalDialog(getMainMDI(), null, false, "AND withdrawalsummary.CustomerCode = ? AND withdrawalsummary.Type = ? ", entityManager) {
            {
                // The instance initializer fills parameters in the order of the two ?
                // placeholders: customer code first, then the type letter, for example "L" for
                // LILOAN.
                parameters.add(customerCode);
                parameters.add(formFunction.toString().substring(0, 1));
            }
        };
        // Places the dialog so its right edge lines up with the button's right edge and its bottom
        // sits 5 pixels above the button; a button at (900, 500), 100 wide, with a 400 by 300
        // dialog, puts the dialog at (600, 195).
        Point p = addDetailButton.getLocationOnScreen();
        p.move(p.x - withdrawalDialog.getWidth() + addDetailButton.getWidth(), p.y - withdrawalDialog.getHeight() - 5);
        withdrawalDialog.setLocation(p);
        withdrawalDialog.loadData();
        withdrawalDialog.setVisible(true);
        // Reads the chosen keys once setVisible returns; the null check is repeated on every pass,
        // and a null list adds nothing.
        for (int k = 0; withdrawalDialog.getPrimaryKeyList() != null && k < withdrawalDialog.getPrimaryKeyList().size(); k++) {
            Withdrawal withdrawal = entityManager.find(Withdrawal.class, withdrawalDialog.getPrimaryKeyList().get(k));
            // one line of this return per invoice line
            if (withdrawal.getReturnNo() == withdrawalreturn) {
                // An invoice line already pointing at this return is skipped, so picking it twice
                // does not give it a second detail line.
                continue;
            }
            Withdrawalreturndetail withdrawalreturndetail = new Withdrawalreturndetail();
            // Both sides of each association are set here, on the return's list and the invoice
            // line's list, so the object graph agrees before anything is saved.
            withdrawalreturndetail.setReturnNo(withdrawalreturn);
            withdrawalreturndetail.setWithdrawalID(withdrawal);
            withdrawalreturn.getWithdrawalreturndetailList().add(withdrawalreturndetail);
            withdrawal.getWithdrawalreturndetailList().add(withdrawalreturndetail);
            // the link the reports and the delete checks of the invoice screens read
            withdrawal.setReturnNo(withdrawalreturn);
            // Adding to the bound detail list shows the new row; the last row is selected with
            // focus on column 4, the Qty column, ready for typing.
            withdrawalreturndetailList.add(withdrawalreturndetail);
            selectRow(detailTable, withdrawalreturndetailList.size() - 1);
            detailTable.requestFocusInWindow();
            detailTable.setColumnSelectionInterval(4, 4);
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Removes the selected detail row from the table and unlinks it from its return and invoice
     * line.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        if (detailTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
            return;
        }
        // The table has a row sorter, so the view index is mapped to the model index before
        // removing; otherwise a sorted table would remove a different line.
        Withdrawalreturndetail withdrawalreturndetail = withdrawalreturndetailList.remove(detailTable.convertRowIndexToModel(detailTable.getSelectedRow()));
        // The table list is a copy, so removing from it alone would leave the detail in the
        // return's own list; removeDetail also unlinks it there and on the invoice line.
        removeDetail((Withdrawalreturn) fetchEntityFromList(), withdrawalreturndetail);
        selectRow(detailTable, withdrawalreturndetailList.size() - 1);
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    // New details have no ID yet and are all equal, so they are removed by identity.
    private void removeDetail(Withdrawalreturn withdrawalreturn, Withdrawalreturndetail withdrawalreturndetail) {
        // The invoice line is read before unlinking so its back-reference and returned quantity
        // can be fixed afterwards.
        Withdrawal withdrawal = withdrawalreturndetail.getWithdrawalID();
        removeElement(withdrawalreturn.getWithdrawalreturndetailList(), withdrawalreturndetail);
        removeElement(withdrawal.getWithdrawalreturndetailList(), withdrawalreturndetail);
        // Under JPA, remove ignores a new entity that was never persisted, so details added in
        // this edit session are just dropped.
        entityManager.remove(withdrawalreturndetail);
        // The back-reference is cleared only when it still points at this return; a link to a
        // different return is left in place.
        if (withdrawal.getReturnNo() == withdrawalreturn) {
            withdrawal.setReturnNo(null);
        }
        // Recomputed after the detail has left the invoice line's list, so the new total leaves
        // this line out.
        withdrawal.recomputeReturnQuantity();
    }

    @Override
    protected void customSave() {
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
        if (formState == FormState.ADD) {
            withdrawalreturn.setReturnNo(generateSeries("RT-"));
        }
        // Only details still in the return's list are recomputed; removed ones were already
        // handled by removeDetail.
        for (Withdrawalreturndetail withdrawalreturndetail : withdrawalreturn.getWithdrawalreturndetailList()) {
            withdrawalreturndetail.getWithdrawalID().recomputeReturnQuantity();
        }
        // The return's amount is recomputed on the entity after the per-line quantities, as the
        // last step.
        withdrawalreturn.recomputeAmount();
    }

    @Override
    protected void rowSelectionChanged() {
        withdrawalreturndetailList.clear();
        if (summaryTable.getSelectedRow() != -1) {
            // Copies the return's details into the bound list instead of binding the entity's list
            // directly, so the table and the entity hold separate lists that the detail handlers
            // keep in step.
            withdrawalreturndetailList.addAll(((Withdrawalreturn) fetchEntityFromList()).getWithdrawalreturndetailList());
            selectRow(detailTable, 0);
        }
        // Button states are set before the base class handles the selection change.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Sets Approve, Edit and Delete from the selected return's status and the user's rights;
     * Approve starts disabled and is enabled only with a selected row in NORMAL state.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        if (summaryTable.getSelectedRow() != -1 && formState == FormState.NORMAL) {
            Withdrawalreturn w = (Withdrawalreturn) fetchEntityFromList();
            // Rights are looked up by name, baseTitle followed by a suffix; with a baseTitle of
            // "Return", Approve needs the right "Return - Approve".
            approveButton.setEnabled(w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"));
            // && binds tighter than ||, so Edit is enabled for status 'N' with the Edit right, or
            // for status 'A' with the Edit Approved right.
            editButton.setEnabled(w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")
                    || w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved"));
            // Delete is enabled for any status but 'C', the status performDelete sets.
            deleteButton.setEnabled(w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete"));
        }
    }

    @Override
    protected void setFormState(FormState formState) {
        // The base class changes state first; the Qty column is then made editable in any state
        // other than NORMAL, and the buttons are recomputed for the new state.
        super.setFormState(formState);
        enableColumn(detailTable, "Qty", formState != FormState.NORMAL);
        updateButtonState();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        withdrawalreturnList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        // The always-true 1 = 1 lets each filter be appended as a plain AND clause without
        // tracking whether it is the first.
        query.append(" SELECT withdrawalreturn FROM Withdrawalreturn withdrawalreturn WHERE 1 = 1 ");
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND withdrawalreturn.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (!searchFilter.getText().isEmpty()) {
            // One named parameter serves both columns; with "abc" typed, returns whose number or
            // remarks contain abc anywhere match.
            query.append("AND (withdrawalreturn.returnNo LIKE :search OR withdrawalreturn.remarks LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive, using >= and <= against returnDate.
            query.append("AND withdrawalreturn.returnDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND withdrawalreturn.returnDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        withdrawalreturnQuery = entityManager.createQuery(query.toString());
        // Parameters are bound by the names used in the clauses above, so each key added to the
        // map must match a :name in the query text.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            withdrawalreturnQuery.setParameter(key, param.get(key));
        }
        // The list is cleared before the query and filled after, so the bound table shows only the
        // new results.
        withdrawalreturnList.addAll(withdrawalreturnQuery.getResultList());
    }

    // soft delete: the lines are removed, so the invoice lines get their quantities back, and the
    // return is kept as 'C'
    @Override
    protected void performDelete(ActionEvent evt) {
        // Requires a selected row, then the transaction opened by performEdit, then a
        // confirmation; declining rolls that transaction back.
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (performEdit(entityManager, summaryTable, withdrawalreturnList)) {
            Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // Iterates over a copy because removeDetail removes each detail from this same
                // list, which would break a loop over the live list.
                for (Withdrawalreturndetail withdrawalreturndetail : new ArrayList<>(withdrawalreturn.getWithdrawalreturndetailList())) {
                    removeDetail(withdrawalreturn, withdrawalreturndetail);
                }
                // The table's copy of the details is cleared as well, since the return no longer
                // has any.
                withdrawalreturndetailList.clear();
                withdrawalreturn.update();
                withdrawalreturn.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        // Runs in all paths so Edit and Delete reflect the new 'C' status or the unchanged record.
        updateButtonState();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JFormattedTextField amountField;
    private javax.swing.JButton approveButton;
    private BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private javax.swing.JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JTable detailTable;
    private javax.swing.JButton editButton;
    /**
     * Shared by every query, find, merge and transaction on this form; details and invoice lines
     * found through it are compared by identity in addDetailButtonActionPerformed and
     * removeDetail.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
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
    private javax.swing.JTextField remarksField;
    private com.toedter.calendar.JDateChooser returnDateField;
    private javax.swing.JTextField returnNoField;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField searchFilter;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    /**
     * Bound to the summary table; performFilter clears and refills it, and fetchEntityFromList
     * reads the selected return out of it.
     */
    private java.util.List<entity.Withdrawalreturn> withdrawalreturnList;
    /**
     * Reassigned by performFilter on every Load; the initial query built in initComponents returns
     * no rows.
     */
    private javax.persistence.Query withdrawalreturnQuery;
    /**
     * Bound to the detail table; holds a copy of the selected return's details that
     * rowSelectionChanged rebuilds and the detail handlers update.
     */
    private java.util.List<entity.Withdrawalreturndetail> withdrawalreturndetailList;
    /**
     * Used only to give the detail list an empty start in initComponents.
     */
    private javax.persistence.Query withdrawalreturndetailQuery;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
