package form.master;

import entity.Access;
import entity.Usergroup;
import entity.Usergroupaccess;

import java.util.HashMap;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import panel.UsergroupPanel;

/**
 * Access groups with every access code and whether the group has it (its usergroupaccess rows
 * with status 'A', as LoginInfo.setUser reads them).
 */
public class UsergroupMaster extends BaseMaster {

    /**
     * Access code to this group's row. Rebuilt on each selection, and customSave relies on it
     * matching the rows shown.
     */
    private final HashMap<String, Usergroupaccess> accessMap = new HashMap<>();
    private final DefaultTableModel accessModel = new DefaultTableModel(new Object[] {"Access Code", "Granted"}, 0) {
        @Override
        public Class getColumnClass(int column) {
            // Boolean makes the Granted column show a checkbox.
            return column == 1 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only Granted, and only while adding or editing.
            return column == 1 && formState != FormState.NORMAL;
        }
    };

    public UsergroupMaster() {
        super(Usergroup.class, new UsergroupPanel(), "groupCode", "Code");
        detailPanel.add(new JScrollPane(new JTable(accessModel)));
        pack();
    }

    @Override
    protected void rowSelectionChanged() {
        super.rowSelectionChanged();
        Usergroup usergroup = fetchEntityFromList();
        accessMap.clear();
        List<Usergroupaccess> accessList = entityManager.createQuery("SELECT u FROM Usergroupaccess u WHERE u.groupCode.groupCode = :group")
                .setParameter("group", usergroup == null ? null : usergroup.getGroupCode()).getResultList();
        for (Usergroupaccess usergroupaccess : accessList) {
            accessMap.put(usergroupaccess.getAccessCode().getAccessCode(), usergroupaccess);
        }
        accessModel.setRowCount(0);
        // Every access code gets a row, sorted. Rows with a status other than 'A' show unchecked.
        for (Object accessCode : entityManager.createQuery("SELECT a.accessCode FROM Access a ORDER BY a.accessCode").getResultList()) {
            Usergroupaccess usergroupaccess = accessMap.get(accessCode);
            accessModel.addRow(new Object[] {accessCode, usergroupaccess != null && usergroupaccess.getStatus() == 'A'});
        }
    }

    @Override
    protected void customSave() {
        for (int i = 0; i < accessModel.getRowCount(); i++) {
            String accessCode = (String) accessModel.getValueAt(i, 0);
            // Always a Boolean, because rowSelectionChanged fills the column only with true or
            // false.
            boolean granted = (Boolean) accessModel.getValueAt(i, 1);
            Usergroupaccess usergroupaccess = accessMap.get(accessCode);
            // a revoked right is removed, so that a login re-reading the group's rows misses it
            if (granted && usergroupaccess == null) {
                usergroupaccess = new Usergroupaccess();
                usergroupaccess.setGroupCode(fetchEntityFromList());
                usergroupaccess.setAccessCode(entityManager.find(Access.class, accessCode));
                entityManager.persist(usergroupaccess);
                // Kept in the group's loaded list too, because that list is not reread after the
                // persist.
                usergroupaccess.getGroupCode().getUsergroupaccessList().add(usergroupaccess);
            } else if (granted) {
                // An existing row is reactivated rather than duplicated.
                usergroupaccess.setStatus('A');
            } else if (usergroupaccess != null) {
                entityManager.remove(usergroupaccess);
                usergroupaccess.getGroupCode().getUsergroupaccessList().remove(usergroupaccess);
            }
        }
    }

    // the group's rights go with it
    @Override
    protected void customDelete() {
        // A bulk JPQL delete skips the persistence context, so Usergroupaccess objects already
        // loaded, and the group's list, still hold the deleted rows.
        entityManager.createQuery("DELETE FROM Usergroupaccess u WHERE u.groupCode = :group").setParameter("group", fetchEntityFromList()).executeUpdate();
    }
}
