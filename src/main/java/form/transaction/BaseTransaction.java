/*
 * Subclasses register their table, entity list, entity class, binding group and buttons through
 * the setters, which attach the listeners. The form state then drives which buttons and fields are
 * enabled. Add creates the entity by reflection and appends it to the list. Edit and Delete begin
 * a transaction and lock the selected record with a fresh read from the database. Save runs the
 * hooks, then persists or updates and commits. Cancel rolls back and restores or removes the list
 * element. Each settled selection change refreshes the buttons and calls rowSelectionChanged,
 * which subclasses use to reload detail lines.
 */
package form.transaction;

import common.LoginInfo;

import entity.BaseEntity;
import entity.Series;
import entity.User;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

/**
 * Add/edit/save/cancel/delete engine of the transaction screens. A transaction is open on the base
 * entity manager exactly while the form is in ADD or EDIT; save commits it and cancel rolls it back.
 */
public class BaseTransaction extends BaseForm {

    /**
     * Null shows as empty text and any code other than N, A or C is shown as it is.
     */
    protected TableCellRenderer statusRenderer = new DefaultTableCellRenderer() {
        @Override
        protected void setValue(Object value) {
            String status = value == null ? "" : value.toString();
            setText(status.equals("N") ? "New" : status.equals("A") ? "Approved" : status.equals("C") ? "Cancelled" : status);
        }
    };
    /**
     * Must be the list behind baseTable, because model row indices are used directly as indexes
     * into it.
     */
    private List baseList;
    private Class baseClass;
    private BindingGroup baseBindingGroup;
    private JButton baseAddButton;
    private JButton baseSaveButton;
    private JButton baseCancelButton;
    private JButton baseEditButton;
    private JButton baseDeleteButton;
    /**
     * Components enabled only outside NORMAL, toggled with the form state by updateBaseButtons.
     */
    private List<JComponent> baseEditableAlways = new ArrayList<>();

    @Override
    protected void setBaseTable(JTable table) {
        super.setBaseTable(table);
        table.getSelectionModel().addListSelectionListener(evt -> {
            if (!evt.getValueIsAdjusting()) {
                updateBaseButtons();
                rowSelectionChanged();
            }
        });
    }

    protected void setBaseList(List list) {
        baseList = list;
    }

    protected void setBaseClass(Class entityClass) {
        baseClass = entityClass;
    }

    protected void setBaseBindingGroup(BindingGroup bindingGroup) {
        baseBindingGroup = bindingGroup;
    }

    protected void setBaseAddButton(JButton button) {
        baseAddButton = button;
        button.addActionListener(this::performAdd);
    }

    protected void setBaseSaveButton(JButton button) {
        baseSaveButton = button;
        button.addActionListener(this::performSave);
    }

    protected void setBaseCancelButton(JButton button) {
        baseCancelButton = button;
        button.addActionListener(evt -> performCancel());
    }

    protected void setBaseEditButton(JButton button) {
        baseEditButton = button;
        button.addActionListener(this::performEdit);
    }

    protected void setBaseDeleteButton(JButton button) {
        baseDeleteButton = button;
        button.addActionListener(this::performDelete);
    }

    // enabled while adding or editing
    protected void addBaseEditableAlways(JComponent component) {
        baseEditableAlways.add(component);
        // Starts in the state the form is in now, so a component registered after a state change
        // matches the others.
        component.setEnabled(formState != FormState.NORMAL);
    }

    @Override
    protected void formLoad() {
        // Reapplies the current state so that the buttons and editable components are set once the
        // form is shown.
        setFormState(formState);
    }

    /**
     * Converts the view row to a model row, because sorting can reorder the view; returns null
     * when nothing is selected, and the cast to T is unchecked.
     */
    protected <T> T fetchEntityFromList() {
        int row = baseTable.getSelectedRow();
        return row == -1 ? null : (T) baseList.get(baseTable.convertRowIndexToModel(row));
    }

    // row is a model index; out-of-range rows are ignored
    protected void selectRow(JTable table, int row) {
        if (row < 0 || row >= table.getModel().getRowCount()) return;
        // convertRowIndexToView gives -1 for a model row hidden by a filter, and then nothing is
        // selected.
        int viewRow = table.convertRowIndexToView(row);
        if (viewRow < 0) return;
        table.setRowSelectionInterval(viewRow, viewRow);
        table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
    }

    /**
     * Looks through the registered binding group for the table binding that targets this table and
     * sets the flag on each column whose header name matches; an unknown name changes nothing.
     */
    protected void enableColumn(JTable table, String column, boolean editable) {
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && ((JTableBinding) binding).getTargetObject() == table) {
                for (Object columnBinding : ((JTableBinding) binding).getColumnBindings()) {
                    if (column.equals(((JTableBinding.ColumnBinding) columnBinding).getColumnName())) {
                        ((JTableBinding.ColumnBinding) columnBinding).setEditable(editable);
                    }
                }
            }
        }
    }

    // the element itself: lines not yet saved have no id, and equals takes the first of them
    protected void removeElement(List list, Object element) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == element) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * Uses the form's own entity manager, so the counter increase commits or rolls back together
     * with the record being saved.
     */
    protected String generateSeries(String prefix) {
        return generateAccountingSeries(getBaseEntityManager(), prefix);
    }

    // next number of the series row whose code is the prefix, inside the caller's transaction
    protected String generateAccountingSeries(EntityManager entityManager, String prefix) {
        // The pessimistic write lock holds the series row until the transaction ends, so two forms
        // cannot draw the same number.
        Series series = entityManager.find(Series.class, prefix, LockModeType.PESSIMISTIC_WRITE);
        series.setLastSeries(series.getLastSeries() + 1);
        // The number is zero-padded to the series length. For example, prefix "AB", last series 41
        // and length 6 give "AB000042"; a number longer than the length is printed in full.
        return prefix + String.format("%0" + series.getSeriesLength() + "d", series.getLastSeries());
    }

    /**
     * Relocks the selected record in the transaction already open and swaps the managed instance
     * into the list; returns null, after a rollback, when the lock fails.
     */
    protected Object refreshAndLockEntity() {
        return lockSelected(getBaseEntityManager(), baseTable, baseList);
    }

    /**
     * The transaction begins first, so the new entity and any user merged into it stay pending
     * until save commits or cancel rolls back. The entity class needs a public no-argument
     * constructor.
     */
    protected Object performAdd(ActionEvent evt) {
        getBaseEntityManager().getTransaction().begin();
        Object entity;
        try {
            entity = baseClass.newInstance();
            // lists start empty; the login user that the constructor makes the preparer is merged into this
            // form's entity manager, as the screens merge it before they make it the approver
            for (PropertyDescriptor property : Introspector.getBeanInfo(baseClass).getPropertyDescriptors()) {
                // Only List properties that have a setter and are still null get a new empty list,
                // so any list the constructor already set is kept.
                if (property.getPropertyType() == List.class && property.getWriteMethod() != null
                        && property.getReadMethod().invoke(entity) == null) {
                    property.getWriteMethod().invoke(entity, new ArrayList());
                } else if (property.getPropertyType() == User.class && property.getReadMethod().invoke(entity) != null) {
                    property.getWriteMethod().invoke(entity, getBaseEntityManager().merge(property.getReadMethod().invoke(entity)));
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // Selecting the appended row makes fields bound to the selected element show the new
        // entity. ADD is set afterwards, because the selection listener has already updated the
        // buttons with the old state.
        baseList.add(entity);
        selectRow(baseTable, baseList.size() - 1);
        setFormState(FormState.ADD);
        return entity;
    }

    protected void performEdit(ActionEvent evt) {
        // The form enters EDIT only when the lock succeeded; otherwise it stays NORMAL with no
        // transaction open.
        if (performEdit(getBaseEntityManager(), baseTable, baseList)) {
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Begins a transaction and locks the selected record. On true the caller commits or rolls
     * back; on false no transaction is left open.
     */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected.");
            return false;
        }
        // The lock below needs an active transaction, so the begin must come first.
        entityManager.getTransaction().begin();
        if (lockSelected(entityManager, table, list) == null) return false;
        // Runs after the locked instance has replaced the list element, so detail lines are
        // reloaded from that instance.
        rowSelectionChanged();
        return true;
    }

    /**
     * Expects an active transaction on the given manager. find gets the managed record by key, and
     * refresh with PESSIMISTIC_WRITE rereads its row under lock, so editing starts from the stored
     * state. Any runtime exception rolls the transaction back and shows the same message.
     */
    private Object lockSelected(EntityManager entityManager, JTable table, List list) {
        int index = table.convertRowIndexToModel(table.getSelectedRow());
        try {
            BaseEntity entity = (BaseEntity) list.get(index);
            Object locked = entityManager.find(entity.getClass(), entity.getPrimarykey());
            entityManager.refresh(locked, LockModeType.PESSIMISTIC_WRITE);
            list.set(index, locked);
            return locked;
        } catch (RuntimeException ex) {
            entityManager.getTransaction().rollback();
            JOptionPane.showMessageDialog(this, "This record is currently being used by another user. Please try again.");
            return null;
        }
    }

    /**
     * The checks run in order: the entity's own save error, then canSave. Returning at either one
     * leaves the form in ADD or EDIT with the transaction still open, so the user can correct the
     * data and save again. An exception from customSave, persist, update or commit shows its
     * message and cancels.
     */
    protected void performSave(ActionEvent evt) {
        BaseEntity entity = fetchEntityFromList();
        if (!entity.getSaveError().equals(entity.msgNoError())) {
            JOptionPane.showMessageDialog(this, entity.getSaveError());
            return;
        }
        if (!canSave()) return;
        try {
            customSave();
            // In ADD the new instance must be persisted; in EDIT the list already holds the
            // managed instance locked at edit time.
            if (formState == FormState.ADD) {
                getBaseEntityManager().persist(entity);
            } else {
                entity.update();
            }
            getBaseEntityManager().getTransaction().commit();
        } catch (RuntimeException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
            performCancel();
            return;
        }
        // NORMAL is set only after a successful commit.
        setFormState(FormState.NORMAL);
    }

    /**
     * Expects a selected row and reads the element before the rollback, since the rollback can end
     * the transaction that index and entity belong to.
     */
    protected void performCancel() {
        EntityManager entityManager = getBaseEntityManager();
        int index = baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
        BaseEntity entity = (BaseEntity) baseList.get(index);
        // Rollback only if still active, because a failed commit may already have ended the
        // transaction.
        if (entityManager.getTransaction().isActive()) entityManager.getTransaction().rollback();
        if (formState == FormState.ADD) {
            // A record added but never committed is just dropped from the list.
            baseList.remove(index);
        } else {
            // The list element is replaced by the record found again by its key, so unsaved edits
            // on the old instance leave the table.
            baseList.set(index, entityManager.find(baseClass, entity.getPrimarykey()));
            // reselected, so that the fields bound to the selected element show the reloaded record
            baseTable.clearSelection();
            selectRow(baseTable, index);
        }
        setFormState(FormState.NORMAL);
        // Called even when the removal left no row selected, so detail lines are cleared or
        // reloaded.
        rowSelectionChanged();
    }

    /**
     * The conditions short-circuit in order: selection, canDelete, confirmation, then the lock.
     * The transaction therefore begins only after the user has agreed.
     */
    protected void performDelete(ActionEvent evt) {
        if (baseTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        } else if (canDelete() && JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION
                && performEdit(getBaseEntityManager(), baseTable, baseList)) {
            // The instance just locked by performEdit.
            Object entity = fetchEntityFromList();
            try {
                customDelete();
                // the record alone (remove would cascade to its lists), so that the database refuses one in use
                getBaseEntityManager().createQuery("DELETE FROM " + baseClass.getSimpleName() + " e WHERE e = :entity")
                        .setParameter("entity", entity).executeUpdate();
                getBaseEntityManager().getTransaction().commit();
                // Removed from the list only after the commit succeeded, so a refused delete keeps
                // its row.
                baseList.remove(entity);
            } catch (RuntimeException ex) {
                // Any failure, including one from customDelete, is reported as a dependency on
                // other records.
                if (getBaseEntityManager().getTransaction().isActive()) getBaseEntityManager().getTransaction().rollback();
                JOptionPane.showMessageDialog(this, "Cannot delete the " + baseTitle.toLowerCase() + " due to dependency of other records.");
            }
        }
    }

    /**
     * Runs inside the open transaction before persist or update; throwing from it aborts the save
     * and cancels.
     */
    protected void customSave() {
    }

    // before the record's delete, in its transaction
    protected void customDelete() {
    }

    /**
     * Returning false keeps the form in ADD or EDIT with its transaction open.
     */
    protected boolean canSave() {
        return true;
    }

    /**
     * Checked before the confirmation dialog and before any transaction begins.
     */
    protected boolean canDelete() {
        return true;
    }

    /**
     * Called on each settled selection change, after a successful edit lock and after cancel.
     */
    protected void rowSelectionChanged() {
    }

    protected void setFormState(FormState formState) {
        this.formState = formState;
        updateBaseButtons();
    }

    /**
     * Edit and Delete need NORMAL, a selected row and the right named by the title plus " - Edit"
     * or " - Delete". For a title "Checks" that gives "Checks - Edit". The table is disabled
     * outside NORMAL so the selection cannot move off the record being added or edited.
     */
    private void updateBaseButtons() {
        boolean normal = formState == FormState.NORMAL;
        boolean selected = baseTable.getSelectedRow() != -1;
        baseAddButton.setEnabled(normal);
        baseEditButton.setEnabled(normal && selected && LoginInfo.hasRights(baseTitle + " - Edit"));
        baseDeleteButton.setEnabled(normal && selected && LoginInfo.hasRights(baseTitle + " - Delete"));
        baseSaveButton.setEnabled(!normal);
        baseCancelButton.setEnabled(!normal);
        baseFilterButton.setEnabled(normal);
        baseTable.setEnabled(normal);
        for (JComponent component : baseEditableAlways) {
            component.setEnabled(!normal);
        }
    }
}
