/*
 * Moves stock and money through the purchasing and sales screens. setUp inserts, under codes built
 * from ID, a stock item and an expense item with their groups, a memo item, a supplier and a
 * customer. The tests raise and receive a purchase order, check the area rule and the VAT and memo
 * columns on receivings and expenses, post an adjustment memo, and take a sales invoice from entry
 * through approval to cash payment. Tests that need stock insert their own approved receipt
 * through receipt(). stock() and payable() give before and after values to compare.
 */
package form.transaction;

import static form.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.Inventory;
import common.LoginInfo;

import entity.Area;
import entity.Customer;
import entity.Purchasing;
import entity.Supplier;
import entity.Terms;
import entity.User;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/** Purchasing, Receiving, Expenses, Adjustment Memo and Sales Invoice, opened as MainMDI opens them. */
public class PurchasingReceivingTest {

    /**
     * Changes with the clock, modulo 100000 ms; setUp builds each code from it plus a letter, such
     * as ID + "S" for the supplier.
     */
    private static final String ID = "I7" + System.currentTimeMillis() % 100000;

    @BeforeClass
    public static void setUp() {
        LoginInfo.setUser(fresh().find(User.class, "admin"));
        // a closes the column list with the creator columns, opens VALUES and starts the first
        // quoted value with ID; z supplies the creator values and closes the row, so the category
        // insert below reads VALUES ('<ID>K', 'Stock', 'A', 'admin', NOW()).
        String a = ", CreatedID, CreatedDate) VALUES ('" + ID, z = ", 'admin', NOW())";
        // This row keeps the same code in every run, so IGNORE lets the insert pass when it is
        // already there.
        sql("INSERT IGNORE INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('EXPENSES', 'Expenses', 'A', 'admin', NOW())");
        sql("INSERT INTO category (CategoryCode, CategoryName, Status" + a + "K', 'Stock', 'A'" + z);
        // The stock group has Inventory 1 and the run's own category; the next group has Inventory
        // 0 and sits in EXPENSES.
        sql("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CategoryCode, Status" + a + "G', 'Stock', 1, '" + ID + "K', 'A'" + z);
        sql("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CategoryCode, Status" + a + "X', 'Expense', 0, 'EXPENSES', 'A'" + z);
        // Each string supplies the code suffix, description, group and specs, so the loop inserts
        // ID + "I" in the stock group and ID + "X" in the expense group, both with a selling price
        // of 25.
        for (String item : new String[]{"I', 'Stock', '" + ID + "G', '" + ID + "I", "X', 'Expense', '" + ID + "X', '" + ID + "X"}) {
            sql("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, ItemSpecs, UseUnit, BuyUnit, Conversion, SellingPrice, VAT, PayableAccountID, Status"
                    + a + item + "', 'PC', 'PC', 1, 25, 0, 2, 'A'" + z);
        }
        // The item the adjustment memo test puts on its lines, placed in the expense group.
        sql("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status, CreatedID, CreatedDate)"
                + " VALUES ('M-" + ID + "', 'Memo', '" + ID + "X', 'PC', 'PC', 1, 0, 2, 'A'" + z);
        sql("INSERT INTO supplier (SupplierCode, SupplierName, Status" + a + "S', 'Supplier', 'A'" + z);
        // Credit limit 1000000, unlike the -1 of the customer in the override test, which trips
        // the limit.
        sql("INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, CreditLimit, EWT, TownCode, TermCode, BankCode, AccountID, Status"
                + a + "C', 'Customer', 'W', 0, 1000000, 0, 'MAIN', 'COD', 'NONE', 1, 'A'" + z);
    }

    @Test
    public void purchaseOrderIsReceivedInFull() throws Exception {
        BaseForm po = open(PurchaseEntry::new, "Purchasing");
        click(po, "Add");
        set(po, "supplierCodeField", fresh().find(Supplier.class, ID + "S"));
        set(po, "termCodeField", fresh().find(Terms.class, "COD"));
        set(po, "driverField", "Driver");
        set(po, "plateNoField", "ABC-123");
        // Add Item returns no messages for either item; the expense line is then removed, so the
        // order keeps only the stock line.
        assertEquals(List.of(), click(po, "Add Item", ID + "I"));
        assertEquals(List.of(), click(po, "Add Item", ID + "X"));
        JTable lines = field(po, "purchasingTable");
        edit(() -> lines.setRowSelectionInterval(1, 1));
        click(po, "Remove Item");
        edit(() -> {
            // Row 0, the stock line, gets 10 in column 1 and 1000 in column 3.
            lines.setValueAt(10D, 0, 1);
            lines.setValueAt(1000D, 0, 3);
        });
        assertEquals(List.of(), click(po, "Save"));
        assertTrue(((String) click(po, "Approve").get(0)).endsWith("has been approved."));

        // Stock before receiving, to compare with afterwards.
        double stock = stock(ID + "I");
        BaseForm rr = open(() -> new ReceivingEntry(ReceivingEntry.FormFunction.LILOAN), "Receiving");
        click(rr, "Add");
        set(rr, "supplierCodeField", fresh().find(Supplier.class, ID + "S"));
        set(rr, "areaCodeField", fresh().find(Area.class, "MAIN"));
        // Only one purchase line carries the stock item, because the expense line was removed
        // before saving, so getSingleResult finds it.
        Long line = (Long) fresh().createQuery("SELECT p.purchasingID FROM Purchasing p WHERE p.itemCode.itemCode = :item")
                .setParameter("item", ID + "I").getSingleResult();
        assertEquals(List.of(), click(rr, "Add from PO", line));
        assertEquals(List.of(), click(rr, "Save"));
        // Receiving from the order marks all 10 ordered as received on the purchase line and adds
        // 10 to stock.
        assertEquals(10D, fresh().find(Purchasing.class, line).getReceivedQuantity(), 0);
        assertEquals(stock + 10, stock(ID + "I"), 0.001);
    }

    @Test
    public void expensesNeedNoAreaButReceivingDoes() throws Exception {
        // Runs once for each FormFunction value: LILOAN opens as Receiving with the stock item,
        // and every other value opens as Expenses with the expense item.
        for (ReceivingEntry.FormFunction function : ReceivingEntry.FormFunction.values()) {
            BaseForm form = open(() -> new ReceivingEntry(function), function == ReceivingEntry.FormFunction.LILOAN ? "Receiving" : "Expenses");
            click(form, "Add");
            set(form, "supplierCodeField", fresh().find(Supplier.class, ID + "S"));
            click(form, "Add Item", ID + (function == ReceivingEntry.FormFunction.LILOAN ? "I" : "X"));
            JTable lines = field(form, "receivingTable");
            edit(() -> {
                // 2 in column 2 and 50 in column 3, and no area is set on any of the forms.
                lines.setValueAt(2D, 0, 2);
                lines.setValueAt(50D, 0, 3);
            });
            List<Object> messages = click(form, "Save");
            // Only the Receiving screen asks for an area.
            assertEquals(function == ReceivingEntry.FormFunction.LILOAN ? List.of("Value required for Area") : List.of(), messages);
        }
    }

    @Test
    public void expenseLinesCarryVatAndMemo() throws Exception {
        BaseForm form = open(() -> new ReceivingEntry(ReceivingEntry.FormFunction.EXPENSES), "Expenses");
        click(form, "Add");
        set(form, "supplierCodeField", fresh().find(Supplier.class, ID + "S"));
        click(form, "Add Item", ID + "X");
        // Two lines of the same item; the second is removed, so the single-row read below also
        // shows that it was not stored.
        click(form, "Add Item", ID + "X");
        JTable lines = field(form, "receivingTable");
        edit(() -> {
            lines.setValueAt(2D, 0, 2);
            lines.setValueAt(50D, 0, 3);
            // Column 5 takes the VAT flag and column 6 the memo text, which come back as
            // VatExpense and Memo.
            lines.setValueAt(true, 0, 5);
            lines.setValueAt("Fuel", 0, 6);
            lines.setRowSelectionInterval(1, 1);
        });
        click(form, "Remove Item");
        assertEquals(List.of(), click(form, "Save"));
        Object[] line = (Object[]) fresh().createNativeQuery("SELECT VatExpense, Memo FROM receiving WHERE ReceivingNo = ?1")
                .setParameter(1, ((JTextField) field(form, "receivingNoField")).getText()).getSingleResult();
        assertEquals(List.of(true, "Fuel"), List.of(line));
    }

    @Test
    public void approvedMemoChangesThePayableAndLeavesTheReceivingEditable() throws Exception {
        // An approved, unpaid receipt of 1000 for the supplier; payable is read before the memo so
        // the change can be measured.
        String receipt = receipt("RR-" + ID);
        double payable = payable();

        BaseForm form = open(MemoEntry::new, "Adjustment Memo");
        click(form, "Add");
        assertEquals(List.of(), click(form, "Add Line", receipt, "M-" + ID));
        assertEquals(List.of(), click(form, "Add Line", receipt, "M-" + ID));
        JTable lines = field(form, "receivingTable");
        edit(() -> {
            // -450 in price column 4 trips the negative price check, and 150 then passes.
            lines.setValueAt(-450D, 0, 4);
            lines.setRowSelectionInterval(1, 1);
        });
        click(form, "Remove Line");
        assertEquals(List.of("Detail row # 1: Value for Price cannot be negative"), click(form, "Save"));
        edit(() -> lines.setValueAt(150D, 0, 4));
        assertEquals(List.of(), click(form, "Save"));
        assertTrue(((String) click(form, "Approve").get(0)).endsWith("has been approved."));
        // The approved memo line of 150 raises what the supplier is owed on approved receipts by
        // 150.
        assertEquals(payable + 150, payable(), 0.001);

        BaseForm rr = open(() -> new ReceivingEntry(ReceivingEntry.FormFunction.LILOAN), "Receiving");
        set(rr, "searchFilter", receipt);
        click(rr, "Load");
        JTable receipts = field(rr, "summaryTable");
        edit(() -> receipts.setRowSelectionInterval(0, 0));
        click(rr, "Edit");
        assertEquals(List.of(), click(rr, "Save"));
    }

    @Test
    public void salesInvoiceTakesStockPostsReceivableAndIsPaidWithCash() throws Exception {
        // A receipt of its own, so the 11 units sold below are in stock whichever tests ran
        // before.
        receipt(ID + "W");
        double stock = stock(ID + "I");
        sql("INSERT INTO salesordersummary (SalesOrderNo, CustomerCode, SupplierCode, OrderDate, PreparedBy, Status, CreatedID, CreatedDate)"
                + " VALUES ('" + ID + "SO', '" + ID + "C', '" + ID + "S', NOW(), 'admin', 'A', 'admin', NOW())");
        // 6 ordered at 30 for an amount of 180, none of it received yet.
        sql("INSERT INTO salesorder (SalesOrderNo, ItemCode, OrderQuantity, RequestQuantity, ReceivedQuantity, UsedQuantity, Price, Percentage1, Percentage2,"
                + " Percentage3, Percentage4, Percentage5, Amount, Days, OriginalQuantity, OriginalDays, CreatedID, CreatedDate)"
                + " VALUES ('" + ID + "SO', '" + ID + "I', 6, 6, 0, 0, 30, 0, 0, 0, 0, 0, 180, 1, 6, 1, 'admin', NOW())");
        // Read twice: column 0 to add the line, and column 1 to see how much of it the invoice
        // took.
        String salesOrder = "SELECT SalesOrderID, ReceivedQuantity FROM salesorder WHERE SalesOrderNo = '" + ID + "SO'";

        // picked through the lookups and typed, as a user does, so the invoice joins the customer's list before Add Item
        BaseForm form = open(() -> new WithdrawalEntry(WithdrawalEntry.FormFunction.LILOAN), "Sales Invoice");
        click(form, "Add");
        click(find(form, BaseLookup.class, "customerCodeField"), "Select", ID + "C");
        click(find(form, BaseLookup.class, "termCodeField"), "Select", "COD");
        set(form, "documentNoField", ID.substring(2));
        set(form, "deliveryDateField", new Date());
        set(form, "volumetricField", 5D);
        // 4 of the stock item at its selling price of 25; the whole order line of 6 is added next.
        assertEquals(List.of(), click(form, "Add Item", ID + "I", "4"));
        assertEquals(List.of(), click(form, "Add Sales Order", ((Object[]) fresh().createNativeQuery(salesOrder).getSingleResult())[0]));
        assertEquals(List.of(), click(form, "Save"));
        // All 6 of the order line are marked received once the invoice is saved.
        assertEquals(6D, ((Number) ((Object[]) fresh().createNativeQuery(salesOrder).getSingleResult())[1]).doubleValue(), 0);
        click(form, "Edit");
        assertEquals(List.of(), click(form, "Add Item", ID + "I", "1"));
        set(form, "volumetricField", 0D);
        assertEquals(List.of(), click(form, "Save"));
        String invoice = ((JTextField) field(form, "withdrawalNoField")).getText();
        // With the volumetric field set back to 0, the D-0001 line carries a price of 0.
        assertEquals(0D, ((Number) fresh().createNativeQuery("SELECT Price FROM withdrawal WHERE WithdrawalNo = ?1 AND ItemCode = 'D-0001'")
                .setParameter(1, invoice).getSingleResult()).doubleValue(), 0);
        assertEquals(List.of(invoice + " has been approved."), click(form, "Approve"));
        // 4 + 6 + 1 = 11 units leave stock on approval.
        assertEquals(stock - 11, stock(ID + "I"), 0.001);
        // The voucher is stored under the AcctgPU persistence unit, so a separate EntityManager
        // reads it by the invoice number.
        EntityManager acctg = Persistence.createEntityManagerFactory("AcctgPU").createEntityManager();
        assertTrue(((String) acctg.createNativeQuery("SELECT transactionNo FROM vouchersummary WHERE reference = ?1")
                .setParameter(1, invoice).getSingleResult()).startsWith("AR-"));
        // 4 × 25 + 6 × 30 + 1 × 25 = 100 + 180 + 25 = 305 owed.
        assertEquals(305D, fresh().find(Customer.class, ID + "C").getBalance(), 0.001);

        assertEquals(List.of(invoice + " paid with Cash."), click(form, "Paid with Cash"));
        // A second cash payment is refused; the customer's payments add up to the 305, which
        // leaves a balance of 0.
        assertEquals(List.of("This record is already paid."), click(form, "Paid with Cash"));
        assertEquals(305D, ((Number) fresh().createNativeQuery("SELECT SUM(p.PaidAmount) FROM payment p JOIN paymentsummary s ON s.PaymentNo = p.PaymentNo"
                + " WHERE s.CustomerCode = ?1").setParameter(1, ID + "C").getSingleResult()).doubleValue(), 0.001);
        assertEquals(0D, fresh().find(Customer.class, ID + "C").getBalance(), 0.001);
    }

    // an admin lets a customer past its credit limit, not past the stock; an approval that fails is rolled back
    @Test
    public void creditLimitOverrideStillChecksTheStockAndAFailedApprovalIsUndone() throws Exception {
        // A receipt of 100 units, far short of the 100000 asked for below.
        receipt(ID + "O");
        // With a credit limit of -1, even a one-unit invoice is over the limit, as the second Save
        // shows.
        sql("INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, CreditLimit, EWT, TownCode, TermCode, BankCode, AccountID, Status"
                + ", CreatedID, CreatedDate) VALUES ('" + ID + "O', 'Over', 'W', 0, -1, 0, 'MAIN', 'COD', 'NONE', 999999, 'A', 'admin', NOW())");
        BaseForm form = open(() -> new WithdrawalEntry(WithdrawalEntry.FormFunction.LILOAN), "Sales Invoice");
        click(form, "Add");
        click(find(form, BaseLookup.class, "customerCodeField"), "Select", ID + "O");
        click(find(form, BaseLookup.class, "termCodeField"), "Select", "COD");
        set(form, "documentNoField", ID.substring(2) + "1");
        set(form, "deliveryDateField", new Date());
        click(form, "Add Item", ID + "I", "100000");
        // Save gets a user name and password for the override; the credit limit message comes
        // first and the stock shortfall second, so the override still applies the stock check.
        List<Object> shown = click(form, "Save", "admin", "admin123");
        assertEquals("This customer is over the credit limit.", shown.get(0));
        assertTrue(shown.get(1).toString().startsWith("Not enough quantity for item"));
        JTable lines = field(form, "withdrawalTable");
        edit(() -> lines.setValueAt(1D, 0, 1));
        // At 1 unit only the credit warning remains, and the invoice is saved.
        assertEquals(List.of("This customer is over the credit limit."), click(form, "Save", "admin", "admin123"));

        String invoice = ((JTextField) field(form, "withdrawalNoField")).getText();
        // Approve returns one message; the status stays 'N' both in the stored row and in the
        // entity the form holds in its list.
        assertEquals(1, click(form, "Approve").size());
        assertEquals('N', fresh().find(Withdrawalsummary.class, invoice).getStatus());
        assertEquals('N', ((Withdrawalsummary) ((BaseTransaction) form).fetchEntityFromList()).getStatus());
    }

    // an approved receipt of 100 of the stock item at 10
    private static String receipt(String receipt) {
        // Status 'A' and area MAIN, 100 units at 10 for an amount of 1000, with nothing paid.
        sql("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, DeliveryDate, EWT, Type, Status, AreaCode, SupplierCode, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES ('" + receipt + "', NOW(), NOW(), NOW(), 0, 'L', 'A', 'MAIN', '" + ID + "S', 'admin', 'admin', NOW())");
        sql("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Outright, Cash, Pickup, Amount, PaidAmount, VatExpense, CreatedID, CreatedDate)"
                + " VALUES ('" + receipt + "', '" + ID + "I', 100, 0, 10, 0, 0, 0, 1000, 0, 0, 'admin', NOW())");
        return receipt;
    }

    /**
     * The quantity is read inside a transaction begun on a fresh manager; "L" is the same type the
     * receipts are stored with.
     */
    private static double stock(String item) {
        EntityManager em = fresh();
        em.getTransaction().begin();
        return Inventory.getAvailableQuantity(item, "L", em);
    }

    // what the supplier is owed on its approved receipts
    private static double payable() {
        // Amount minus PaidAmount for each line, so a receipt of 1000 with nothing paid adds 1000.
        return ((Number) fresh().createNativeQuery("SELECT SUM(r.Amount - r.PaidAmount) FROM receiving r JOIN receivingsummary s ON s.ReceivingNo = r.ReceivingNo"
                + " WHERE s.Status = 'A' AND s.SupplierCode = ?1").setParameter(1, ID + "S").getSingleResult()).doubleValue();
    }
}
