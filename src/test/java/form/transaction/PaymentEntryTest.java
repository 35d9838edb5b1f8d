/*
 * Drives the payment screens end to end against the database. setUp logs in as admin and inserts,
 * all under the code ID, a customer with one invoice line of 100 and a supplier with one receiving
 * line of 100. Each test fills a PaymentEntry form through the Screens helpers and checks the
 * messages Save returns. It then reads the stored rows back through fresh() and checks paid
 * amounts and balances. The receivable test reopens its check in Checks to give it a deposit date;
 * the payable test checks that its supplier check is absent from the Checks list.
 */
package form.transaction;

import static form.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import common.LoginInfo;

import entity.Customer;
import entity.Paymentsummary;
import entity.Receiving;
import entity.Supplier;
import entity.User;
import entity.Withdrawal;

import java.util.Collections;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** Receivable, Payable and Check Management, opened as MainMDI opens them, on an invoice and a receiving of their own. */
public class PaymentEntryTest {

    /**
     * Changes with the clock, modulo 100000 ms, so this run's fixture codes differ from those of
     * most earlier runs; every insert in setUp binds it to ?1, so it is the code of the item
     * group, item, customer, supplier, invoice and receiving alike.
     */
    private static final String ID = "T9" + System.currentTimeMillis() % 100000;

    @BeforeClass
    public static void setUp() {
        // Sets the user the screens run as; the inserts below write admin as creator directly in
        // their values.
        LoginInfo.setUser(fresh().find(User.class, "admin"));
        String now = "'admin', NOW()";
        for (String sql : new String[] {
            "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Status, CreatedID, CreatedDate) VALUES (?1, 'Test', 1, 'A', " + now + ")",
            "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status, CreatedID, CreatedDate) VALUES (?1, 'Test', ?1, 'PC', 'PC', 1, 0, 1, 'A', " + now + ")",
            "INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, EWT, TownCode, TermCode, BankCode, AccountID, Status, CreatedID, CreatedDate) VALUES (?1, 'Test', 'W', 0, 0, 'MAIN', 'COD', 'NONE', 1, 'A', " + now + ")",
            "INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES (?1, 'Test', 'A', " + now + ")",
            "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, Type, Paid, CustomerCode, PreparedBy, Status, CreatedID, CreatedDate) VALUES (?1, ?1, NOW(), NOW(), 'L', 0, ?1, 'admin', 'A', " + now + ")",
            // 20 released, 10 of them returned: its amount of 100 is net of the return
            "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, ReturnQuantity, Price, Amount, PaidAmount, ReturnAmount, CreatedID, CreatedDate) VALUES (?1, ?1, 20, 10, 10, 10, 100, 0, 100, " + now + ")",
            "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, EWT, Type, SupplierCode, PreparedBy, Status) VALUES (?1, NOW(), 0, 'L', ?1, 'admin', 'A')",
            "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Outright, Cash, Pickup, Amount, PaidAmount, VatExpense, CreatedID, CreatedDate) VALUES (?1, ?1, 10, 0, 10, 0, 0, 0, 100, 0, 0, " + now + ")"}) {
            // Every ?1 in a statement takes ID, so one code links the rows: the item sits in the
            // item group of that code, and the invoice and receiving lines point at their
            // summaries and at the item.
            sql(sql, ID);
        }
    }

    @Test
    public void checkCollectionPaysPartOfAnInvoiceLineUntilItsDepositDate() throws Exception {
        PaymentEntry form = open(() -> new PaymentEntry(PaymentEntry.FormFunction.AR_LILOAN), "Receivable");
        click(form, "Add");
        set(form, "partyField", form.getBaseEntityManager().find(Customer.class, ID));
        set(form, "documentNoField", ID);
        set(form, "paymentTypeField", "Check");
        // The line's key is generated by the database, so it is read back for Add Detail to pick
        // exactly this invoice line.
        Long withdrawalID = fresh().createQuery("SELECT w.withdrawalID FROM Withdrawal w WHERE w.withdrawalNo.withdrawalNo = :no", Long.class)
                .setParameter("no", ID).getSingleResult();
        click(form, "Add Detail", withdrawalID);
        // Add Detail leaves Paid Amount empty, so the first Save is refused with this single
        // message; an empty list means a save went through.
        assertEquals(Collections.singletonList("Detail row # 1: Value required for Paid Amount"), click(form, "Save"));
        JTable lines = find(form, JTable.class, "paymentTable");
        // Column 4 is the Paid Amount the message asked for: 40 of the line's 100.
        edit(() -> lines.setValueAt(40.0, 0, 4));
        assertEquals(Collections.emptyList(), click(form, "Save"));
        // The payment number appears on the form only once the save has succeeded.
        String paymentNo = find(form, JTextField.class, "paymentNoField").getText();
        // 40 paid of the 100 leaves the customer owing 60, and the check is stored with payment
        // type 'C'.
        assertEquals(40.0, fresh().find(Withdrawal.class, withdrawalID).getPaidAmount(), 0.001);
        assertEquals('C', fresh().find(Paymentsummary.class, paymentNo).getPaymentType());
        // with no deposit date the check is taken as paid
        assertEquals(60.0, fresh().find(Customer.class, ID).getBalance(), 0.001);

        Checks checks = open(Checks::new, "Check Management");
        set(checks, "customerCodeFilter", checks.getBaseEntityManager().find(Customer.class, ID));
        click(checks, "Load");
        JTable summaries = find(checks, JTable.class, "summaryTable");
        edit(() -> summaries.setRowSelectionInterval(0, 0));
        click(checks, "Edit");
        // One week ahead (7 × 86,400,000 ms), which makes the check post-dated.
        Date depositDate = new Date(System.currentTimeMillis() + 7 * 86400000L);
        set(checks, "depositDateField", depositDate);
        assertEquals(Collections.emptyList(), click(checks, "Save"));
        // Compared in whole seconds, so milliseconds dropped in storage do not break the match.
        assertEquals(depositDate.getTime() / 1000, fresh().find(Paymentsummary.class, paymentNo).getDepositDate().getTime() / 1000);
        // a post-dated check counts in the balance until it is deposited
        assertEquals(100.0, fresh().find(Customer.class, ID).getBalance(), 0.001);
    }

    @Test
    public void payablePaymentCannotPassTheReceivingBalance() throws Exception {
        PaymentEntry form = open(() -> new PaymentEntry(PaymentEntry.FormFunction.PAYABLE), "Payable");
        click(form, "Add");
        set(form, "partyField", form.getBaseEntityManager().find(Supplier.class, ID));
        set(form, "documentNoField", ID);
        set(form, "paymentTypeField", "Check");
        Long receivingID = fresh().createQuery("SELECT r.receivingID FROM Receiving r WHERE r.receivingNo.receivingNo = :no", Long.class)
                .setParameter("no", ID).getSingleResult();
        click(form, "Add Detail", receivingID);
        JTable lines = find(form, JTable.class, "paymentTable");
        // 150 is more than the 100 due on the receiving line (10 units at 10), so Save refuses it.
        edit(() -> lines.setValueAt(150.0, 0, 4));
        assertEquals(Collections.singletonList("Due amount cannot be less than Paid amount."), click(form, "Save"));
        edit(() -> lines.setValueAt(30.0, 0, 4));
        // With 30 paid the save goes through.
        assertEquals(Collections.emptyList(), click(form, "Save"));
        Receiving receiving = fresh().find(Receiving.class, receivingID);
        assertEquals(30.0, receiving.getPaidAmount(), 0.001);
        // 100 due less 30 paid leaves a balance of 70.
        assertEquals(70.0, receiving.getBalance(), 0.001);

        // the supplier's check is not one of the customers' checks
        Checks checks = open(Checks::new, "Check Management");
        // Loaded with no customer filter, so the list holds every check the screen shows.
        click(checks, "Load");
        JTable summaries = find(checks, JTable.class, "summaryTable");
        // Read from the payable form, which its own save filled in.
        String paymentNo = find(form, JTextField.class, "paymentNoField").getText();
        for (int i = 0; i < summaries.getRowCount(); i++) {
            // Column 0 of the summary list holds payment numbers, and none may equal the
            // supplier's payment.
            assertNotEquals(paymentNo, summaries.getValueAt(i, 0));
        }
    }
}
