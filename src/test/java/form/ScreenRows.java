/*
 * Seeds the database rows that the screen tests share and removes them again, with every key built
 * from a per-run code. JUnit runs insert once before a subclass's tests, and insert first calls
 * delete so rows left under the same code are cleared. delete runs again after the tests. Each
 * statement goes through Screens.sql and commits on its own, and admin is set as the logged-in
 * user that the screens run as.
 */
package form;

import static form.Screens.fresh;
import static form.Screens.sql;

import common.LoginInfo;

import entity.User;

import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Rows of the screen tests that extend it, coded ID. */
public class ScreenRows {

    /**
     * "T5" plus the clock's last five millisecond digits: a clock ending in 12345 gives "T512345".
     * Keys start with it, so LIKE ID% finds them.
     */
    protected static final String ID = "T5" + System.currentTimeMillis() % 100000;

    // items V (VAT) and E, customer C; receipts R1 and R2 of 10 V, R2 paired with a withdrawal of today; sale W
    @BeforeClass
    public static void insert() {
        delete();
        // The admin user is read with a fresh, cache-cleared EntityManager.
        LoginInfo.setUser(fresh().find(User.class, "admin"));
        // day is the fixed date the report tests filter on; now dates the customer item and the
        // withdrawal paired with R2.
        Date day = java.sql.Date.valueOf("2003-03-03"), now = new Date();
        insert("category (CategoryCode, CategoryName, Status", ID, "Test", "A");
        insert("itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CategoryCode, Status", ID, "Test", 1, ID, "A");
        for (String item : new String[]{"V", "E"}) {
            // Only V has VAT set; both items use PC units with a conversion of 1.
            insert("item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status", ID + item, ID + item, ID, "PC", "PC", 1, item.equals("V"), 2, "A");
        }
        insert("agent (AgentName, AgentType, Status", ID, "SMB", "A");
        // The agent's ID is generated, so it is read back by name to link the town to it.
        Object agent = fresh().createNativeQuery("SELECT AgentID FROM agent WHERE AgentName = ?1").setParameter(1, ID).getSingleResult();
        insert("town (TownCode, TownName, AreaCode, Agent1, Status", ID, ID, "MAIN", agent, "A");
        insert("customer (CustomerCode, CustomerName, Type, Discount, EWT, TownCode, TermCode, BankCode, AccountID, Status", ID + "C", ID + " Customer", "W", 0, 0, ID, "COD", "NONE", 1, "A");
        insert("customeritem (CustomerCode, ItemCode, EffectivityDate, Status", ID + "C", ID + "V", now, "A");
        for (String no : new String[]{"R1", "R2"}) {
            insert("receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, ApprovedDate, EWT, Type, Status, SupplierCode, PreparedBy", ID + no, day, day, day, 0, "L", "A", "S-0000", "admin");
            insert("receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Outright, Cash, Pickup, Amount, PaidAmount, VatExpense", ID + no, ID + "V", 10, 0, 0, 0, 0, 0, 0, 0, 0);
        }
        String summary = "withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, Type, Paid, Status, CustomerCode, PreparedBy";
        insert(summary, ID + "R2", "X", now, now, "L", 0, "N", "C-0000", "admin");
        insert(summary, ID + "W", ID, day, day, "L", 0, "A", ID + "C", "admin");
        String line = "withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, ReturnAmount";
        // 2 × 560 = 1120 and 1 × 300 = 300, the amounts the report tests expect.
        insert(line, ID + "W", ID + "V", 2, 2, 560, 1120, 0, 0);
        insert(line, ID + "W", ID + "E", 1, 1, 300, 300, 0, 0);
    }

    // the rows above, and the transfers and adjustments whose Document No. is ID
    @AfterClass
    public static void delete() {
        for (String table : new String[]{"customeritem", "withdrawal", "receiving"}) {
            // Lines are removed before the summaries and items they refer to, and the masters
            // last, in reverse of the insert order.
            sql("DELETE FROM " + table + " WHERE ItemCode LIKE ?1", ID + "%");
        }
        // This also removes withdrawals that share a number with any receipt whose ReceiptNo is
        // ID. It must run before the receipt delete, which removes the rows the subquery reads.
        sql("DELETE FROM withdrawalsummary WHERE WithdrawalNo LIKE ?1 OR WithdrawalNo IN (SELECT ReceivingNo FROM receivingsummary WHERE ReceiptNo = ?2)", ID + "%", ID);
        sql("DELETE FROM receivingsummary WHERE ReceivingNo LIKE ?1 OR ReceiptNo = ?2", ID + "%", ID);
        for (String table : new String[]{"customer WHERE CustomerCode", "town WHERE TownCode", "agent WHERE AgentName", "item WHERE ItemCode",
                "itemgroup WHERE ItemGroupCode", "category WHERE CategoryCode"}) {
            // Each string ends in its key column, so the LIKE lands after it; agent is matched by
            // name because its key is generated.
            sql("DELETE FROM " + table + " LIKE ?1", ID + "%");
        }
    }

    // "table (columns" takes the values, created by admin now
    private static void insert(String table, Object... values) {
        // One placeholder per value plus the two creator columns: with three values the statement
        // ends "VALUES (?, ?, ?, 'admin', NOW())".
        sql("INSERT INTO " + table + ", CreatedID, CreatedDate) VALUES (" + "?, ".repeat(values.length) + "'admin', NOW())", values);
    }
}
