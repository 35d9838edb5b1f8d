/*
 * Swing internal frame that edits a stock transfer as two paired records: a Receivingsummary
 * header with Receiving lines, and a Withdrawalsummary header with Withdrawal lines, both keyed by
 * the same number generated with the "ST-" prefix. Quantities are entered only on the withdrawal
 * lines. At save, customSave rolls them up per item into the receiving lines, after canSave has
 * checked each item against Inventory.getAvailableQuantity. Selecting a header row reloads both
 * line lists through rowSelectionChanged, and entityContainer carries the paired withdrawal header
 * between handlers. All handlers share one EntityManager whose transaction the base edit step
 * opens, and the FormFunction chosen at construction fixes the type codes written and filtered and
 * the letter passed to inventory and item lookups.
 */
package form.transaction;

import common.Inventory;
import common.LoginInfo;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.LockModeType;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.ItemDialog;

import panel.EntityContainer;

/**
 * Form for one FormFunction value; the base class drives the add, edit, save, cancel and delete
 * cycle, and this class supplies the hooks that keep the receiving and withdrawal sides in step.
 */
public class TransferEntry extends BaseTransaction 
{
	/**
	 * Per-item totals of released quantity keyed by item code string, with Double values, as they
	 * stood when the record entered add or edit state. performAdd leaves it empty and performEdit
	 * fills it; canSave subtracts these totals so quantities already released by this record are
	 * not counted twice against stock.
	 */
	HashMap map;
    /**
     * Fixed at construction. Its name's first letter ("L" for LILOAN, "B" for BOGO) goes to the
     * item dialog and the inventory check, and its value picks the type codes set in performAdd
     * and matched in performFilter.
     */
    private FormFunction formFunction;
    public static enum FormFunction {
        LILOAN,
        BOGO
    }

    /**
     * Builds the components, then registers the summary table, its list, the entity class, the
     * shared entity manager, the binding group and the record buttons with the base class, which
     * runs the record cycle through the hooks overridden below.
     */
    public TransferEntry(FormFunction formFunction)
    {
        initComponents();
        this.formFunction = formFunction;
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        
        // These components are enabled only while adding or editing.
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        
        // Applies the base class's setup to both date filters used by performFilter.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    //GEN-BEGIN:initComponents
    private void initComponents() {

        // Holds every auto binding created below; it is bound as a whole near the end of this
        // method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time there is no entity manager, and the queries and lists below fall back to
        // null and empty lists. At run time one manager is created from the "PU" persistence unit
        // and shared by every handler in this form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is false for every row, so these startup queries return empty lists;
        // the tables stay empty until performFilter loads headers and rowSelectionChanged loads
        // lines.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // Wrapping the result in an observable list lets the table bindings follow adds, removes
        // and sets made by the handlers, so the code below changes only the lists and never the
        // table models.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        // Carries the Withdrawalsummary paired with the selected or new Receivingsummary; handlers
        // read it to update the withdrawal header alongside the receiving header.
        entityContainer = new EntityContainer();
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        preparedByField = new BaseLookup();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        approveButton = new javax.swing.JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel12 = new javax.swing.JLabel();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        receiptNoField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        withdrawalTable = new javax.swing.JTable();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        viewTotalButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel16 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        itemCodeFilter = new BaseLookup();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();
        jLabel17 = new javax.swing.JLabel();
        searchFilter = new javax.swing.JTextField();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new java.awt.Dimension(1000, 619));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Binds the header table to receivingsummaryList. Rows follow the list, and the selected
        // element feeds the header fields bound further down. None of the four columns can be
        // edited in place.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Cutting No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receiptNo}"));
        columnBinding.setColumnName("Document No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Received Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column indexes follow the binding order above: 0 number, 1 document number, 2 received
        // date, 3 status. The date and status columns get the renderers from the base class.
        summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
        summaryTable.getColumnModel().getColumn(1).setPreferredWidth(10);
        summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each header field is bound to a property of the summary table's selected element.
        // Changing the row refreshes the field, and READ_WRITE writes edits back into that entity.
        // A null or unreadable source shows as null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // The number field is always disabled here and is not registered as editable, because
        // customSave generates the number.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        // The document date and approved date fields are never registered as editable in the
        // constructor. They only show the bound values, and approval or edit sets the approved
        // date in code.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Transfer No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        approveButton.setMnemonic('p');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        // Approval runs outside the base add/edit/save cycle and is handled fully in
        // approveButtonActionPerformed.
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Transfer Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        // This date is registered as editable in the constructor, and performFilter's date range
        // compares against the same actualReceivedDate property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N

        // Bound to receiptNo, which canSave requires to be non-empty and which performFilter
        // searches.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Document No.:");
        jLabel6.setName("jLabel6"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // Binds the line table to withdrawalList. Column 0 shows the item and column 1 the
        // released quantity. Only withdrawal lines are shown, because the receiving lines are
        // derived from them at save.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Transfer Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(withdrawalTable);
        // Column 1 is the "Transfer Qty" column that updateButtonState switches on and off by
        // name. It gets a numeric editor and the amount renderer, both using the two-decimal
        // grouped pattern.
        withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        withdrawalTable.getColumnModel().getColumn(1).setMaxWidth(100);
        withdrawalTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
        withdrawalTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.setName("addDetailButton"); // NOI18N
        // Detail add, delete and total handlers act on withdrawalList and the withdrawal header in
        // entityContainer.
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        viewTotalButton.setText("View Total");
        viewTotalButton.setName("viewTotalButton"); // NOI18N
        viewTotalButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewTotalButtonActionPerformed(evt);
            }
        });

        // Detail panel, top to bottom: header labels and fields in two label/field column pairs,
        // the record buttons row, a separator, the line table, and the detail buttons row.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(receiptNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                            .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                            .addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                            .addComponent(receivingNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel11)
                            .addComponent(jLabel12)
                            .addComponent(jLabel5))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(documentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(receivedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)))
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addDetailButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(viewTotalButton))
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                        .addComponent(cancelButton)))
                .addGap(6, 6, 6))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(receiptNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11))))
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabel13)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabel7)))
                    .addComponent(jLabel5)
                    .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(deleteButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 359, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE, false)
                    .addComponent(deleteDetailButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(viewTotalButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addDetailButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Linking vertical sizes keeps each label the same height as the field beside it, so rows
        // line up across the two column pairs.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel6, receiptNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, receivingNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, jLabel13, jLabel5, preparedByField, receivedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        // Filter panel: item lookup on the first row, then the from date and search field with the
        // to date and load button beside them.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel15)
                    .addComponent(jLabel17)
                    .addComponent(jLabel10))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                            .addComponent(searchFilter))
                        .addGap(17, 17, 17)
                        .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)))
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel15)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemCodeFilter, jLabel10});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

        // The content pane places the filter panel above the summary table on the left, and the
        // detail panel fills the right side at full height.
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
            .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 588, Short.MAX_VALUE)
        );

        // Binds the auto bindings added to the group above. The two table bindings were already
        // bound where they were created.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Approves the selected record by setting status 'A' on both headers, only when the receiving
     * header's status is 'N'.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
    	// performEdit opens the transaction. Every path below must end it: either
    	// commit or rollback.
    	if(performEdit(entityManager, summaryTable, receivingsummaryList)) {
    		// Both headers get the same user, merged so it is managed by the open transaction, and
    		// each gets its own timestamp taken a moment apart.
    		Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
    		Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
    		if(receivingsummary.getStatus() == 'N') {
    			receivingsummary.setStatus('A');
    			receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
    			receivingsummary.setApprovedDate(new java.util.Date());
    			
    			withdrawalsummary.setStatus('A');
    			withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
    			withdrawalsummary.setApprovedDate(new java.util.Date());
    			
    			// One commit writes both headers, so they are approved together or not at all.
    			entityManager.getTransaction().commit();
    			JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
    		}
    		else {
        		// Any status other than 'N' lands here, including 'C', and the transaction is
        		// rolled back so nothing opened by performEdit is kept.
        		JOptionPane.showMessageDialog(this, "This record is already approved.");
        		entityManager.getTransaction().rollback();
    		}
    		// Reloads the line lists and recomputes the buttons, so Approve is disabled once the
    		// status is no longer 'N'.
    		rowSelectionChanged();
    	}
}//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Opens the item picker and appends one withdrawal line, priced at zero, for each chosen item
     * key. Each item is read under a pessimistic read lock; if any lookup fails, the transaction
     * is restarted for that item and the lines added so far stay.
     */
    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // Extra condition appended by ItemDialog to its own item query, so items with category
        // code 'EXPENSES' are not offered.
        String filter = " AND CategoryCode <> 'EXPENSES' ";
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        ItemDialog itemDialog = new ItemDialog(getMainMDI(), filter, formFunction.toString().substring(0, 1), getBaseEntityManager());
        Point p = addDetailButton.getLocationOnScreen();
        // Places the dialog so its right edge meets the button's right edge, with its bottom 5
        // pixels above the button. Example: a button at x 800 and 100 wide with a 400-wide dialog
        // gives x 500, so the dialog spans 500 to 900.
        p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        for(int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
        	try {
        		// The read lock makes the lookup fail while another transaction holds a
        		// conflicting lock; that failure drops into the catch below.
        		entity.Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setWithdrawalNo(withdrawalsummary);
        		// The old count is taken before the add, so the property change carries old and
        		// new values and listeners bound to numberOfItems see the line count grow by one.
        		int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
        		withdrawalsummary.getWithdrawalList().add(withdrawal);
        		withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                withdrawal.setItemCode(item);
                withdrawal.setPrice(0.00);
                withdrawalList.add(withdrawal);
                // Selects the new last row and puts focus on column 1, so the user can type the
                // quantity at once.
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(1, 1);
			} catch (Exception e) {
        		// Any exception is treated as a lock conflict. After the rollback, JPA detaches
        		// every entity the manager held.
        		JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
        		entityManager.getTransaction().rollback();
        		// A new transaction is begun because the rest of the edit session, up to save or
        		// cancel, expects one to be open.
        		entityManager.getTransaction().begin();
        		// Every entity the form holds is merged back and replaced in its list, so the
        		// header, the lines and the paired withdrawal header are managed instances of the
        		// new transaction.
        		receivingsummaryList.set(receivingsummaryList.indexOf(fetchEntityFromList()),
        			(Receivingsummary) entityManager.merge(fetchEntityFromList()));
        		for(int i = 0; i < receivingList.size(); i++)
       			 receivingList.set(i, entityManager.merge(receivingList.get(i)));
        		entityContainer.setWithdrawalsummary(entityManager.merge(withdrawalsummary));
        		for(int i = 0; i < withdrawalList.size(); i++)
       			 withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
			}
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Removes the selected withdrawal line unless it is the last one, or a payment or a return
     * refers to it.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // getRowCount counts view rows, so with one row or none the delete is refused and the user
        // is pointed to deleting the header.
        if(withdrawalTable.getRowCount() <= 1)
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        else {
            // The selected view row is mapped through the sorter to its list index, and the line
            // is merged so the remove below acts on a managed instance.
            Withdrawal withdrawal = entityManager.merge(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow())));
            // Only the first dependent payment number is reported, even when several payments
            // refer to the line.
            if(withdrawal.getPaymentList() != null && !withdrawal.getPaymentList().isEmpty()) {
                JOptionPane.showMessageDialog(this,
                                            "Cannot delete the withdrawal due to dependency of payment #: " +
                                            withdrawal.getPaymentList().get(0).getPaymentNo().getPaymentNo());
            }
            else if(withdrawal.getReturnNo() != null) {
                JOptionPane.showMessageDialog(this,
                                            "Cannot delete the withdrawal due to dependency of return #: " +
                                            withdrawal.getReturnNo().getReturnNo());
            }
            else {
                // The line is taken out of three places: the bound list for the table, the
                // persistence context for the database at commit, and the header's own list so its
                // count stays right.
                withdrawalList.remove(withdrawal);
                entityManager.remove(withdrawal);
                Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        		int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
        		withdrawalsummary.getWithdrawalList().remove(withdrawal);
        		// Old and new counts are fired as in add detail, so numberOfItems listeners see
        		// the line count drop by one.
        		withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
        		selectRow(withdrawalTable, withdrawalList.size() - 1);
	            withdrawalTable.requestFocusInWindow();
	            withdrawalTable.setColumnSelectionInterval(1, 1);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

	/**
	 * Shows one row per distinct item with the sum of its released quantities over the current
	 * lines, skipping lines whose quantity is null. Example: lines A 2, B 1, A 3 give rows A 5.0
	 * and B 1.0.
	 */
	private void viewTotalButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewTotalButtonActionPerformed
		List<Item> itemList = new ArrayList<Item>();
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Item");
		model.addColumn("Quantity");
		// Distinct items are gathered in first-seen order using Item equality, so the dialog rows
		// follow the order items first appear in the lines.
		for (int i = 0; i < withdrawalList.size(); i++)
			if (!itemList.contains(withdrawalList.get(i).getItemCode()))
				itemList.add(withdrawalList.get(i).getItemCode());
		for (int i = 0; i < itemList.size(); i++) {
			double quantity = 0;
			for (int j = 0; j < withdrawalList.size(); j++)
				if (itemList.get(i).equals(withdrawalList.get(j).getItemCode()) && withdrawalList.get(j).getReleasedQuantity() != null)
					quantity += withdrawalList.get(j).getReleasedQuantity();
			// The item is stored as its toString text, and the sum as a Double that the amount
			// renderer formats.
			model.addRow(new Object[]{itemList.get(i).toString(), quantity});
		}
		
		JTable table = new JTable(model);
		table.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
		table.getColumnModel().getColumn(1).setMaxWidth(100);
		JScrollPane scrollPane = new JScrollPane(table);
		table.setFillsViewportHeight(true);
		table.setRowHeight(20);
		
		// The dialog is filled and sized before it is shown.
		BaseDialog dialog = new BaseDialog(getMainMDI(), true);
		dialog.setLocation(getWidth() / 2, getHeight() / 2);
		dialog.add(scrollPane);
		dialog.setSize(400, 300);
		dialog.setTitle("Source Totals");
		dialog.setVisible(true);
	}//GEN-LAST:event_viewTotalButtonActionPerformed
    /**
     * Returns true for every record; which records can be deleted is governed by the delete button
     * state that updateButtonState sets.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Save gate. It requires a document number, then asks the withdrawal header for its save
     * error, then checks stock per line. The first failing check shows a message and returns
     * false.
     */
    @Override
    protected boolean canSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        if(receivingsummary.getReceiptNo() == null ||
           receivingsummary.getReceiptNo().isEmpty()) {
            JOptionPane.showMessageDialog(this, receivingsummary.msgValueRequired("Document No."));
            return false;
        }
        
        // The withdrawal header reports its own problems as a message text; any text other than
        // its no-error message blocks the save and is shown as is.
        if(!withdrawalsummary.getSaveError().equals(withdrawalsummary.msgNoError())) {
            JOptionPane.showMessageDialog(this, withdrawalsummary.getSaveError());
            return false;
        }
        // map is set only in performAdd and performEdit, so canSave must run after one of them.
        // Each row's item is checked with its quantity on that row and the rows before it against
        // the per-item total in map.
        for(int i = 0; i < withdrawalList.size(); i++) {
            // Example: map holds 5 for item X, available is 3, and X has lines of 4 then 6. At the
            // first line, 4 - 5 = -1 is within 3. At the second, 10 - 5 = 5 exceeds 3, so the save
            // fails and the message shows 8 as current stock.
            Item item = withdrawalList.get(i).getItemCode();
            double quantity = 0;	
            if(map.containsKey(item.getItemCode())) {
            	quantity = (Double) map.get(item.getItemCode());
            }
            // Asked again on every line, even for an item already checked, using the FormFunction
            // letter as the second argument.
            double available = Inventory.getAvailableQuantity(item.getItemCode(),
            		formFunction.toString().substring(0, 1),
            		entityManager);
            double released = 0;
            // Sums only rows 0 to i for this item, so the check on each later line of the same
            // item covers a growing running total; the last line of an item checks its full total.
            for(int j = 0; j <= i; j++) {
                if(withdrawalList.get(j).getItemCode().equals(item)) released += withdrawalList.get(j).getReleasedQuantity();
            }
            if((released - quantity) > available) {
                JOptionPane.showMessageDialog(this,
                "Not enough quantity for item " + item.toString() + "\r\n" + "Current stock is only " + new DecimalFormat("#,##0.00").format(available + quantity));
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads both line lists for the selected header. The withdrawal header is found by the
     * receiving number, since customSave gives both the same key. With no selection, both lists
     * stay empty.
     */
    @Override
    protected void rowSelectionChanged() {
        receivingList.clear();
        // A fresh sorter drops any sort keys the user set on the previous record's lines.
        withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
        withdrawalList.clear();
        withdrawalTable.getTableHeader().resizeAndRepaint();

        if(summaryTable.getSelectedRow() != -1) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            receivingList.addAll(receivingsummary.getReceivingList());
            // A header with no number has no paired withdrawal header to look up yet, so only its
            // receiving lines are loaded.
            if(receivingsummary.getReceivingNo() != null) {
                Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo());
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                entityContainer.setWithdrawalsummary(withdrawalsummary);
                // Selects the first line so deleteDetail and the quantity column have a target
                // row.
                if(withdrawalTable.getRowCount() > 0)
                    withdrawalTable.setRowSelectionInterval(0, 0);
            }
            updateButtonState();
        }
        // The base class handling runs last, after both lists and the container hold the new
        // record's data.
        super.rowSelectionChanged();
    }
    
    /**
     * Recomputes the record buttons and whether the quantity column can be edited. It starts with
     * everything disabled and the column editable, then enables by status and user rights only in
     * NORMAL state with a row selected.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        enableColumn(withdrawalTable, "Transfer Qty", true);
        if(summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            if(formState == FormState.NORMAL) {
                // Outside NORMAL state the column stays editable. In NORMAL state it is locked, so
                // quantities change only during add or edit.
                enableColumn(withdrawalTable, "Transfer Qty", false);
                // Each right is looked up by the form's base title with a suffix. Editing needs "
                // - Edit" for status 'N' or " - Edit Approved" for status 'A'.
                if(r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"))
                    approveButton.setEnabled(true);
                if(r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved"))
                    editButton.setEnabled(true);
                if(r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit"))
                    editButton.setEnabled(true);
                // Delete is offered for any status except 'C', which performDelete sets, so a
                // deleted record cannot be deleted again.
                if(r.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete"))
                    deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Starts a new record: the base class creates the receiving header, and this method pairs it
     * with a new withdrawal header. The two type codes are opposite for each FormFunction: BOGO
     * gives receiving 'L' and withdrawal 'B', LILOAN the reverse.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        // The receiving side always gets the supplier with key "S-0000" and the withdrawal side
        // the customer with key "C-0000"; both are read from the database.
        receivingsummary.setSupplierCode(entityManager.find(Supplier.class, "S-0000"));
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
        if(formFunction == FormFunction.BOGO) {
            receivingsummary.setType('L');
            withdrawalsummary.setType('B');
        }
        else {
            receivingsummary.setType('B');
            withdrawalsummary.setType('L');
        }
        withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, "C-0000"));
        // The withdrawal header starts with an empty mutable list, because add detail appends to
        // it directly.
        withdrawalsummary.setWithdrawalList(new ArrayList<Withdrawal>());
        entityContainer.setWithdrawalsummary(withdrawalsummary);
        // An empty map means canSave counts nothing as already released, so each line's full
        // quantity must be available.
        map = new HashMap();
        return receivingsummary;
    }

    /**
     * Enters edit state through the base class, then records the per-item totals that canSave
     * subtracts. Editing an approved record stamps the current user and time as approver again.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected line row is read before the base edit step and selected again after it.
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if(receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
        map = new HashMap();
        // Example: lines A 2, B 1, A 3 give map {A: 5.0, B: 1.0}. The remove before put has the
        // same effect as put alone.
        for(int i = 0; i < withdrawalList.size(); i++) {
        	String item = withdrawalList.get(i).getItemCode().getItemCode();
        	double quantity = withdrawalList.get(i).getReleasedQuantity();
        	if(map.containsKey(item)) {
        		quantity += (Double) map.get(item);
        		map.remove(item);
        	}
        	map.put(item, quantity);
        }
    }

    /**
     * Copies the receiving header's number, delivery date and preparer onto the paired withdrawal
     * header, then lets the base class save.
     */
    @Override
    protected void performSave(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        //update paired DR
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        // In add state the number may not exist yet; customSave assigns the withdrawal number
        // again once it generates the series.
        withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
        withdrawalsummary.setDeliveryDate(receivingsummary.getDeliveryDate());
        withdrawalsummary.setPreparedBy(receivingsummary.getPreparedBy());
        
        super.performSave(evt);
    }

    /**
     * Makes the receiving lines mirror the withdrawal lines. For each distinct item, the sum of
     * released quantities becomes the received quantity. Existing receiving lines are overwritten,
     * and missing ones are created at zero price and persisted.
     */
    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        List<Item> itemList = new ArrayList<Item>();
        // Items are distinct by Item equality, so two withdrawal lines for the same item yield one
        // receiving line.
        for(int i = 0; i < withdrawalList.size(); i++)
            if(!itemList.contains(withdrawalList.get(i).getItemCode()))
                itemList.add(withdrawalList.get(i).getItemCode());
        for(int i = 0; i < itemList.size(); i++) {
            double quantity = 0;
            for(int j = 0; j < withdrawalList.size(); j++)
                if(itemList.get(i).equals(withdrawalList.get(j).getItemCode()))
                    quantity += withdrawalList.get(j).getReleasedQuantity();
            boolean existing = false;
            // Every receiving line with the item gets the full total, not a share of it. Receiving
            // lines for items no longer on any withdrawal line are left as they are.
            for(int j = 0; j < receivingList.size(); j++)
                if(receivingList.get(j).getItemCode().equals(itemList.get(i))) {
                    receivingList.get(j).setReceivedQuantity(quantity);
                    existing = true;
                }
            if(!existing) {
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                receiving.setItemCode(itemList.get(i));
                receiving.setReceivedQuantity(quantity);
                receiving.setPrice(0.00);
                receivingList.add(receiving);
                // The new line is added to the form's list and to the header's list, and then
                // persisted.
                receivingsummary.getReceivingList().add(receiving);
                entityManager.persist(receiving);
            }
        }
        
        // In add state only, the new record gets its number from the "ST-" series, which
        // performFilter relies on, and the paired withdrawal header is persisted under the same
        // key.
        if(formState == FormState.ADD) {
            receivingsummary.setReceivingNo(generateSeries("ST-"));
            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
            withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
            entityManager.persist(withdrawalsummary);
        }
    }

    /**
     * Recomputes buttons after every state change, so leaving add or edit locks the quantity
     * column again.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Reloads the header list with a JPQL query. The optional item, search and date conditions are
     * added only when their filter is set, then the type code for this FormFunction is added.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();

        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();
        // Selects headers through their receiving lines. The item filter keeps a header if any of
        // its lines matches, and DISTINCT lists it once even when several lines match.
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        // Only numbers from the "ST-" series are listed. A header with no receiving lines has no
        // row to join from, so it never appears.
        query.append("  WHERE receivingsummary.receivingNo LIKE 'ST-%' ");

        if(itemCodeFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        if(!searchFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receiptNo LIKE :search OR receivingsummary.receivingNo LIKE :search) ");
            // The search text is wrapped in % on both sides and matched against both the document
            // number and the transfer number.
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        if(fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if(toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // Matches the receiving type that performAdd sets: 'L' for BOGO, 'B' otherwise.
        query.append("AND receivingsummary.type = '").append(formFunction == FormFunction.BOGO ? "L" : "B").append("' ");

        receivingsummaryQuery = entityManager.createQuery(query.toString());

        // Parameters are bound only after the query text is complete, and only for the conditions
        // that were added, so every named parameter has a value.
        Iterator<String> keys = param.keySet().iterator();
        while(keys.hasNext()) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
    }

    /**
     * Deletes the lines of both sides and marks both headers with status 'C'. The headers stay in
     * the database. Declining the confirmation rolls back the transaction that performEdit opened.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if(summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if(performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // The paired header is merged, so the removals and status change below apply to a
            // managed instance inside the transaction.
            Withdrawalsummary withdrawalsummary = entityManager.merge(entityContainer.getWithdrawalsummary());
            if(JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) ==
            JOptionPane.YES_OPTION) {
                // i-- then i++ leaves i at 0, so each pass takes the first remaining line and
                // removes it from the list. The loop ends when the list is empty.
                for(int i = 0; i < receivingList.size(); i--, i++) {
                    Receiving receiving = receivingList.get(i);
                    receivingList.remove(receiving);
                    // Each line is merged before removal, since remove accepts only managed
                    // instances, and it is also dropped from the header's own list.
                    entityManager.remove(entityManager.merge(receiving));
                    receivingsummary.getReceivingList().remove(receiving);
                }
                for(int i = 0; i < withdrawalList.size(); i--, i++) {
                    Withdrawal withdrawal = withdrawalList.get(i);
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(entityManager.merge(withdrawal));
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                }
                // Both headers run their update step before getting status 'C', and a single
                // commit writes both sides together.
                withdrawalsummary.update();
                withdrawalsummary.setStatus('C');
                receivingsummary.update();
                receivingsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            }
            else
                entityManager.getTransaction().rollback();
        }
        // Runs on every path, so a record now at 'C' loses its delete button.
        updateButtonState();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton approveButton;
    private BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JButton editButton;
    /**
     * Holds the paired withdrawal header. performAdd and rowSelectionChanged replace it, and the
     * add-detail failure path re-merges it.
     */
    private EntityContainer entityContainer;
    /**
     * The one persistence context for this form. Every handler reads and writes through it, and
     * its transaction is opened by the base edit step.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private BaseLookup preparedByField;
    private javax.swing.JTextField receiptNoField;
    private com.toedter.calendar.JDateChooser receivedDateField;
    /**
     * Receiving lines of the selected header, filled by rowSelectionChanged and extended by
     * customSave; no table shows them.
     */
    private List<entity.Receiving> receivingList;
    private javax.swing.JTextField receivingNoField;
    private javax.persistence.Query receivingQuery;
    /**
     * Header rows shown in the summary table and registered with the base class as its list;
     * performFilter refills it.
     */
    private List<entity.Receivingsummary> receivingsummaryList;
    private javax.persistence.Query receivingsummaryQuery;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField searchFilter;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private javax.swing.JButton viewTotalButton;
    /**
     * Withdrawal lines of the selected header, bound to the line table; the detail handlers and
     * canSave work on this list.
     */
    private List<entity.Withdrawal> withdrawalList;
    private javax.persistence.Query withdrawalQuery;
    private javax.swing.JTable withdrawalTable;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
