package report;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Rows for the report tests, all with codes holding "RPT-", dated 2031-03-15; the shared
 * categories are added only when missing and removed again only then.
 */
class ReportFixture {

    static final java.sql.Date DATE = java.sql.Date.valueOf("2031-03-15");
    private static final String A = ", CreatedID, CreatedDate) VALUES (", Z = ", 'RPT', NOW())";
    static int agentID;
    static long receivingID, withdrawalID;
    private static final List<String> addedCategories = new ArrayList<>();

    static void insert(EntityManager em) {
        delete(em);
        em.getTransaction().begin();
        run(em, "INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status" + A + "'RPT-U', 'RPT Unit', 'A'" + Z);
        for (String c : new String[]{"RPT-CAT", "VETMED", "EGG", "RICE"}) {
            if (run(em, "INSERT IGNORE INTO category (CategoryCode, CategoryName, Status" + A + "'" + c + "', '" + c + "', 'A'" + Z) > 0) {
                addedCategories.add(c);
            }
        }
        String[][] items = {{"F-RPT-1", "RPT Feeds", "RPT-CAT"}, {"RPT-V", "RPT Vet", "VETMED"}, {"RPT-E", "RPT Egg", "EGG"}, {"RPT-R", "RPT Rice", "RICE"}, {"RPT-X", "RPT Expense", "RPT-CAT"}};
        for (String[] i : items) {
            run(em, "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Inventory, Status" + A + "'" + i[0] + "', 'RPT Group', '" + i[2] + "', 1, 'A'" + Z);
            run(em, "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status" + A + "'" + i[0] + "', '" + i[1] + "', '" + i[0] + "', 'RPT-U', 'RPT-U', 2, 1, 0, 'A'" + Z);
        }
        run(em, "INSERT INTO Area (AreaCode, Status" + A + "'RPT-A', 'A'" + Z);
        run(em, "INSERT INTO agent (AgentName, AgentType, Status" + A + "'RPT Agent', 'RPT-AG', 'A'" + Z);
        agentID = ((Number) em.createNativeQuery("SELECT AgentID FROM agent WHERE AgentName = 'RPT Agent'").getSingleResult()).intValue();
        run(em, "INSERT INTO town (TownCode, TownName, AreaCode, Agent1, Status" + A + "'RPT-T', 'RPT Town', 'RPT-A', " + agentID + ", 'A'" + Z);
        run(em, "INSERT INTO terms (TermCode, Status" + A + "'RPT-TM', 'A'" + Z);
        run(em, "INSERT INTO bank (BankCode, Status" + A + "'RPT-B', 'A'" + Z);
        run(em, "INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, EWT, AccountID, TownCode, TermCode, BankCode, Status" + A + "'RPT-C', 'RPT Customer', 'F', 0, 0, 0, 'RPT-T', 'RPT-TM', 'RPT-B', 'A'" + Z);
        run(em, "INSERT INTO usergroup (GroupCode, Status" + A + "'RPT-UG', 'A'" + Z);
        run(em, "INSERT INTO user (UserCode, Password, LastName, FirstName, GroupCode, Status" + A + "'RPT-USR', 'x', 'Tester', 'RPT', 'RPT-UG', 'A'" + Z);
        run(em, "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, Type, Paid, Status, CustomerCode, PreparedBy, TermCode" + A + "'RPT-W1', 'RPT-D1', '2031-03-15', 'L', 0, 'A', 'RPT-C', 'RPT-USR', 'RPT-TM'" + Z);
        for (String l : new String[]{"'F-RPT-1', 7, 100, 700, 200", "'RPT-V', 3, 100, 300, 0", "'RPT-E', 2, 20, 40, 0", "'RPT-R', 5, 50, 250, 0"}) {
            run(em, "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, PaidAmount, ReturnAmount" + A + "'RPT-W1', " + l + ", 0" + Z);
        }
        withdrawalID = ((Number) em.createNativeQuery("SELECT WithdrawalID FROM withdrawal WHERE ItemCode = 'F-RPT-1'").getSingleResult()).longValue();
        run(em, "INSERT INTO paymentsummary (PaymentNo, PaymentDate, DocumentNo, PaymentType, Type, Status, CustomerCode" + A + "'RPT-P1', '2031-03-15', 'RPT-OR', 'M', 'L', 'A', 'RPT-C'" + Z);
        run(em, "INSERT INTO payment (PaymentNo, WithdrawalID, PaidAmount" + A + "'RPT-P1', " + withdrawalID + ", 200" + Z);
        run(em, "INSERT INTO supplier (SupplierCode, SupplierName, Status" + A + "'RPT-S', 'RPT Supplier', 'A'" + Z);
        // RPT-R2 is an expense receipt (Type 'X')
        for (String[] r : new String[][]{{"RPT-R1", "L", "'F-RPT-1', 11, 100, 1100"}, {"RPT-R2", "X", "'RPT-X', 1, 75, 75"}}) {
            run(em, "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, EWT, Type, Status, AreaCode, SupplierCode, PreparedBy" + A + "'" + r[0] + "', '2031-03-15', '2031-03-15', 0, '" + r[1] + "', 'A', 'RPT-A', 'RPT-S', 'RPT-USR'" + Z);
            run(em, "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Amount, MfgDate, IssuedQuantity, Outright, Cash, Pickup, PaidAmount, VatExpense" + A + "'" + r[0] + "', " + r[2] + ", '2031-03-15', 0, 0, 0, 0, 0, 0" + Z);
        }
        receivingID = ((Number) em.createNativeQuery("SELECT ReceivingID FROM receiving WHERE ItemCode = 'F-RPT-1'").getSingleResult()).longValue();
        run(em, "INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, SupplierCode, Driver, PlateNo, PreparedBy, Status" + A + "'RPT-PO1', '2031-03-15', 'RPT-S', 'RPT Driver', 'RPT-1', 'RPT-USR', 'A'" + Z);
        run(em, "INSERT INTO purchasing (PurchasingNo, ItemCode, OrderQuantity, ReceivedQuantity, Amount" + A + "'RPT-PO1', 'F-RPT-1', 4, 0, 400" + Z);
        em.getTransaction().commit();
    }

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
        run(em, "DELETE FROM category WHERE CategoryCode = 'RPT-CAT'");
        addedCategories.clear();
        em.getTransaction().commit();
    }

    private static int run(EntityManager em, String sql) {
        return em.createNativeQuery(sql).executeUpdate();
    }
}
