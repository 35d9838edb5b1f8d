package form.master;

import static form.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.Area;
import entity.Bank;
import entity.BaseEntity;
import entity.Category;
import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Series;
import entity.Supplier;
import entity.Terms;
import entity.Town;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;

import java.beans.PropertyDescriptor;
import java.util.Collections;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** The master screens, opened as MainMDI.showMenu does, against the seeded database. */
public class MasterTest {

    private static final String ID = "T6" + System.currentTimeMillis() % 100000;
    private static User admin;
    private final HashMap<Class, Object> saved = new HashMap<>();

    @BeforeClass
    public static void login() {
        admin = fresh().find(User.class, "admin");
        LoginInfo.setUser(admin);
    }

    @Test
    public void everyMasterAddsSavesAndEdits() throws Exception {
        BaseMaster form = open(CategoryMaster::new, "Category");
        click(form, "Add");
        set(form, "categoryCodeField", ID);
        String error = ((BaseEntity) selected(form)).getSaveError();
        assertNotEquals("OK", error);
        assertEquals(Collections.singletonList(error), click(form, "Save"));
        assertNull(fresh().find(Category.class, ID));
        click(form, "Cancel");

        master(CategoryMaster.class, "Category", "categoryCodeField", ID, "categoryNameField", "Test", "statusField", "Inactive");
        master(SeriesMaster.class, "Series", "seriesCodeField", ID, "seriesDescField", "Test", "seriesLengthField", 4, "seriesDescField", "Edited");
        master(UnitofmeasureMaster.class, "Unit of Measure", "unitOfMeasureCodeField", ID, "unitOfMeasureDescField", "Test", "statusField", "Inactive");
        master(ItemgroupMaster.class, "Item Group", "itemGroupCodeField", ID, "itemGroupDescField", "Test", "categoryCodeField", Category.class,
                "seriesCodeField", Series.class, "statusField", "Inactive");
        master(ItemMaster.class, "Item", "itemCodeField", ID, "itemDescField", "Test", "itemGroupCodeField", Itemgroup.class, "buyUnitField", Unitofmeasure.class,
                "useUnitField", Unitofmeasure.class, "conversionField", 1, "payableAccountIDField", 1, "statusField", "Inactive");
        master(SupplierMaster.class, "Supplier", "supplierCodeField", ID, "supplierNameField", "Test", "statusField", "Inactive");
        master(SupplieritemMaster.class, "Supplier Price", "supplierCodeField", Supplier.class, "itemCodeField", Item.class, "priceField", 1.0,
                "outrightField", 1.0, "cashField", 1.0, "pickupField", 1.0, "statusField", "Inactive");
        master(AreaMaster.class, "Area", "areaCodeField", ID, "statusField", "Inactive");
        master(AgentMaster.class, "Agent", "agentNameField", ID, "agentTypeField", "SMB", "statusField", "Inactive");
        master(TownMaster.class, "Town", "townCodeField", ID, "townNameField", "Test", "areaCodeField", Area.class, "statusField", "Inactive");
        master(BankMaster.class, "Bank", "bankCodeField", ID, "statusField", "Inactive");
        master(TermsMaster.class, "Terms", "termCodeField", ID, "statusField", "Inactive");
        master(CustomerMaster.class, "Customer", "customerCodeField", ID, "customerNameField", "Test", "typeField", "Walk-in", "townCodeField", Town.class,
                "termCodeField", Terms.class, "bankCodeField", Bank.class, "accountIDField", 1, "statusField", "Inactive");
        master(CustomeritemMaster.class, "Customer Price", "customerCodeField", Customer.class, "itemCodeField", Item.class, "priceField", 1.0,
                "statusField", "Inactive");
        master(UsergroupMaster.class, "Access Group", "groupCodeField", ID, "statusField", "Inactive");
        master(UserMaster.class, "User Account", "userCodeField", ID, "passwordField", "secret", "lastNameField", "Test", "firstNameField", "Test",
                "groupCodeField", Usergroup.class, "statusField", "Inactive");

        // the category is still used by the item group
        BaseMaster category = open(CategoryMaster::new, "Category");
        edit(() -> category.searchField.setText(ID));
        click(category, "Search");
        assertEquals(1, category.list.size());
        edit(() -> category.table.setRowSelectionInterval(0, 0));
        assertTrue(((String) click(category, "Delete").get(1)).contains("foreign key"));
        assertNotNull(fresh().find(Category.class, ID));
    }

    @Test
    public void accessGroupGrantsAndRevokesRights() throws Exception {
        BaseMaster form = open(UsergroupMaster::new, "Access Group");
        click(form, "Add");
        set(form, "groupCodeField", ID + "G");
        grant(form, "Item - View", true);
        assertEquals(Collections.emptyList(), click(form, "Save"));
        User user = new User();
        user.setUserCode(ID + "U");
        user.setPassword("secret");
        user.setLastName("Test");
        user.setFirstName("Test");
        user.setGroupCode(form.entityManager.find(Usergroup.class, ID + "G"));
        form.entityManager.getTransaction().begin();
        form.entityManager.persist(user);
        form.entityManager.getTransaction().commit();
        EntityManager mainEntityManager = fresh();
        assertTrue(loginHasRights(mainEntityManager, "Item - View"));

        click(form, "Edit");
        grant(form, "Item - View", false);
        assertEquals(Collections.emptyList(), click(form, "Save"));
        assertFalse(loginHasRights(mainEntityManager, "Item - View"));
    }

    // logs in the way MainMDI.login does, on MainMDI's long-lived entity manager
    private static boolean loginHasRights(EntityManager entityManager, String accessCode) {
        User user = entityManager.find(User.class, ID + "U");
        entityManager.refresh(user);
        entityManager.refresh(entityManager.merge(user.getGroupCode()));
        LoginInfo.setUser(user);
        boolean rights = LoginInfo.hasRights(accessCode);
        LoginInfo.setUser(admin);
        return rights;
    }

    private static void grant(BaseMaster form, String accessCode, boolean granted) throws Exception {
        JTable rights = find(form.detailPanel, JTable.class, null);
        edit(() -> {
            for (int i = 0; i < rights.getRowCount(); i++) {
                if (rights.getValueAt(i, 0).equals(accessCode)) rights.setValueAt(granted, i, 1);
            }
        });
    }

    // adds a record with all pairs but the last, saves it, then edits it with the last pair
    private void master(Class<? extends BaseMaster> type, String title, Object... fields) throws Exception {
        BaseMaster form = open(() -> type.getConstructor().newInstance(), title);
        assertEquals(Collections.emptyList(), click(form, "Add"));
        for (int i = 0; i < fields.length - 2; i += 2) {
            set(form, (String) fields[i], fields[i + 1] instanceof Class ? form.entityManager.find((Class) fields[i + 1], saved.get(fields[i + 1])) : fields[i + 1]);
        }
        assertEquals(Collections.emptyList(), click(form, "Save"));
        BaseEntity entity = selected(form);
        saved.put(entity.getClass(), entity.getPrimarykey());
        assertNotNull(fresh().find(entity.getClass(), entity.getPrimarykey()));

        String field = (String) fields[fields.length - 2];
        PropertyDescriptor property = new PropertyDescriptor(field.replace("Field", ""), entity.getClass());
        Object before = property.getReadMethod().invoke(entity);
        assertEquals(Collections.emptyList(), click(form, "Edit"));
        set(form, field, fields[fields.length - 1]);
        assertEquals(Collections.emptyList(), click(form, "Save"));
        Object after = property.getReadMethod().invoke(fresh().find(entity.getClass(), entity.getPrimarykey()));
        assertNotEquals(before, after);
        assertEquals(property.getReadMethod().invoke(selected(form)), after);
        edit(form::dispose);
    }

    private static <T> T selected(BaseMaster form) {
        return (T) form.list.get(form.table.getSelectedRow());
    }
}
