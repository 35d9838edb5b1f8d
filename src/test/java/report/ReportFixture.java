/*
 * Creates and removes the linked rows the report tests read: a unit, categories, items each with
 * its own group, an area, an agent, two towns and customers, a user, two withdrawals with lines
 * and payments, a supplier, two receipts and a purchase order. insert first runs delete, so rows
 * left by an earlier run are cleared, then adds everything in one transaction with native SQL. It
 * keeps the generated agent, receiving and withdrawal IDs in static fields for the tests. delete
 * removes rows by the "RPT-" pattern, and removes categories through the list insert filled.
 */
package report;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Rows for the report tests, all with codes holding "RPT-", dated 2031-03-15; the shared
 * categories are added only when missing and removed again only then.
 */
class ReportFixture {

    /**
     * The same day as the '2031-03-15' literals in the inserts, for the tests' date filters.
     */
    static final java.sql.Date DATE = java.sql.Date.valueOf("2031-03-15");
    /**
     * A ends a column list with the audit columns and opens VALUES; Z adds their values and closes
     * the statement. For example, "INSERT INTO terms (TermCode, Status" + A + "'RPT-TM', 'A'" + Z
     * gives ...(TermCode, Status, CreatedID, CreatedDate) VALUES ('RPT-TM', 'A', 'RPT', NOW()).
     */
    private static final String A = ", CreatedID, CreatedDate) VALUES (", Z = ", 'RPT', NOW())";
    static int agentID;
    static long receivingID, withdrawalID;
    /**
     * The categories this run created; besides RPT-CAT, these are the only ones delete removes.
     */
    private static final List<String> addedCategories = new ArrayList<>();

    static void insert(EntityManager em) {
        delete(em);
        em.getTransaction().begin();
        run(em, "INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status" + A + "'RPT-U', 'RPT Unit', 'A'" + Z);
        for (String c : new String[]{"RPT-CAT", "VETMED", "EGG", "RICE"}) {
            // INSERT IGNORE makes no change and returns 0 when the code already exists, so a
            // category already present is used but not recorded.
            if (run(em, "INSERT IGNORE INTO category (CategoryCode, CategoryName, Status" + A + "'" + c + "', '" + c + "', 'A'" + Z) > 0) {
                addedCategories.add(c);
            }
        }
        // feeds by category, not by code; RPT-N has no category
        String[][] items = {{"RPT-F", "RPT Feeds", "'RPT-CAT'"}, {"RPT-V", "RPT Vet", "'VETMED'"}, {"RPT-E", "RPT Egg", "'EGG'"}, {"RPT-R", "RPT Rice", "'RICE'"}, {"RPT-X", "RPT Expense", "'RPT-CAT'"}, {"RPT-N", "RPT Nocat", "NULL"}};
        for (String[] i : items) {
            // Each item gets a group with its own code, and the group carries the category;
            // Conversion is 2.
            run(em, "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Inventory, Status" + A + "'" + i[0] + "', 'RPT Group', " + i[2] + ", 1, 'A'" + Z);
            run(em, "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status" + A + "'" + i[0] + "', '" + i[1] + "', '" + i[0] + "', 'RPT-U', 'RPT-U', 2, 1, 0, 'A'" + Z);
        }
        run(em, "INSERT INTO Area (AreaCode, Status" + A + "'RPT-A', 'A'" + Z);
        run(em, "INSERT INTO agent (AgentName, AgentType, Status" + A + "'RPT Agent', 'RPT-AG', 'A'" + Z);
        // The agent's ID is generated, so it is read back by name for the town and the tests.
        agentID = ((Number) em.createNativeQuery("SELECT AgentID FROM agent WHERE AgentName = 'RPT Agent'").getSingleResult()).intValue();
        // RPT-T2 and its customer RPT-C2 have no agents
        for (String t : new String[]{"'RPT-T', 'RPT Town', " + agentID, "'RPT-T2', 'RPT Town 2', NULL"}) {
            run(em, "INSERT INTO town (TownCode, TownName, Agent1, AreaCode, Status" + A + t + ", 'RPT-A', 'A'" + Z);
        }
        run(em, "INSERT INTO terms (TermCode, Status" + A + "'RPT-TM', 'A'" + Z);
        run(em, "INSERT INTO bank (BankCode, Status" + A + "'RPT-B', 'A'" + Z);
        for (String c : new String[]{"'RPT-C', 'RPT Customer', 'RPT-T'", "'RPT-C2', 'RPT Customer 2', 'RPT-T2'"}) {
            run(em, "INSERT INTO customer (CustomerCode, CustomerName, TownCode, Type, Discount, EWT, AccountID, TermCode, BankCode, Status" + A + c + ", 'F', 0, 0, 0, 'RPT-TM', 'RPT-B', 'A'" + Z);
        }
        run(em, "INSERT INTO usergroup (GroupCode, Status" + A + "'RPT-UG', 'A'" + Z);
        run(em, "INSERT INTO user (UserCode, Password, LastName, FirstName, GroupCode, Status" + A + "'RPT-USR', 'x', 'Tester', 'RPT', 'RPT-UG', 'A'" + Z);
        // RPT-W1 belongs to RPT-C and RPT-W2 to RPT-C2, both on the fixture date.
        for (String w : new String[]{"'RPT-W1', 'RPT-D1', 'RPT-C'", "'RPT-W2', 'RPT-D2', 'RPT-C2'"}) {
            run(em, "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, CustomerCode, DocumentDate, DeliveryDate, Type, Paid, Status, PreparedBy, TermCode" + A + w + ", '2031-03-15', '2031-03-15', 'L', 0, 'A', 'RPT-USR', 'RPT-TM'" + Z);
        }
        // released, received, returned, price, amount, paid and returned amount; 2 of the 9 feeds came back
        for (String l : new String[]{"'RPT-W1', 'RPT-F', 9, 7, 2, 100, 700, 200, 200", "'RPT-W1', 'RPT-V', 3, 3, 0, 100, 300, 0, 0", "'RPT-W1', 'RPT-E', 2, 2, 0, 20, 40, 0, 0",
                "'RPT-W1', 'RPT-R', 5, 5, 0, 50, 250, 0, 0", "'RPT-W2', 'RPT-N', 4, 4, 0, 10, 40, 15, 0"}) {
            // RPT-W1 comes to 700 + 300 + 40 + 250 = 1290; its feeds line is 7 received at 100,
            // with 200 paid and 200 returned.
            run(em, "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, ReturnQuantity, Price, Amount, PaidAmount, ReturnAmount" + A + l + Z);
        }
        // delete ran first, so the feeds item has just the line inserted above and getSingleResult
        // finds it.
        withdrawalID = ((Number) em.createNativeQuery("SELECT WithdrawalID FROM withdrawal WHERE ItemCode = 'RPT-F'").getSingleResult()).longValue();
        Object nocat = em.createNativeQuery("SELECT WithdrawalID FROM withdrawal WHERE ItemCode = 'RPT-N'").getSingleResult();
        // P1 pays 200 on the feeds line of RPT-W1 and P2 pays 15 on the RPT-N line of RPT-W2,
        // matching their PaidAmount.
        for (String[] p : new String[][]{{"RPT-P1", "'RPT-OR', 'RPT-C'", withdrawalID + ", 200"}, {"RPT-P2", "'RPT-OR2', 'RPT-C2'", nocat + ", 15"}}) {
            run(em, "INSERT INTO paymentsummary (PaymentNo, DocumentNo, CustomerCode, PaymentDate, PaymentType, Type, Status" + A + "'" + p[0] + "', " + p[1] + ", '2031-03-15', 'M', 'L', 'A'" + Z);
            run(em, "INSERT INTO payment (PaymentNo, WithdrawalID, PaidAmount" + A + "'" + p[0] + "', " + p[2] + Z);
        }
        run(em, "INSERT INTO supplier (SupplierCode, SupplierName, Status" + A + "'RPT-S', 'RPT Supplier', 'A'" + Z);
        // RPT-R2 is an expense receipt (Type 'X'); neither has an area
        for (String[] r : new String[][]{{"RPT-R1", "L", "'RPT-F', 11, 100, 1100"}, {"RPT-R2", "X", "'RPT-X', 1, 75, 75"}}) {
            // RPT-R1 receives 11 feeds at 100 for 1100, and RPT-R2 one expense item at 75.
            run(em, "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, EWT, Type, Status, AreaCode, SupplierCode, PreparedBy" + A + "'" + r[0] + "', '2031-03-15', '2031-03-15', 0, '" + r[1] + "', 'A', NULL, 'RPT-S', 'RPT-USR'" + Z);
            run(em, "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Amount, MfgDate, IssuedQuantity, Outright, Cash, Pickup, PaidAmount, VatExpense" + A + "'" + r[0] + "', " + r[2] + ", '2031-03-15', 0, 0, 0, 0, 0, 0" + Z);
        }
        receivingID = ((Number) em.createNativeQuery("SELECT ReceivingID FROM receiving WHERE ItemCode = 'RPT-F'").getSingleResult()).longValue();
        run(em, "INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, SupplierCode, Driver, PlateNo, PreparedBy, Status" + A + "'RPT-PO1', '2031-03-15', 'RPT-S', 'RPT Driver', 'RPT-1', 'RPT-USR', 'A'" + Z);
        run(em, "INSERT INTO purchasing (PurchasingNo, ItemCode, OrderQuantity, ReceivedQuantity, Amount" + A + "'RPT-PO1', 'RPT-F', 4, 0, 400" + Z);
        // None of the rows is committed before this point.
        em.getTransaction().commit();
    }

    /**
     * Deletes every row whose code contains "RPT-", with lines before their summaries; the agent
     * has no such code, so it is matched by its type 'RPT-AG'.
     */
    static void delete(EntityManager em) {
        em.getTransaction().begin();
        for (String t : new String[]{"purchasing WHERE PurchasingNo", "purchasingsummary WHERE PurchasingNo", "receiving WHERE ReceivingNo", "receivingsummary WHERE ReceivingNo",
                "supplier WHERE SupplierCode", "payment WHERE PaymentNo", "paymentsummary WHERE PaymentNo", "withdrawal WHERE WithdrawalNo", "withdrawalsummary WHERE WithdrawalNo",
                "user WHERE UserCode", "usergroup WHERE GroupCode", "customer WHERE CustomerCode", "bank WHERE BankCode", "terms WHERE TermCode", "town WHERE TownCode",
                "agent WHERE AgentType", "Area WHERE AreaCode", "item WHERE ItemCode", "itemgroup WHERE ItemGroupCode", "unitofmeasure WHERE UnitOfMeasureCode"}) {
            run(em, "DELETE FROM " + t + " LIKE '%RPT-%'");
        }
        for (String c : addedCategories) {
            run(em, "DELETE FROM category WHERE CategoryCode = '" + c + "'");
        }
        // RPT-CAT is removed even when the list is empty, as in a new run after one that never
        // reached delete.
        run(em, "DELETE FROM category WHERE CategoryCode = 'RPT-CAT'");
        // Cleared so the next insert records only what it adds.
        addedCategories.clear();
        em.getTransaction().commit();
    }

    /**
     * Returns the count of rows the statement changed.
     */
    private static int run(EntityManager em, String sql) {
        return em.createNativeQuery(sql).executeUpdate();
    }
}
