/*
 * An internal Swing form records an adjustment as two linked documents: a Receivingsummary whose
 * Receiving rows are the results, and a Withdrawalsummary with the same number whose Withdrawal
 * rows are the sources. performFilter loads summaries into the left-hand table. Selecting one
 * calls rowSelectionChanged, which fills both detail tables and keeps the paired Withdrawalsummary
 * in entityContainer for the other handlers. New records, saving, editing and deleting go through
 * the base-class hooks overridden here, while the source and result buttons change the detail
 * lists and fire numberOfItems changes. Approval and deletion change both summaries inside one
 * transaction, which performEdit must open before the handler commits or rolls it back.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import lookup.BaseDialog;
import lookup.ItemDialog;

/**
 * Adjustment form that pairs a receiving summary (results) with a withdrawal
 * summary (sources) sharing the same number.
 */
public class AdjustmentEntry extends BaseTransaction {
  
  /**
   * Picks the variant of the form. LILOAN stamps and filters type 'L' and BOGO type 'B'. The first
   * letter of the constant name ('L' or 'B') is also passed to ItemDialog and
   * Inventory.getAvailableQuantity, so renaming a constant changes those arguments.
   */
  public static enum FormFunction {LILOAN, BOGO}
  
  /**
   * Set once by the constructor and never reassigned. performAdd, performFilter,
   * addSourceButtonActionPerformed and zeroOutButtonActionPerformed read it to keep new records,
   * searches and item lookups on the same type.
   */
  private FormFunction formFunction;
  
  /**
   * initComponents must run before the set and add calls below, because every component, list and
   * the entity manager is null until it creates them. The base class then receives the summary
   * table, its observable list, the entity class, the shared entity manager, the binding group and
   * the toolbar buttons. The receipt number, the received date and all detail-list buttons are
   * registered through addBaseEditableAlways, and both date filters go through setFieldProperties.
   */
  public AdjustmentEntry(FormFunction formFunction) {
    this.formFunction = formFunction;
    initComponents();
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
    addBaseEditableAlways(receiptNoField);
    addBaseEditableAlways(receivedDateField);
    addBaseEditableAlways(addSourceButton);
    addBaseEditableAlways(deleteSourceButton);
    addBaseEditableAlways(addResultButton);
    addBaseEditableAlways(deleteResultButton);
    addBaseEditableAlways(zeroOutButton);
    setFieldProperties(fromDateFilter);
    setFieldProperties(toDateFilter);
  }
  
  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    // Collects every auto-binding created below; the group is bound in one step near the end of
    // this method, after all bindings have been added.
    bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

    // In a GUI builder at design time no persistence unit is opened and the lists fall back to
    // empty lists. At run time one EntityManager from unit "PU" is shared by every query, merge,
    // remove and transaction in this form.
    entityManager = java.beans.Beans.isDesignTime() ? null :
        javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
    // The condition 0 = 1 matches no row, so the summary list starts empty. performFilter later
    // builds the real query and fills this same list instance.
    receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null :
        entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
    // Wrapped as an observable list so that clear and addAll calls in performFilter show up in the
    // bound summary table without rebinding.
    receivingsummaryList = java.beans.Beans.isDesignTime() ?
        java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections
        .observableList(receivingsummaryQuery.getResultList());
    // Matches no row, so the result list starts empty; rowSelectionChanged and the result buttons
    // are the only places that fill or change it.
    receivingQuery = java.beans.Beans.isDesignTime() ? null :
        entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
    // An observable list, so that adds and removes by the result buttons appear as rows in
    // receivingTable at once.
    receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() :
        org.jdesktop.observablecollections.ObservableCollections
        .observableList(receivingQuery.getResultList());
    // Holds the Withdrawalsummary paired with the current Receivingsummary. performAdd puts a new,
    // unsaved one here, rowSelectionChanged replaces it with the one found by number, and the
    // source, approve, save and delete handlers read it.
    entityContainer = new panel.EntityContainer();
    // Matches no row, so the source list starts empty until a summary is selected.
    withdrawalQuery = java.beans.Beans.isDesignTime() ? null :
        entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
    withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() :
        org.jdesktop.observablecollections.ObservableCollections
        .observableList(withdrawalQuery.getResultList());
    jScrollPane1 = new javax.swing.JScrollPane();
    summaryTable = new javax.swing.JTable();
    jPanel1 = new javax.swing.JPanel();
    saveButton = new javax.swing.JButton();
    jLabel5 = new javax.swing.JLabel();
    preparedByField = new lookup.BaseLookup();
    addResultButton = new javax.swing.JButton();
    receivingNoField = new javax.swing.JTextField();
    documentDateField = new com.toedter.calendar.JDateChooser();
    approvedDateField = new com.toedter.calendar.JDateChooser();
    editButton = new javax.swing.JButton();
    addButton = new javax.swing.JButton();
    jLabel1 = new javax.swing.JLabel();
    jScrollPane2 = new javax.swing.JScrollPane();
    receivingTable = new javax.swing.JTable();
    deleteResultButton = new javax.swing.JButton();
    approveButton = new javax.swing.JButton();
    approvedByField = new lookup.BaseLookup();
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
    addSourceButton = new javax.swing.JButton();
    deleteSourceButton = new javax.swing.JButton();
    sourceTotalButton = new javax.swing.JButton();
    resultTotalButton = new javax.swing.JButton();
    zeroOutButton = new javax.swing.JButton();
    jPanel2 = new javax.swing.JPanel();
    toDateFilter = new com.toedter.calendar.JDateChooser();
    jLabel16 = new javax.swing.JLabel();
    jLabel15 = new javax.swing.JLabel();
    fromDateFilter = new com.toedter.calendar.JDateChooser();
    filterButton = new javax.swing.JButton();
    jLabel17 = new javax.swing.JLabel();
    searchFilter = new javax.swing.JTextField();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    // Preferred size of the whole internal frame; pack at the end of this method sizes the frame
    // from it and from the layouts below.
    setPreferredSize(new java.awt.Dimension(1100, 600));

    jScrollPane1.setName("jScrollPane1"); // NOI18N

    // An automatic row sorter means view row numbers can differ from list positions once the user
    // sorts a column.
    summaryTable.setAutoCreateRowSorter(true);
    summaryTable.setName("summaryTable"); // NOI18N

    // Summary columns are read-only and bound in this order: receivingNo, receiptNo,
    // actualReceivedDate and status. The width and renderer code below addresses them by index 0
    // to 3, so reordering these bindings changes which renderer applies to which column.
    org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
    org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
    columnBinding.setColumnName("Cutting No.");
    columnBinding.setColumnClass(String.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receiptNo}"));
    columnBinding.setColumnName("Remarks");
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
    // The guard skips the column tweaks when the model has no columns. Column 2 gets the inherited
    // date renderer, and column 3 the status renderer with an 80-pixel cap.
    if (summaryTable.getColumnModel().getColumnCount() > 0) {
      summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
      summaryTable.getColumnModel().getColumn(1).setPreferredWidth(10);
      summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
      summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
      summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
      summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
    }

    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

    saveButton.setMnemonic('S');
    saveButton.setText("Save");
    saveButton.setName("saveButton"); // NOI18N

    jLabel5.setText("Approved Date:");
    jLabel5.setName("jLabel5"); // NOI18N

    // Disabled and bound to selectedElement.preparedBy, so it only shows who prepared the selected
    // record; customSave later copies this user onto the paired Withdrawalsummary.
    preparedByField.setEnabled(false);
    preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
    preparedByField.setName("preparedByField"); // NOI18N
    // Each header field is bound READ_WRITE to a property of summaryTable's selected element, so a
    // change in an enabled field writes straight into the selected Receivingsummary. With no
    // selection, or a null property, entity fields show null and text fields an empty string,
    // because of the source null and unreadable values set on each binding.
    org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
    binding.setSourceNullValue(null);
    binding.setSourceUnreadableValue(null);
    bindingGroup.addBinding(binding);

    addResultButton.setMnemonic('t');
    addResultButton.setText("Add Result");
    addResultButton.setName("addResultButton"); // NOI18N
    addResultButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        addResultButtonActionPerformed(evt);
      }
    });

    receivingNoField.setEnabled(false);
    receivingNoField.setName("receivingNoField"); // NOI18N
    // The receiving number is the shared key of the pair. customSave assigns it once in ADD state
    // and copies it to the Withdrawalsummary as its withdrawalNo.
    binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
    binding.setSourceNullValue("");
    binding.setSourceUnreadableValue("");
    bindingGroup.addBinding(binding);

    documentDateField.setDateFormatString(dateFormat);
    documentDateField.setEnabled(false);
    documentDateField.setName("documentDateField"); // NOI18N
    // documentDate and approvedDate are only shown here. approveButtonActionPerformed and
    // performEdit stamp approvedDate, and documentDate is not set anywhere in this form.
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
    jLabel1.setText("Adjustment No.:");
    jLabel1.setName("jLabel1"); // NOI18N

    jScrollPane2.setName("jScrollPane2"); // NOI18N

    // Result table. It gets a fixed row height of 20, like the source table and the total dialogs.
    receivingTable.setAutoCreateRowSorter(true);
    receivingTable.setName("receivingTable"); // NOI18N
    receivingTable.setRowHeight(20);
    // Each Receiving row shows its item and received quantity. The quantity column is bound as not
    // editable, yet it gets a cell editor below, and updateButtonState switches it through
    // enableColumn, matching on the header text "Received Qty".
    jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
    columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
    columnBinding.setColumnName("Item");
    columnBinding.setColumnClass(entity.Item.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
    columnBinding.setColumnName("Received Qty");
    columnBinding.setColumnClass(Double.class);
    columnBinding.setEditable(false);
    bindingGroup.addBinding(jTableBinding);
    jTableBinding.bind();
    jScrollPane2.setViewportView(receivingTable);
    if (receivingTable.getColumnModel().getColumnCount() > 0) {
      receivingTable.getColumnModel().getColumn(1).setPreferredWidth(100);
      receivingTable.getColumnModel().getColumn(1).setMaxWidth(100);
      // Received quantities use the whole-number pattern #,##0, while released quantities in the
      // source table use #,##0.00. Both columns share the inherited amountRenderer.
      receivingTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0"));
      receivingTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
    }

    deleteResultButton.setText("Delete Result");
    deleteResultButton.setName("deleteResultButton"); // NOI18N
    deleteResultButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        deleteResultButtonActionPerformed(evt);
      }
    });

    approveButton.setMnemonic('v');
    approveButton.setText("Approve");
    approveButton.setName("approveButton"); // NOI18N
    approveButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        approveButtonActionPerformed(evt);
      }
    });

    approvedByField.setEnabled(false);
    approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
    approvedByField.setName("approvedByField"); // NOI18N
    // Bound like preparedByField; approveButtonActionPerformed and performEdit set the underlying
    // approvedBy to the merged logged-in user.
    binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
    binding.setSourceNullValue(null);
    binding.setSourceUnreadableValue(null);
    bindingGroup.addBinding(binding);

    jLabel11.setText("Adjustment Date:");
    jLabel11.setName("jLabel11"); // NOI18N

    jSeparator1.setName("jSeparator1"); // NOI18N

    jLabel12.setText("Document Date:");
    jLabel12.setName("jLabel12"); // NOI18N

    receivedDateField.setDateFormatString(dateFormat);
    receivedDateField.setEnabled(false);
    receivedDateField.setName("receivedDateField"); // NOI18N
    // The received date is bound to actualReceivedDate, the same property that performFilter
    // compares against the From and To dates.
    binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
    binding.setSourceNullValue(null);
    binding.setSourceUnreadableValue(null);
    bindingGroup.addBinding(binding);

    jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel13.setText("Prepared By:");
    jLabel13.setName("jLabel13"); // NOI18N

    receiptNoField.setEnabled(false);
    receiptNoField.setName("receiptNoField"); // NOI18N
    // receiptNo is the text next to the "Remarks" label and the summary table's Remarks column.
    // canSave refuses to save while it is null or empty.
    binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
    binding.setSourceNullValue("");
    binding.setSourceUnreadableValue("");
    bindingGroup.addBinding(binding);

    jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel6.setText("Remarks:");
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
    // Source table. Each Withdrawal shows its item and released quantity. Its quantity column is
    // toggled through enableColumn by the header text "Released Qty".
    jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
    columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
    columnBinding.setColumnName("Item");
    columnBinding.setColumnClass(entity.Item.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
    columnBinding.setColumnName("Released Qty");
    columnBinding.setColumnClass(Double.class);
    columnBinding.setEditable(false);
    // Null or unreadable source values clear the table instead of raising an error.
    jTableBinding.setSourceNullValue(null);
    jTableBinding.setSourceUnreadableValue(null);
    bindingGroup.addBinding(jTableBinding);
    jTableBinding.bind();
    jScrollPane3.setViewportView(withdrawalTable);
    if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
      withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(100);
      withdrawalTable.getColumnModel().getColumn(1).setMaxWidth(100);
      withdrawalTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
      withdrawalTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
    }

    addSourceButton.setMnemonic('t');
    addSourceButton.setText("Add Source");
    addSourceButton.setName("addSourceButton"); // NOI18N
    addSourceButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        addSourceButtonActionPerformed(evt);
      }
    });

    deleteSourceButton.setText("Delete Source");
    deleteSourceButton.setName("deleteSourceButton"); // NOI18N
    deleteSourceButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        deleteSourceButtonActionPerformed(evt);
      }
    });

    sourceTotalButton.setText("View Total");
    sourceTotalButton.setName("sourceTotalButton"); // NOI18N
    sourceTotalButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        sourceTotalButtonActionPerformed(evt);
      }
    });

    resultTotalButton.setText("View Total");
    resultTotalButton.setName("resultTotalButton"); // NOI18N
    resultTotalButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        resultTotalButtonActionPerformed(evt);
      }
    });

    zeroOutButton.setText("Zero Out");
    zeroOutButton.setName("zeroOutButton"); // NOI18N
    zeroOutButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        zeroOutButtonActionPerformed(evt);
      }
    });

    // The detail panel, top to bottom: header labels and fields in two label-field column pairs,
    // the Approve, Add, Edit, Delete, Save and Cancel row, a separator, the source table, the
    // result table, then one row of list buttons. In that row the source buttons and Zero Out are
    // pushed left and the result buttons right by a gap that can grow.
    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
              .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(receiptNoField)
              .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
              .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
              .addComponent(receivingNoField))
            .addGap(30, 30, 30)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
              .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(jLabel5)
              .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
              .addComponent(documentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(receivedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)))
          .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(addSourceButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(deleteSourceButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(sourceTotalButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(zeroOutButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(resultTotalButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(addResultButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(deleteResultButton))
          .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.LEADING)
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
    // The vertical group mirrors that order. The source scroll pane (jScrollPane3) comes above the
    // result scroll pane (jScrollPane2), and both can grow from their 157 and 183 pixel preferred
    // heights.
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
        .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(deleteSourceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(addSourceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(sourceTotalButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(deleteResultButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(addResultButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
              .addComponent(resultTotalButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(zeroOutButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        .addContainerGap())
    );

    // linkSize gives the listed components one shared height, so labels and fields in the same row
    // line up even though their preferred heights differ.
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

    jLabel15.setText("Date:");
    jLabel15.setName("jLabel15"); // NOI18N

    fromDateFilter.setDateFormatString(dateFormat);
    fromDateFilter.setName("fromDateFilter"); // NOI18N

    filterButton.setMnemonic('L');
    filterButton.setText("Load");
    filterButton.setName("filterButton"); // NOI18N

    jLabel17.setText("Search:");
    jLabel17.setName("jLabel17"); // NOI18N

    searchFilter.setName("searchFilter"); // NOI18N

    // Filter panel: a search box on the left, then From and To date choosers stacked above the
    // Load button, which the constructor hands to the base class as the filter trigger.
    javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGap(10, 10, 10)
        .addComponent(jLabel17)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(searchFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel15, javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel16, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
          .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
          .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel15))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(jLabel16))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(filterButton)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Gives the two date choosers and their labels one shared height so the rows align.
    jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

    // The content pane puts the filter panel above the summary table in a left column and the
    // detail panel on the right, taking the full height.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
          .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
        .addContainerGap())
      .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
    );

    // Activates the auto-bindings gathered in the group. From here on, the header fields follow
    // the summary table's selected element.
    bindingGroup.bind();

    pack();
  }// </editor-fold>
  
  /**
   * Appends one result line for an item picked from ItemDialog, which is restricted by the filter
   * fragment "AND Inventory = 1 " and given no type letter. The new Receiving is not persisted
   * here; it only joins the summary's list and the table's list, and the quantity is then typed
   * into the focused column.
   */
  private void addResultButtonActionPerformed(ActionEvent evt) {
    Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
    ItemDialog itemDialog = new ItemDialog(getMainMDI(), "AND Inventory = 1 ", null,
        getBaseEntityManager());
    // Aligns the dialog's right edge with the button's right edge and puts its bottom 5 pixels
    // above the button. Example: a button at x 800 and width 100 with a 400-wide dialog gives x =
    // 800 - 400 + 100 = 500.
    Point p = addResultButton.getLocationOnScreen();
    p.move(p.x - itemDialog.getWidth() + addResultButton.getWidth(), p.y -
        itemDialog.getHeight() - 5);
    itemDialog.setLocation(p);
    itemDialog.loadData();
    // The primary key is read right after setVisible returns, so the code depends on the dialog
    // blocking until the user picks an item or closes it; a null key means nothing was chosen.
    itemDialog.setVisible(true);
    
    if (itemDialog.getPrimaryKey() != null) {
      // The item is reloaded from the database with refresh, so the row uses the item's current
      // stored state instead of a cached copy.
      Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
      entityManager.refresh(item);
      Receiving receiving = new Receiving();
      receiving.setReceivingNo(receivingsummary);
      
      // The old count is captured before the add, so the change event carries both values.
      // Example: 3 lines before and 4 after, so listeners bound to numberOfItems update.
      int oldNumberOfItems = receivingsummary.getNumberOfItems();
      receivingsummary.getReceivingList().add(receiving);
      receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems,
          receivingsummary.getNumberOfItems());
      
      receiving.setItemCode(item);
      // Result lines are stored with price 0.0.
      receiving.setPrice(0.0);
      receivingList.add(receiving);
      
      // Selects the new last row and focuses the quantity column (index 1), so the user can type
      // the received quantity at once.
      selectRow(receivingTable, receivingList.size() - 1);
      receivingTable.requestFocusInWindow();
      receivingTable.setColumnSelectionInterval(1, 1);
    }
  }
  
  /**
   * Approves the pair in one transaction. performEdit returns true when the edit can proceed, and
   * both branches below then end a transaction with commit or rollback. Only status 'N' can be
   * approved: both summaries move to 'A' with the merged logged-in user and the current time. Any
   * other status shows a message and rolls back. rowSelectionChanged then reloads the detail
   * tables and button states.
   */
  private void approveButtonActionPerformed(ActionEvent evt) {
    if (performEdit(entityManager, summaryTable, receivingsummaryList) == true) {
      Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
      Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
      
      if (receivingsummary.getStatus() == 'N') {
        receivingsummary.setStatus('A');
        // merge returns a managed copy of the session user, so the approver reference belongs to
        // this entity manager.
        receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        receivingsummary.setApprovedDate(new Date());
        withdrawalsummary.setStatus('A');
        withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        withdrawalsummary.setApprovedDate(new Date());
        entityManager.getTransaction().commit();
        JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() +
            " has been approved.");
      } else {
        JOptionPane.showMessageDialog(this, "This record is already approved.");
        entityManager.getTransaction().rollback();
      }
      
      rowSelectionChanged();
    }
  }
  
  /**
   * Removes the selected result line from every place it is held: the item's receiving list, the
   * table list, the persistence context and the summary's list. The summary also fires the
   * numberOfItems change. Nothing is committed here; the removal takes effect with the form's next
   * save or commit.
   */
  private void deleteResultButtonActionPerformed(ActionEvent evt) {
    if (receivingTable.getSelectedRow() == -1) {
      JOptionPane.showMessageDialog(this, "No row selected to delete.");
    } else {
      // The selected view row is converted to a model index because the table can be sorted.
      // Example: after sorting, view row 0 may be list position 2. merge returns the managed
      // instance that remove requires.
      Receiving receiving = entityManager
          .merge(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable
                      .getSelectedRow())));
      receiving.getItemCode().getReceivingList().remove(receiving);
      
      receivingList.remove(receiving);
      entityManager.remove(receiving);
      
      Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
      int oldNumberOfItems = receivingSummary.getNumberOfItems();
      receivingSummary.getReceivingList().remove(receiving);
      receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems,
          receivingSummary.getNumberOfItems());
      
      // Reselects the last remaining row and focuses the quantity column, as the add handlers do.
      selectRow(receivingTable, receivingList.size() - 1);
      receivingTable.requestFocusInWindow();
      receivingTable.setColumnSelectionInterval(1, 1);
    }
  }
  
  /**
   * Appends a source line for an item picked from ItemDialog. The filter fragment excludes
   * category 'EXPENSES', and the type letter 'L' or 'B' comes from formFunction. The dialog opens
   * left-aligned with the button and 5 pixels above it. Unlike Zero Out, the released quantity is
   * left empty for the user to type.
   */
  private void addSourceButtonActionPerformed(ActionEvent evt) {
    Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
    String filter = " AND CategoryCode <> 'EXPENSES' ";
    ItemDialog itemDialog = new ItemDialog(getMainMDI(), filter, formFunction.toString()
        .substring(0, 1), getBaseEntityManager());
    Point p = addSourceButton.getLocationOnScreen();
    p.move(p.x, p.y - itemDialog.getHeight() - 5);
    itemDialog.setLocation(p);
    itemDialog.loadData();
    itemDialog.setVisible(true);
    
    if (itemDialog.getPrimaryKey() != null) {
      Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
      entityManager.refresh(item);
      
      // An item with an empty receiving list has never been received, so it cannot be a source and
      // only a message is shown. A non-empty list lets the line through without checking the
      // quantity still on hand.
      if (!item.getReceivingList().isEmpty()) {
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.setItemCode(item);
        withdrawal.setWithdrawalNo(withdrawalsummary);
        
        // Count before and after the add are fired as a numberOfItems change on the
        // Withdrawalsummary, as addResultButtonActionPerformed does for results.
        int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
        withdrawalsummary.getWithdrawalList().add(withdrawal);
        withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems,
            withdrawalsummary.getNumberOfItems());
        
        withdrawal
                .setPrice(0.0);
        withdrawalList.add(withdrawal);
        
        selectRow(withdrawalTable, withdrawalList.size() - 1);
        withdrawalTable.requestFocusInWindow();
        withdrawalTable.setColumnSelectionInterval(1, 1);
      } else {
        JOptionPane.showMessageDialog(this, "This item does not yet have any stock.");
      }
    }
  }
  
  /**
   * Deletes the selected source line unless other documents depend on it. A payment is checked
   * before a return: with both present, the message names the payment number of the first payment
   * in the list. Only a line with no payments and no return is removed from the table list, the
   * persistence context and the summary's list, followed by the numberOfItems change event.
   */
  private void deleteSourceButtonActionPerformed(ActionEvent evt) {
    if (withdrawalTable.getSelectedRow() == -1) {
      JOptionPane.showMessageDialog(this, "No row selected to delete.");
    } else {
      // The view row is converted to a model index because the table has a row sorter; merge
      // yields the managed instance whose payment and return links are inspected next.
      Withdrawal withdrawal = entityManager
          .merge(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable
                      .getSelectedRow())));
      
      if (withdrawal.getPaymentList() != null && !withdrawal.getPaymentList().isEmpty()) {
        JOptionPane.showMessageDialog(this,
            "Cannot delete the withdrawal due to dependency of payment #: " +
                withdrawal.getPaymentList().get(0).getPaymentNo().getPaymentNo());
      } else if (withdrawal.getReturnNo() != null) {
        JOptionPane.showMessageDialog(this,
            "Cannot delete the withdrawal due to dependency of return #: " +
                withdrawal.getReturnNo().getReturnNo());
      } else {
        withdrawalList.remove(withdrawal);
        entityManager.remove(withdrawal);
        
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
        withdrawalsummary.getWithdrawalList().remove(withdrawal);
        withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems,
            withdrawalsummary.getNumberOfItems());
        
        selectRow(withdrawalTable, withdrawalList.size() - 1);
        withdrawalTable.requestFocusInWindow();
        withdrawalTable.setColumnSelectionInterval(1, 1);
      }
    }
  }
  
  /**
   * Shows the result lines totalled per item in a modal dialog. The first loop collects distinct
   * items in first-seen order, comparing with equals. The second loop adds each item's received
   * quantities and skips null ones. Example: rows A 5, B 2, A 3 and A with no quantity give A 8.0
   * and B 2.0. The work is items times rows, which is quadratic for a long list.
   */
  private void resultTotalButtonActionPerformed(ActionEvent evt) {
    List<Item> itemList = new ArrayList<Item>();
    DefaultTableModel model = new DefaultTableModel();
    model.addColumn("Item");
    model.addColumn("Quantity");
    
    for (int i = 0; i < receivingList.size(); i++) {
      if (!itemList.contains(receivingList.get(i).getItemCode())) {
        itemList.add(receivingList.get(i).getItemCode());
      }
    }
    
    for (int i = 0; i < itemList.size(); i++) {
      double quantity = 0f;
      
      for (int j = 0; j < receivingList.size(); j++) {
        if (itemList.get(i).equals(receivingList.get(j).getItemCode()) && receivingList.get(j).getReceivedQuantity() != null) {
          quantity += receivingList.get(j).getReceivedQuantity();
        }
      }
      
      model.addRow(new Object[] { itemList.get(i).toString(), quantity });
    }
    
    // A fresh table model, not bound to the entities, so the totals are a snapshot. Editing a
    // quantity afterwards needs another click to update them.
    JTable table = new JTable(model);
    table.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
    table.getColumnModel().getColumn(1).setMaxWidth(100);
    JScrollPane scrollPane = new JScrollPane(table);
    table.setFillsViewportHeight(true);
    table.setRowHeight(20);
    
    // The dialog is modal and placed at half the form's width and height, for example (550, 300)
    // for an 1100 by 600 form.
    BaseDialog dialog = new BaseDialog(getMainMDI(), true);
    dialog.setLocation(this.getWidth() / 2, this.getHeight() / 2);
    dialog.add(scrollPane);
    dialog.setSize(400, 300);
    dialog.setTitle("Result Totals");
    dialog.setVisible(true);
  }
  
  /**
   * Same procedure as resultTotalButtonActionPerformed, applied to the source lines and their
   * released quantities, and shown under the title "Source Totals".
   */
  private void sourceTotalButtonActionPerformed(ActionEvent evt) {
    List<Item> itemList = new ArrayList<Item>();
    DefaultTableModel model = new DefaultTableModel();
    model.addColumn("Item");
    model.addColumn("Quantity");
    
    for (int i = 0; i < withdrawalList.size(); i++) {
      if (!itemList.contains(withdrawalList.get(i).getItemCode())) {
        itemList.add(withdrawalList.get(i).getItemCode());
      }
    }
    
    for (int i = 0; i < itemList.size(); i++) {
      double quantity = 0f;
      
      for (int j = 0; j < withdrawalList.size(); j++) {
        if (itemList.get(i).equals(withdrawalList.get(j).getItemCode()) && withdrawalList.get(j).getReleasedQuantity() != null) {
          quantity += withdrawalList.get(j).getReleasedQuantity();
        }
      }
      
      model.addRow(new Object[] { itemList.get(i).toString(), quantity });
    }
    
    JTable table = new JTable(model);
    table.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
    table.getColumnModel().getColumn(1).setMaxWidth(100);
    JScrollPane scrollPane = new JScrollPane(table);
    table.setFillsViewportHeight(true);
    table.setRowHeight(20);
    
    BaseDialog dialog = new BaseDialog(getMainMDI(), true);
    dialog.setLocation(this.getWidth() / 2, this.getHeight() / 2);
    dialog.add(scrollPane);
    dialog.setSize(400, 300);
    dialog.setTitle("Source Totals");
    dialog.setVisible(true);
  }
  
  /**
   * Adds one source line per item picked in ItemDialog, using the same filter and type letter as
   * Add Source, with the released quantity set to the item's whole available quantity. This is
   * what drains an item to zero.
   */
  private void zeroOutButtonActionPerformed(ActionEvent evt) {
    Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
    String filter = " AND CategoryCode <> 'EXPENSES' ";
    ItemDialog itemDialog = new ItemDialog(getMainMDI(), filter, formFunction.toString()
        .substring(0, 1), getBaseEntityManager());
    Point p = addSourceButton.getLocationOnScreen();
    p.move(p.x, p.y - itemDialog.getHeight() - 5);
    itemDialog.setLocation(p);
    itemDialog.loadData();
    itemDialog.setVisible(true);
    
    // getPrimaryKeyList is used here instead of getPrimaryKey, so several items can be processed
    // in one pass; a null list means nothing was chosen.
    if (itemDialog.getPrimaryKeyList() != null) {
      for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++) {
        Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
        // Availability is queried per item code and type letter through the shared entity manager.
        // Example: 12.5 available gives a withdrawal of 12.5, while 0 or a negative value adds
        // nothing and shows no message.
        double available = Inventory.getAvailableQuantity(item.getItemCode(), formFunction
            .toString().substring(0, 1), entityManager);
        entityManager.refresh(item);
        
        if (available > 0.0f) {
          Withdrawal withdrawal = new Withdrawal();
          withdrawal.setItemCode(item);
          withdrawal.setWithdrawalNo(withdrawalsummary);
          
          int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
          withdrawalsummary.getWithdrawalList().add(withdrawal);
          withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems,
              withdrawalsummary.getNumberOfItems());
          
          withdrawal.setReleasedQuantity(available);
          withdrawal
                  .setPrice(0.0);
          withdrawalList.add(withdrawal);
          
          // Each added line is selected in turn, so after the loop the last added line is selected
          // with its quantity column focused.
          selectRow(withdrawalTable, withdrawalList.size() - 1);
          withdrawalTable.requestFocusInWindow();
          withdrawalTable.setColumnSelectionInterval(1, 1);
        }
      }
    }
  }
  
  /**
   * Always allows deletion. Whether the Delete button is offered is decided by updateButtonState
   * from the status and the user's rights.
   */
  @Override
  protected boolean canDelete() {
    return true;
  }
  
  /**
   * Checked before a save. receiptNo must be non-null and non-empty, otherwise the message for a
   * missing "Document No." is shown. The save is refused only when the Withdrawalsummary's
   * getSaveError() differs from msgNoError() and also differs from getSaveError() computed over
   * its withdrawal list. When the two errors are equal, the save goes ahead even though there is
   * an error.
   */
  @Override
  protected boolean canSave() {
    Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
    Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
    
    if (receivingsummary.getReceiptNo() != null && !receivingsummary.getReceiptNo().isEmpty()) {
      if (!withdrawalsummary.getSaveError().equals(withdrawalsummary.msgNoError()) &&
          !withdrawalsummary.getSaveError().equals(
              withdrawalsummary.getSaveError(withdrawalsummary.getWithdrawalList()))) {
        JOptionPane.showMessageDialog(this, withdrawalsummary.getSaveError());
        return false;
      } else {
        return true;
      }
    } else {
      JOptionPane.showMessageDialog(this, receivingsummary.msgValueRequired("Document No."));
      return false;
    }
  }
  
  /**
   * Runs whenever the summary selection changes. It resets both detail tables and reloads them
   * from the selected summary. The Withdrawalsummary is found by primary key equal to receivingNo,
   * the number that customSave copies to both documents. A new, unsaved record has a null
   * receivingNo, so the lookup is skipped and entityContainer keeps the pair created by
   * performAdd.
   */
  @Override
  protected void rowSelectionChanged() {
    // A new row sorter drops any sort the user applied, so after the lists are refilled view row 0
    // is list position 0, which the selections below assume.
    receivingTable.setRowSorter(new TableRowSorter(receivingTable.getModel()));
    receivingList.clear();
    receivingTable.getTableHeader().resizeAndRepaint();
    
    withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
    withdrawalList.clear();
    withdrawalTable.getTableHeader().resizeAndRepaint();
    
    if (summaryTable.getSelectedRow() != -1) {
      Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
      // The table list is a separate observable list filled from the summary's own list. Later
      // adds and removes therefore have to update both lists, as the button handlers do.
      receivingList.addAll(receivingsummary.getReceivingList());
      
      if (!receivingList.isEmpty()) {
        receivingTable.setRowSelectionInterval(0, 0);
        receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
      }
      
      if (receivingsummary.getReceivingNo() != null) {
        // The looked-up summary is merged so the instance held in entityContainer is the managed
        // one that later approve, save and delete calls change.
        Withdrawalsummary withdrawalsummary =
            entityManager.merge(entityManager.find(Withdrawalsummary.class,
                receivingsummary.getReceivingNo()));
        withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
        entityContainer.setWithdrawalsummary(withdrawalsummary);
        
        if (withdrawalTable.getRowCount() > 0) {
          withdrawalTable.setRowSelectionInterval(0, 0);
        }
      }
      
      // Button states depend on the selected record's status, so they are recomputed after each
      // reload; the base-class handling runs last in every case.
      updateButtonState();
    }
    
    super.rowSelectionChanged();
  }
  
  /**
   * Starts from everything locked and both quantity columns editable. Only in NORMAL state with a
   * row selected are the columns locked and the buttons opened by status and rights. Rights names
   * are baseTitle plus a suffix, for example "T - Approve" when baseTitle is "T". In ADD or EDIT
   * state the quantity columns stay editable and Approve, Edit and Delete stay disabled.
   */
  private void updateButtonState() {
    approveButton.setEnabled(false);
    editButton.setEnabled(false);
    deleteButton.setEnabled(false);
    enableColumn(receivingTable, "Received Qty", true);
    enableColumn(withdrawalTable, "Released Qty", true);
    
    if (summaryTable.getSelectedRow() != -1) {
      Receivingsummary r = (Receivingsummary) fetchEntityFromList();
      
      if (formState == FormState.NORMAL) {
        enableColumn(receivingTable, "Received Qty", false);
        enableColumn(withdrawalTable, "Released Qty", false);
        
        // Status 'N' can be approved or edited with the matching rights. Status 'A' needs the
        // separate "Edit Approved" right to be edited. Any status except 'C', which performDelete
        // sets, can be deleted with the "Delete" right.
        if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
          approveButton.setEnabled(true);
        }
        
        if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
          editButton.setEnabled(true);
        }
        
        if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
          editButton.setEnabled(true);
        }
        
        if (r.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
          deleteButton.setEnabled(true);
        }
      }
    }
  }
  
  /**
   * Creates the pair for a new record. The base class supplies the Receivingsummary, and this
   * method builds a matching Withdrawalsummary that is kept in entityContainer, unpersisted, until
   * customSave. Both documents get the same type letter from formFunction.
   */
  @Override
  protected Object performAdd(ActionEvent evt) {
    Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
    Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
    
    // New records always use supplier code "S-0000", which performFilter requires. A record with
    // another supplier would not be found by this form's search.
    receivingsummary.setSupplierCode(entityManager.find(Supplier.class, "S-0000"));
    
    if (formFunction == FormFunction.LILOAN) {
      receivingsummary.setType('L');
      withdrawalsummary.setType('L');
    } else {
      receivingsummary.setType('B');
      withdrawalsummary.setType('B');
    }
    
    // The Withdrawalsummary starts with customer code "C-0000", today's delivery date and an
    // empty, non-null withdrawal list, so the source handlers can add to it at once.
    withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, "C-0000"));
    withdrawalsummary.setDeliveryDate(new Date());
    withdrawalsummary.setWithdrawalList(new ArrayList<Withdrawal>());
    entityContainer.setWithdrawalsummary(withdrawalsummary);
    return receivingsummary;
  }
  
  /**
   * The selected rows of both detail tables are saved before the base edit and restored after it,
   * so the user keeps their place. Editing an approved record restamps approvedDate and approvedBy
   * with the current time and user.
   */
  @Override
  protected void performEdit(ActionEvent evt) {
    int receivingRow = receivingTable.getSelectedRow();
    int withdrawalRow = withdrawalTable.getSelectedRow();
    super.performEdit(evt);
    selectRow(receivingTable, receivingRow);
    selectRow(withdrawalTable, withdrawalRow);
    Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
    
    if (receivingsummary.getStatus() == 'A') {
      receivingsummary.setApprovedDate(new Date());
      receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
    }
  }
  
  /**
   * Runs during save. Only in ADD state does it create the shared number with prefix "AJ-" through
   * generateSeries and copy it to the Withdrawalsummary as withdrawalNo. The delivery date and
   * preparing user are copied too before the Withdrawalsummary is persisted. In other states the
   * pair is already stored and nothing is done here.
   */
  @Override
  protected void customSave() {
    if (formState == FormState.ADD) {
      Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
      receivingsummary.setReceivingNo(generateSeries("AJ-"));
      Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
      // This copy is what later lets rowSelectionChanged find the Withdrawalsummary by the
      // Receivingsummary's number.
      withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
      withdrawalsummary.setDeliveryDate(receivingsummary.getDeliveryDate());
      withdrawalsummary.setPreparedBy(receivingsummary.getPreparedBy());
      entityManager.persist(withdrawalsummary);
    }
  }
  
  /**
   * The base class changes the state first, so updateButtonState sees the new value when it locks
   * or unlocks the quantity columns and buttons.
   */
  @Override
  protected void setFormState(FormState formState) {
    super.setFormState(formState);
    updateButtonState();
  }
  
  /**
   * Replaces the summary list with the results of a JPQL query built from the filter panel. The
   * query always limits rows to supplier "S-0000" and this form's type letter. Each optional
   * filter adds one AND clause and one named parameter.
   */
  @Override
  protected void performFilter(ActionEvent evt) {
    receivingsummaryList.clear();
    
    HashMap param = new HashMap();
    StringBuilder query = new StringBuilder();
    query.append(" SELECT DISTINCT receivingsummary ");
    query.append("   FROM Receivingsummary receivingsummary ");
    query.append("  WHERE receivingsummary.supplierCode.supplierCode = 'S-0000' ");
    
    if (formFunction == FormFunction.LILOAN) {
      query.append("  AND (receivingsummary.type = 'L') ");
    } else {
      query.append("  AND (receivingsummary.type = 'B') ");
    }
    
    // Search text is wrapped in % on both sides and matched against either number field through
    // the one :search parameter. Example: "12" becomes "%12%", which matches "AJ-0123". An empty
    // box adds no clause.
    if (!searchFilter.getText().isEmpty()) {
      query.append(
          "AND (receivingsummary.receiptNo LIKE :search OR receivingsummary.receivingNo LIKE :search) ");
      param.put("search", "%" + searchFilter.getText() + "%");
    }
    
    // Each date bound is inclusive and applied only when set. With both empty, every record of
    // this supplier and type is loaded.
    if (fromDateFilter.getDate() != null) {
      query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
      param.put("fromDate", fromDateFilter.getDate());
    }
    
    if (toDateFilter.getDate() != null) {
      query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
      param.put("toDate", toDateFilter.getDate());
    }
    
    // The query field is replaced with each filter; parameters are bound by name from the map, so
    // clause and parameter order do not matter.
    receivingsummaryQuery = entityManager.createQuery(query.toString());
    Iterator<String> keys = param.keySet().iterator();
    
    while (keys.hasNext()) {
      String key = keys.next();
      receivingsummaryQuery.setParameter(key, param.get(key));
    }
    
    // addAll on the same observable list refreshes the bound summary table without rebinding.
    receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
  }
  
  /**
   * Cancels a record instead of removing it. Inside the transaction opened by performEdit, every
   * result and source line is removed from the table lists, the database and the summaries' lists.
   * Both summaries then have update() called and get status 'C', and the transaction is committed.
   * Declining the confirmation rolls back. Button states are recomputed at the end, so a cancelled
   * record no longer offers Delete.
   */
  @Override
  protected void performDelete(ActionEvent evt) {
    if (summaryTable.getSelectedRow() == -1) {
      JOptionPane.showMessageDialog(this, "No record selected to delete.");
      return;
    }
    
    if (performEdit(entityManager, summaryTable, receivingsummaryList) == true) {
      Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
      // merge gives the managed Withdrawalsummary whose list the loop below trims.
      Withdrawalsummary withdrawalsummary =
          entityManager.merge(entityContainer.getWithdrawalsummary());
      
      if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?",
              "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) ==
              JOptionPane.YES_OPTION) {
        // i stays at 0 while the list shrinks, so every entry gets removed
        for (int i = 0; i < receivingList.size(); i--, i++) {
          // Each line is removed from the table list, deleted through its merged, managed copy,
          // and dropped from the summary's list, so no list still refers to a removed line.
          Receiving receiving = receivingList.get(i);
          receivingList.remove(receiving);
          entityManager.remove(entityManager.merge(receiving));
          receivingsummary.getReceivingList().remove(receiving);
        }
        
        // Same pattern for the source lines; i again stays at 0 until the list is empty.
        for (int i = 0; i < withdrawalList.size(); i--, i++) {
          Withdrawal withdrawal = withdrawalList.get(i);
          withdrawalList.remove(withdrawal);
          entityManager.remove(entityManager.merge(withdrawal));
          withdrawalsummary.getWithdrawalList().remove(withdrawal);
        }
        
        // update() is called on both summaries before the status becomes 'C', in the same
        // transaction as the line removals.
        withdrawalsummary.update();
        withdrawalsummary.setStatus('C');
        receivingsummary.update();
        receivingsummary.setStatus('C');
        entityManager.getTransaction().commit();
        JOptionPane.showMessageDialog(this, "Record deleted.");
      } else {
        entityManager.getTransaction().rollback();
      }
    }
    
    updateButtonState();
  }
  
  // Variables declaration - do not modify
  private javax.swing.JButton addButton;
  private javax.swing.JButton addResultButton;
  private javax.swing.JButton addSourceButton;
  private javax.swing.JButton approveButton;
  private lookup.BaseLookup approvedByField;
  private com.toedter.calendar.JDateChooser approvedDateField;
  private javax.swing.JButton cancelButton;
  private javax.swing.JButton deleteButton;
  private javax.swing.JButton deleteResultButton;
  private javax.swing.JButton deleteSourceButton;
  private com.toedter.calendar.JDateChooser documentDateField;
  private javax.swing.JButton editButton;
  /**
   * Holds the Withdrawalsummary of the current pair; it is set by performAdd and
   * rowSelectionChanged and read by every handler that touches source lines.
   */
  private panel.EntityContainer entityContainer;
  /**
   * The single EntityManager behind every query, merge, remove and transaction in this form; it is
   * null only at design time.
   */
  private javax.persistence.EntityManager entityManager;
  private javax.swing.JButton filterButton;
  private com.toedter.calendar.JDateChooser fromDateFilter;
  private javax.swing.JLabel jLabel1;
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
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JSeparator jSeparator1;
  private lookup.BaseLookup preparedByField;
  private javax.swing.JTextField receiptNoField;
  private com.toedter.calendar.JDateChooser receivedDateField;
  /**
   * The observable list bound to receivingTable. It is a working copy of the selected summary's
   * receiving list and is refilled by rowSelectionChanged.
   */
  private java.util.List<entity.Receiving> receivingList;
  private javax.swing.JTextField receivingNoField;
  private javax.persistence.Query receivingQuery;
  private javax.swing.JTable receivingTable;
  /**
   * The observable list bound to summaryTable and passed to the base class; performFilter clears
   * and refills it.
   */
  private java.util.List<entity.Receivingsummary> receivingsummaryList;
  /**
   * Replaced with a newly built query on every filter run.
   */
  private javax.persistence.Query receivingsummaryQuery;
  private javax.swing.JButton resultTotalButton;
  private javax.swing.JButton saveButton;
  private javax.swing.JTextField searchFilter;
  private javax.swing.JButton sourceTotalButton;
  private javax.swing.JTable summaryTable;
  private com.toedter.calendar.JDateChooser toDateFilter;
  /**
   * The observable list bound to withdrawalTable. It is a working copy of the paired
   * Withdrawalsummary's list and is refilled by rowSelectionChanged.
   */
  private java.util.List<entity.Withdrawal> withdrawalList;
  private javax.persistence.Query withdrawalQuery;
  private javax.swing.JTable withdrawalTable;
  private javax.swing.JButton zeroOutButton;
  private org.jdesktop.beansbinding.BindingGroup bindingGroup;
  // End of variables declaration
  
}
