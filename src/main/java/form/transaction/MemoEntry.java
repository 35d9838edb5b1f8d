/*
 * Swing internal form for recording memos whose lines are receiving records, and for finding,
 * approving and deleting them. The Load button runs performFilter, which fills memoList and so the
 * left summary table; selecting a memo runs rowSelectionChanged, which reloads receivingList and
 * the line table for that memo. Add Line picks a receipt summary and then "M-" items, and builds
 * one line per item. Saving goes through canSave for validation and customSave for numbering.
 * Approve and Delete commit or roll back the entity manager's transaction after performEdit
 * returns true. All of this shares one EntityManager, the two observable lists and the inherited
 * formState.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import editor.DoubleEditor;

import entity.Item;
import entity.Memo;
import entity.Receiving;
import entity.Receivingsummary;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.ItemDialog;
import lookup.ReceivingsummaryDialog;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Adjustment memo on a supplier's payable: each line is an "M-" item receiving line added to an
 * approved receipt of that supplier and carrying the memo. Its amount is owed with the receipt.
 */
public class MemoEntry extends BaseTransaction {

    /**
     * Hands the summary table, memo list, entity class, entity manager, binding group and action
     * buttons to the base class, which drives add, edit, save and cancel through them.
     * initComponents must run first, because it is what assigns every one of these fields; calling
     * the setters before it would pass nulls.
     */
    public MemoEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(memoList);
        setBaseClass(Memo.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // Registers the two line buttons with addBaseEditableAlways, unlike the record buttons
        // above.
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    /**
     * Builds the components, the bindings and the layout. At design time (Beans.isDesignTime) no
     * EntityManager is created and both lists are empty, so the form can be drawn without a
     * database.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // This one EntityManager serves every query, find, remove and transaction in the form, so
        // entities loaded here stay managed across line edits until commit or rollback.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so the form opens with an empty memo list; real rows
        // arrive only through performFilter.
        memoQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT m FROM Memo m WHERE 0 = 1");
        // The list is wrapped as observable so that the later clear and addAll calls in
        // performFilter update the bound summary table without rebinding.
        memoList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(memoQuery.getResultList());
        // Starts empty for the same reason; rowSelectionChanged swaps in a query that is filtered
        // by memo.
        receivingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(receivingQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        memoNoField = new JTextField();
        jLabel2 = new JLabel();
        createdDateField = new JDateChooser();
        approveButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        jSeparator1 = new JSeparator();
        jScrollPane2 = new JScrollPane();
        receivingTable = new JTable();
        addDetailButton = new JButton();
        deleteDetailButton = new JButton();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        searchFilter = new JTextField();
        jLabel4 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel5 = new JLabel();
        toDateFilter = new JDateChooser();
        filterButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new java.awt.Dimension(1100, 560));

        summaryTable.setAutoCreateRowSorter(true);

        // The table binding is READ_WRITE, but every column below has setEditable(false), so memo
        // fields are never edited in the grid, only shown.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, memoList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memoNo}"));
        columnBinding.setColumnName("Memo No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${createdDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column indexes follow the binding order above: 1 is Date and 2 is Status. They are fixed
        // only after the binding has created the columns, which the count check guards.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(2).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);
        }

        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Memo No.:");

        memoNoField.setEnabled(false);

        // Shows the selected memo's number; a null number, as on a memo not yet saved, shows as an
        // empty string. The field is disabled, so numbers come only from customSave.
        Binding binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.memoNo}"), memoNoField, BeanProperty.create("text"), "memoNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Date:");

        createdDateField.setDateFormatString(dateFormat);
        createdDateField.setEnabled(false);

        // READ only: the date flows from the selected memo into the chooser and never back.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.createdDate}"), createdDateField, BeanProperty.create("date"), "createdDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approveButton.setMnemonic('p');
        approveButton.setText("Approve");
        // Approve does not go through the base class's buttons; it has its own handler, which
        // opens its own transaction.
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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

        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setRowHeight(20);

        // Each row is one Receiving line of the current memo; the list it reads is the one
        // rowSelectionChanged and the line handlers change.
        jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Receiving No.");
        columnBinding.setColumnClass(entity.Receivingsummary.class);
        columnBinding.setEditable(false);
        // Nested path: the supplier comes through the line's receipt summary, not from the line
        // itself.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo.supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memo}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Amount reads the line's price field. The column is made editable at run time by
        // setFormState, not here.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(3).setPreferredWidth(250);
            // Column 4 is Amount. Edits are parsed with the "#,##0.00" pattern, so a typed
            // "1,250.5" is read as 1250.5, and they are drawn by amountRenderer.
            receivingTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Line");
        addDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Remove Line");
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(memoNoField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(createdDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(jSeparator1)
                    .addComponent(jScrollPane2)
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addDetailButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER, false)
                    .addComponent(jLabel1)
                    .addComponent(memoNoField)
                    .addComponent(jLabel2)
                    .addComponent(createdDateField))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );

        jLabel3.setText("Search:");

        jLabel4.setText("Date:");

        fromDateFilter.setDateFormatString(dateFormat);

        jLabel5.setText("To:");

        toDateFilter.setDateFormatString(dateFormat);

        filterButton.setMnemonic('L');
        filterButton.setText("Load");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(searchFilter, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER, false)
                    .addComponent(jLabel3)
                    .addComponent(searchFilter))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER, false)
                    .addComponent(jLabel4)
                    .addComponent(fromDateFilter))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER, false)
                    .addComponent(jLabel5)
                    .addComponent(toDateFilter))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Activates the auto-bindings for the memo number and date; the two table bindings were
        // already bound one by one above.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // Approval is only valid from status 'N' ('N' becomes 'A'). Any other status, including a
        // memo another user approved first, is reported, and the transaction is rolled back so
        // nothing stays pending. The reload afterwards refreshes the lines and the button states
        // for the new status.
        if (performEdit(entityManager, summaryTable, memoList)) {
            Memo memo = (Memo) fetchEntityFromList();
            if (memo.getStatus() == 'N') {
                memo.setStatus('A');
                memo.update();
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, memo.getMemoNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    private void addDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // once a line is in, further lines are for the same supplier
        String supplierCode = receivingList.isEmpty() ? null : receivingList.get(0).getReceivingNo().getSupplierCode().getSupplierCode();
        ReceivingsummaryDialog receivingsummaryDialog = new ReceivingsummaryDialog(getMainMDI(), supplierCode, null, getBaseEntityManager());
        Point p = addDetailButton.getLocationOnScreen();
        // Places the dialog so that its right edge lines up with the button's right edge and its
        // bottom sits 5 px above the button. For example, a button at x=800, width 100, with a 600
        // px dialog gives x = 800 - 600 + 100 = 300.
        p.move(p.x - receivingsummaryDialog.getWidth() + addDetailButton.getWidth(), p.y - receivingsummaryDialog.getHeight() - 5);
        receivingsummaryDialog.setLocation(p);
        receivingsummaryDialog.loadData();
        receivingsummaryDialog.setVisible(true);
        // A null key means the user closed the lookup without choosing a receipt, so no line is
        // made.
        if (receivingsummaryDialog.getPrimaryKey() == null) {
            return;
        }
        // Loaded through the form's own EntityManager so that the new lines attach to a managed
        // receipt summary.
        Receivingsummary receivingsummary = entityManager.find(Receivingsummary.class, receivingsummaryDialog.getPrimaryKey());

        // The extra clause limits the lookup to items whose code starts with "M-"; the item dialog
        // may return several keys at once.
        ItemDialog itemDialog = new ItemDialog(getMainMDI(), "AND item.ItemCode LIKE 'M-%' ", null, getBaseEntityManager());
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        if (itemDialog.getPrimaryKeyList() != null) {
            for (Object key : itemDialog.getPrimaryKeyList()) {
                Item item = entityManager.find(Item.class, key);
                // Each chosen item becomes one line: it is linked to the chosen receipt and to the
                // current memo, takes the item's description as its text, and has quantity 1. The
                // price is left for the user to type in the Amount column.
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                receiving.setItemCode(item);
                receiving.setMemoNo((Memo) fetchEntityFromList());
                receiving.setMemo(item.getItemDesc());
                receiving.setReceivedQuantity(1D);
                // The line is added both to the receipt summary's own list and to the table list,
                // so the in-memory relation and the displayed rows agree before saving.
                receivingsummary.getReceivingList().add(receiving);
                receivingList.add(receiving);
                // Moves the selection and focus to the new last row, onto column 4 (Amount), so
                // the user can type the amount at once.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(4, 4);
            }
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        if (receivingTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
            return;
        }
        // The selected view row is converted to a model index because the table has a row sorter;
        // without the conversion a sorted table would remove the wrong line.
        Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
        if (canRemove(receiving)) {
            // A line is taken out of the table list and of its receipt summary's list before it is
            // marked for removal, mirroring the two adds in addDetailButtonActionPerformed.
            removeElement(receivingList, receiving);
            removeElement(receiving.getReceivingNo().getReceivingList(), receiving);
            entityManager.remove(receiving);
            selectRow(receivingTable, receivingList.size() - 1);
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * A line that any payment refers to is kept, and the message names only the first such
     * payment. A null payment list counts as no payments.
     */
    private boolean canRemove(Receiving receiving) {
        if (receiving.getPaymentList() != null && !receiving.getPaymentList().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Cannot delete the line due to dependency of payment #: "
                    + receiving.getPaymentList().get(0).getPaymentNo().getPaymentNo());
            return false;
        }
        return true;
    }

    // the lines are receiving lines, held to the receiving's own rules
    @Override
    protected boolean canSave() {
        // getSaveError returns msgNoError when the lines pass; any other string is shown as is and
        // stops the save. The same call runs a second time to fetch the message.
        Memo memo = (Memo) fetchEntityFromList();
        if (!memo.getSaveError(receivingList).equals(memo.msgNoError())) {
            JOptionPane.showMessageDialog(this, memo.getSaveError(receivingList));
            return false;
        }
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter is put on the line table before it is refilled, so a sort order left from
        // the previous memo is not carried over to the new rows.
        receivingTable.setRowSorter(new TableRowSorter(receivingTable.getModel()));
        receivingList.clear();
        if (summaryTable.getSelectedRow() != -1) {
            Memo memo = (Memo) fetchEntityFromList();
            // A memo without a number has never been saved, since numbers are only assigned in
            // customSave, so it has no stored lines to look up.
            if (memo.getMemoNo() != null) {
                // Lines are found by their memoNo link to this memo, across all receipts and
                // suppliers.
                receivingQuery = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.memoNo = :memo");
                receivingQuery.setParameter("memo", memo);
                receivingList.addAll(receivingQuery.getResultList());
            }
            // Lines and button states are refreshed only while a memo is selected; with no
            // selection the line table stays empty and the base class is still notified.
            selectRow(receivingTable, 0);
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        // All three buttons start disabled and each rule below can only enable one, so a status or
        // a right that is not matched leaves the button off.
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        // Buttons are enabled only in NORMAL state with a memo selected, so they stay off while a
        // record is being added or edited.
        if (summaryTable.getSelectedRow() != -1 && formState == FormState.NORMAL) {
            Memo m = (Memo) fetchEntityFromList();
            // Each right is the form's title plus a suffix. For example, a memo with status 'A'
            // and the "Edit Approved" right gets Edit but not Approve, while status 'N' needs the
            // plain "Edit" right. Delete is open for every status except 'C'.
            if (m.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (m.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            if (m.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            if (m.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
        }
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected line row is saved before the base edit and selected again after it, so the
        // edit does not lose the user's place in the line table.
        int row = receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(receivingTable, row);
    }

    @Override
    protected void customSave() {
        // Only a new memo gets a number, taken from generateSeries with the "AM-" prefix; edits
        // keep their existing number.
        if (formState == FormState.ADD) {
            ((Memo) fetchEntityFromList()).setMemoNo(generateSeries("AM-"));
        }
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        // The Description and Amount columns become editable in any state but NORMAL, i.e. while
        // adding or editing, and are locked again when the form returns to NORMAL.
        enableColumn(receivingTable, "Description", formState != FormState.NORMAL);
        enableColumn(receivingTable, "Amount", formState != FormState.NORMAL);
        updateButtonState();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Builds the JPQL text from the filters that are filled. The always-true "1 = 1" lets each
        // optional condition begin with AND, and the values are collected in a map and bound as
        // named parameters after the query is created.
        memoList.clear();
        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();
        query.append(" SELECT memo ");
        query.append("   FROM Memo memo ");
        query.append("  WHERE 1 = 1 ");
        if (!searchFilter.getText().isEmpty()) {
            // Matches the text anywhere in the memo number: a search of "12" becomes the pattern
            // "%12%". An empty box adds no condition.
            query.append("AND memo.memoNo LIKE :search ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive, and either one may be left empty to leave that side
            // open.
            query.append("AND memo.createdDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND memo.createdDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        memoQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            memoQuery.setParameter(key, param.get(key));
        }
        // Results are added to the existing observable list, which was cleared first, so the
        // summary table updates in place.
        memoList.addAll(memoQuery.getResultList());
    }

    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        // Every line is checked before the user is asked to confirm; one line with a payment rolls
        // back the transaction and ends the delete with nothing changed.
        if (performEdit(entityManager, summaryTable, memoList)) {
            Memo memo = (Memo) fetchEntityFromList();
            for (Receiving receiving : receivingList) {
                if (!canRemove(receiving)) {
                    entityManager.getTransaction().rollback();
                    return;
                }
            }
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // On confirmation the lines are detached from their receipts and removed, but the
                // memo itself is kept, with status 'C'. Because of that status, updateButtonState
                // no longer enables Delete for it.
                for (Receiving receiving : receivingList) {
                    receiving.getReceivingNo().getReceivingList().remove(receiving);
                    entityManager.remove(receiving);
                }
                receivingList.clear();
                memo.update();
                memo.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                // Declining the confirmation rolls back so that the transaction opened by
                // performEdit is not left pending.
                entityManager.getTransaction().rollback();
            }
        }
        // Runs on every path, including a failed or declined delete, so the buttons match the
        // memo's current status.
        updateButtonState();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton addDetailButton;
    private JButton approveButton;
    private JButton cancelButton;
    private JDateChooser createdDateField;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton editButton;
    /**
     * The single persistence context of the form, created from the "PU" unit; every list and query
     * here reads and writes through it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    /**
     * Observable list behind the summary table; only performFilter fills it.
     */
    private List<entity.Memo> memoList;
    private JTextField memoNoField;
    private Query memoQuery;
    /**
     * Observable list behind the line table; rowSelectionChanged reloads it, and the line handlers
     * and performDelete change it.
     */
    private List<entity.Receiving> receivingList;
    /**
     * Replaced in rowSelectionChanged with a query bound to the selected memo; the initial one
     * matches nothing.
     */
    private Query receivingQuery;
    private JTable receivingTable;
    private JButton saveButton;
    private JTextField searchFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
