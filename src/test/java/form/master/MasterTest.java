package form.master;

import static form.Screens.*;
import static java.util.Arrays.asList;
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
import entity.Purchasingsummary;
import entity.Series;
import entity.Supplier;
import entity.Terms;
import entity.Town;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;

import java.beans.PropertyDescriptor;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** The master screens, opened as MainMDI.showMenu does, against the seeded database. */
public class MasterTest {

    /**
     * a per-run code so each run adds records of its own; the millisecond count wraps every 100
     * seconds, e.g. a clock ending in 1234567 gives "T634567"
     */
    private static final String ID = "T6" + System.currentTimeMillis() % 100000;
    private static final String CONFIRM = "Are you sure you want to delete this record?";
    private static User admin;
    /**
     * entity class to the primary key of the record master last saved for it, so a later screen
     * can pick that record as a reference; JUnit makes a new instance per test, so it holds only
     * this test's saves
     */
    private final HashMap<Class, Object> saved = new HashMap<>();

    @BeforeClass
    public static void login() {
        // "admin" must be in the seeded database; it is put back as the login after each rights
        // check
        admin = fresh().find(User.class, "admin");
        LoginInfo.setUser(admin);
    }

    @Test
    public void everyMasterAddsSavesAndEdits() throws Exception {
        BaseMaster form = open(CategoryMaster::new, "Category");
        // with only the code typed, Save shows the entity's own save error and writes nothing
        click(form, "Add");
        set(form, "categoryCodeField", ID);
        String error = ((BaseEntity) selected(form)).getSaveError();
        assertNotEquals("OK", error);
        assertEquals(Collections.singletonList(error), click(form, "Save"));
        assertNull(fresh().find(Category.class, ID));
        click(form, "Cancel");

        // order matters: a class given as a value needs a record of that class saved by an earlier
        // line here, e.g. Item Group needs Category and Series
        master(CategoryMaster.class, "Category", "categoryCodeField", ID, "categoryNameField", "Test", "statusField", "Inactive");
        // the last pair must change what the add left, here the description "Test" to "Edited";
        // for the other screens the status left by the add must not already be Inactive
        master(SeriesMaster.class, "Series", "seriesCodeField", ID, "seriesDescField", "Test", "seriesLengthField", 4, "seriesDescField", "Edited");
        master(UnitofmeasureMaster.class, "Unit of Measure", "unitOfMeasureCodeField", ID, "unitOfMeasureDescField", "Test", "statusField", "Inactive");
        master(ItemgroupMaster.class, "Item Group", "itemGroupCodeField", ID, "itemGroupDescField", "Test", "categoryCodeField", Category.class,
                "seriesCodeField", Series.class, "statusField", "Inactive");
        // both units take the one Unit of Measure saved above
        master(ItemMaster.class, "Item", "itemCodeField", ID, "itemDescField", "Test", "itemGroupCodeField", Itemgroup.class, "buyUnitField", Unitofmeasure.class,
                "useUnitField", Unitofmeasure.class, "conversionField", 1, "payableAccountIDField", 1, "statusField", "Inactive");
        master(SupplierMaster.class, "Supplier", "supplierCodeField", ID, "supplierNameField", "Test", "statusField", "Inactive");
        master(SupplieritemMaster.class, "Supplier Price", "supplierCodeField", Supplier.class, "itemCodeField", Item.class, "effectivityDateField", new Date(), "priceField", 1.0,
                "outrightField", 1.0, "cashField", 1.0, "pickupField", 1.0, "statusField", "Inactive");
        master(AreaMaster.class, "Area", "areaCodeField", ID, "statusField", "Inactive");
        master(AgentMaster.class, "Agent", "agentNameField", ID, "agentTypeField", "SMB", "statusField", "Inactive");
        master(TownMaster.class, "Town", "townCodeField", ID, "townNameField", "Test", "areaCodeField", Area.class, "statusField", "Inactive");
        master(BankMaster.class, "Bank", "bankCodeField", ID, "statusField", "Inactive");
        master(TermsMaster.class, "Terms", "termCodeField", ID, "statusField", "Inactive");
        master(CustomerMaster.class, "Customer", "customerCodeField", ID, "customerNameField", "Test", "typeField", "Walk-in", "townCodeField", Town.class,
                "termCodeField", Terms.class, "bankCodeField", Bank.class, "accountIDField", 1, "statusField", "Inactive");
        master(CustomeritemMaster.class, "Customer Price", "customerCodeField", Customer.class, "itemCodeField", Item.class, "effectivityDateField", new Date(), "priceField", 1.0,
                "statusField", "Inactive");
        master(UsergroupMaster.class, "Access Group", "groupCodeField", ID, "statusField", "Inactive");
        master(UserMaster.class, "User Account", "userCodeField", ID, "passwordField", "secret", "lastNameField", "Test", "firstNameField", "Test",
                "groupCodeField", Usergroup.class, "statusField", "Inactive");
        // kept hashed, and not hashed again by the edit
        assertTrue(fresh().find(User.class, ID).passwordMatches("secret"));

        // the category is still used by the item group
        assertEquals(asList(CONFIRM, "Cannot delete the category due to dependency of other records."), delete(CategoryMaster::new, "Category", ID));
        assertNotNull(fresh().find(Category.class, ID));
    }

    // group D's item is on a purchase order that user D prepared; group D2 is unused
    @Test
    public void deleteRemovesOnlyARecordNotInUse() throws Exception {
        // the suffix keeps these rows apart from the codes the other tests add
        String code = ID + "D";
        sql("INSERT INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES (?, 'Test', 'A', 'admin', NOW())", code);
        for (String group : new String[]{code, code + "2"}) {
            sql("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CategoryCode, Status, CreatedID, CreatedDate) VALUES (?, 'Test', 1, ?, 'A', 'admin', NOW())", group, code);
        }
        sql("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status, CreatedID, CreatedDate)"
                + " VALUES (?, 'Test', ?, 'PC', 'PC', 1, 0, 2, 'A', 'admin', NOW())", code, code);
        sql("INSERT INTO user (UserCode, Password, LastName, FirstName, Status, CreatedID, CreatedDate) VALUES (?, 'secret', 'Test', 'Test', 'A', 'admin', NOW())", code);
        sql("INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, SupplierCode, Driver, PlateNo, PreparedBy, Status, CreatedID, CreatedDate)"
                + " VALUES (?, NOW(), 'S-0000', 'Test', 'Test', ?, 'N', 'admin', NOW())", code, code);
        sql("INSERT INTO purchasing (PurchasingNo, ItemCode, OrderQuantity, ReceivedQuantity, CreatedID, CreatedDate) VALUES (?, ?, 1, 0, 'admin', NOW())", code, code);
        // the rows go in by SQL, not through a screen, so they are removed whether the assertions
        // pass or not
        try {
            assertEquals(asList(CONFIRM, "Cannot delete the item group due to dependency of other records."), delete(ItemgroupMaster::new, "Item Group", code));
            assertEquals(asList(CONFIRM, "Cannot delete the user account due to dependency of other records."), delete(UserMaster::new, "User Account", code));
            EntityManager entityManager = fresh();
            // the refused deletes left the whole chain from purchase order to item group in place
            assertEquals(code, entityManager.find(Purchasingsummary.class, code).getPurchasingList().get(0).getItemCode().getItemGroupCode().getItemGroupCode());
            assertEquals(code, entityManager.find(User.class, code).getUserCode());
            // nothing refers to the second group, so only the confirmation is shown
            assertEquals(asList(CONFIRM), delete(ItemgroupMaster::new, "Item Group", code + "2"));
            assertNull(fresh().find(Itemgroup.class, code + "2"));
        } finally {
            // rows that refer to others go first, so no row is removed while another still names
            // it
            sql("DELETE FROM purchasing WHERE PurchasingNo = ?", code);
            sql("DELETE FROM purchasingsummary WHERE PurchasingNo = ?", code);
            sql("DELETE FROM user WHERE UserCode = ?", code);
            sql("DELETE FROM item WHERE ItemCode = ?", code);
            // the pattern takes both groups; the second is normally gone already
            sql("DELETE FROM itemgroup WHERE ItemGroupCode LIKE ?", code + "%");
            sql("DELETE FROM category WHERE CategoryCode = ?", code);
        }
    }

    @Test
    public void accessGroupGrantsAndRevokesRights() throws Exception {
        // MainMDI's, made as the program starts
        EntityManager mainEntityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        BaseMaster form = open(UsergroupMaster::new, "Access Group");
        click(form, "Add");
        set(form, "groupCodeField", ID + "G");
        grant(form, "Item - View", true);
        grant(form, "Item - Edit", true);
        assertEquals(Collections.emptyList(), click(form, "Save"));
        User user = new User();
        user.setUserCode(ID + "U");
        user.setPassword("secret");
        user.setLastName("Test");
        user.setFirstName("Test");
        // stored through the form's own entity manager, not MainMDI's, so the check below has to
        // see a change made through another manager
        user.setGroupCode(form.entityManager.find(Usergroup.class, ID + "G"));
        form.entityManager.getTransaction().begin();
        form.entityManager.persist(user);
        form.entityManager.getTransaction().commit();
        assertTrue(loginHasRights(mainEntityManager, "Item - View"));

        click(form, "Edit");
        // only View is revoked; Edit stays, and it is the one rights row counted below
        grant(form, "Item - View", false);
        assertEquals(Collections.emptyList(), click(form, "Save"));
        assertFalse(loginHasRights(mainEntityManager, "Item - View"));

        // refused while the group has a user; then it goes with its rights
        assertEquals(asList(CONFIRM, "Cannot delete the access group due to dependency of other records."), click(form, "Delete"));
        assertEquals(1L, rights());
        // with the user gone nothing refers to the group
        sql("DELETE FROM user WHERE UserCode = ?", ID + "U");
        assertEquals(asList(CONFIRM), click(form, "Delete"));
        assertNull(fresh().find(Usergroup.class, ID + "G"));
        assertEquals(0L, rights());
    }

    /**
     * counts the test group's rows in usergroupaccess; the assertions compare it with a long
     */
    private static Object rights() {
        return fresh().createNativeQuery("SELECT COUNT(*) FROM usergroupaccess WHERE GroupCode = ?1").setParameter(1, ID + "G").getSingleResult();
    }

    // searches the screen for the code, selects its record and deletes it; returns the messages shown
    private static List<Object> delete(Callable<BaseMaster> screen, String title, String code) throws Exception {
        BaseMaster form = open(screen, title);
        edit(() -> form.searchField.setText(code));
        click(form, "Search");
        // the search may list more than the one record, e.g. the "2" group beside the first, so
        // the row is found by key; no match gives -1, which the selection refuses, failing the
        // test
        int row = form.list.indexOf(form.entityManager.find(form.list.get(0).getClass(), code));
        edit(() -> form.table.setRowSelectionInterval(row, row));
        List<Object> shown = click(form, "Delete");
        edit(form::dispose);
        return shown;
    }

    // logs in the way MainMDI.login does, on MainMDI's long-lived entity manager
    private static boolean loginHasRights(EntityManager entityManager, String accessCode) {
        User user = entityManager.find(User.class, ID + "U");
        // the user and its group are refreshed from the database; otherwise the long-lived manager
        // would answer from the rights it cached at the first check
        entityManager.refresh(user);
        entityManager.refresh(entityManager.merge(user.getGroupCode()));
        LoginInfo.setUser(user);
        boolean rights = LoginInfo.hasRights(accessCode);
        // put back so the later steps run as admin
        LoginInfo.setUser(admin);
        return rights;
    }

    private static void grant(BaseMaster form, String accessCode, boolean granted) throws Exception {
        JTable rights = find(form.detailPanel, JTable.class, null);
        edit(() -> {
            // rows whose column 0 is the access code get column 1 set; an unknown code changes
            // nothing and raises no error
            for (int i = 0; i < rights.getRowCount(); i++) {
                if (rights.getValueAt(i, 0).equals(accessCode)) rights.setValueAt(granted, i, 1);
            }
        });
    }

    // adds a record with all pairs but the last, saves it, then edits it with the last pair
    private void master(Class<? extends BaseMaster> type, String title, Object... fields) throws Exception {
        BaseMaster form = open(() -> type.getConstructor().newInstance(), title);
        assertEquals(Collections.emptyList(), click(form, "Add"));
        // fields holds pairs of field name and value, an even count of at least two; the last pair
        // is kept for the edit
        for (int i = 0; i < fields.length - 2; i += 2) {
            set(form, (String) fields[i], fields[i + 1] instanceof Class ? form.entityManager.find((Class) fields[i + 1], saved.get(fields[i + 1])) : fields[i + 1]);
        }
        assertEquals(Collections.emptyList(), click(form, "Save"));
        BaseEntity entity = selected(form);
        saved.put(entity.getClass(), entity.getPrimarykey());
        assertNotNull(fresh().find(entity.getClass(), entity.getPrimarykey()));

        String field = (String) fields[fields.length - 2];
        // the property is the field name without "Field", e.g. statusField to status; the entity
        // needs both a getter and a setter for it, or the descriptor throws
        PropertyDescriptor property = new PropertyDescriptor(field.replace("Field", ""), entity.getClass());
        Object before = property.getReadMethod().invoke(entity);
        assertEquals(Collections.emptyList(), click(form, "Edit"));
        set(form, field, fields[fields.length - 1]);
        assertEquals(Collections.emptyList(), click(form, "Save"));
        Object after = property.getReadMethod().invoke(fresh().find(entity.getClass(), entity.getPrimarykey()));
        // the edit must change the stored value, and the form's selected record must then show
        // what was stored
        assertNotEquals(before, after);
        assertEquals(property.getReadMethod().invoke(selected(form)), after);
        edit(form::dispose);
    }

    private static <T> T selected(BaseMaster form) {
        // the row index is taken as the list index, so the table must not be sorted or filtered;
        // with no row selected the index is -1 and get throws
        return (T) form.list.get(form.table.getSelectedRow());
    }
}
