/*
 * Drives the sales order, delivery and return screens on fixed codes that start with I8. The
 * fixture first deletes the rows of earlier runs, children before parents. It then inserts an
 * item, a customer, a receipt of 100 units and an approved invoice WD-I8-1 with one line, whose
 * key it keeps in lineID. The sales order test builds its own order and invoice, the delivery test
 * toggles the fixture invoice's delivered mark twice, and the return test returns part of the
 * fixture line. Each test checks rows read back through fresh().
 */
package form.transaction;

import static form.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import common.LoginInfo;

import entity.*;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Sales Order, Deliveries and Return, opened as MainMDI opens them, on rows coded "I8-". */
public class SalesOrderDeliveryReturnTest {

    /**
     * The WithdrawalID of the fixture invoice line, set by the fixture and used by the return
     * test.
     */
    private static long lineID;

    @BeforeClass
    public static void fixture() {
        LoginInfo.setUser(fresh().find(User.class, "admin"));
        // Return details go before returns, and lines before their summaries, so no child row is
        // left without its parent; this lets the fixture run again with the same fixed codes.
        for (String sql : new String[]{
            "DELETE d FROM withdrawalreturndetail d JOIN withdrawalreturn r ON r.ReturnNo = d.ReturnNo WHERE r.CustomerCode = 'I8-C'",
            "DELETE w FROM withdrawal w JOIN withdrawalsummary s ON s.WithdrawalNo = w.WithdrawalNo WHERE s.CustomerCode = 'I8-C'",
            "DELETE FROM withdrawalreturn WHERE CustomerCode = 'I8-C'", "DELETE FROM withdrawalsummary WHERE CustomerCode = 'I8-C'",
            "DELETE o FROM salesorder o JOIN salesordersummary s ON s.SalesOrderNo = o.SalesOrderNo WHERE s.CustomerCode = 'I8-C'",
            "DELETE FROM salesordersummary WHERE CustomerCode = 'I8-C'", "DELETE FROM receiving WHERE ReceivingNo = 'I8-R'",
            "DELETE FROM receivingsummary WHERE ReceivingNo = 'I8-R'", "DELETE FROM customer WHERE CustomerCode = 'I8-C'",
            "DELETE FROM item WHERE ItemCode = 'I8-ITEM'",
            "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status, CreatedID, CreatedDate) VALUES ('I8-ITEM', 'I8 Item', 'DEDUCTION', 'PC', 'PC', 1, 0, 2, 'A', 'I8', NOW())",
            "INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, EWT, TownCode, TermCode, BankCode, AccountID, Status, CreatedID, CreatedDate) VALUES ('I8-C', 'I8 Customer', 'F', 0, 0, 'MAIN', 'COD', 'NONE', 1, 'A', 'I8', NOW())",
            "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, EWT, Type, SupplierCode, PreparedBy, Status) VALUES ('I8-R', NOW(), NOW(), 0, 'L', 'S-0000', 'admin', 'A')",
            "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Outright, Cash, Pickup, Amount, PaidAmount, VatExpense, CreatedID, CreatedDate) VALUES ('I8-R', 'I8-ITEM', 100, 0, 0, 0, 0, 0, 0, 0, 0, 'I8', NOW())",
            "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, Type, Paid, TermCode, CustomerCode, PreparedBy, ApprovedBy, ApprovedDate, Status, CreatedID, CreatedDate) VALUES ('WD-I8-1', '880000081', NOW(), NOW(), 'L', 0, 'COD', 'I8-C', 'admin', 'admin', NOW(), 'A', 'I8', NOW())",
            "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, ReturnQuantity, Price, Amount, PaidAmount, ReturnAmount, CreatedID, CreatedDate) VALUES ('WD-I8-1', 'I8-ITEM', 10, 10, 0, 5, 50, 0, 0, 'I8', NOW())"}) {
            // The statements run one at a time in array order.
            sql(sql);
        }
        // The line's key is generated, so it is read back once here.
        lineID = ((Number) fresh().createNativeQuery("SELECT WithdrawalID FROM withdrawal WHERE WithdrawalNo = 'WD-I8-1'").getSingleResult()).longValue();
    }

    @Test
    public void approvedSalesOrderIsDrawnIntoSalesInvoice() throws Exception {
        SalesOrderEntry order = open(SalesOrderEntry::new, "Sales Order");
        click(order, "Add");
        set(order, "customerCodeField", order.getBaseEntityManager().find(Customer.class, "I8-C"));
        set(order, "supplierCodeField", order.getBaseEntityManager().find(Supplier.class, "S-0000"));
        click(order, "Add Detail", "I8-ITEM");
        JTable lines = find(order, JTable.class, "salesorderTable");
        edit(() -> {
            // Row 0 gets 4 in column 1 and 5 in column 2, which gives the amount 4 × 5 = 20
            // checked below.
            lines.setValueAt(4.0, 0, 1);
            lines.setValueAt(5.0, 0, 2);
        });
        assertEquals(Collections.emptyList(), click(order, "Save"));
        // The fixture cleared this customer's earlier orders, so the new order's line is the only
        // one.
        Salesorder line = (Salesorder) fresh().createQuery("SELECT s FROM Salesorder s WHERE s.salesOrderNo.customerCode.customerCode = 'I8-C'").getSingleResult();
        assertEquals(20.0, line.getAmount(), 0.001);
        assertEquals(Collections.singletonList(line.getSalesOrderNo() + " has been approved."), click(order, "Approve"));

        WithdrawalEntry invoice = open(() -> new WithdrawalEntry(WithdrawalEntry.FormFunction.LILOAN), "Sales Invoice");
        click(invoice, "Add");
        set(invoice, "customerCodeField", invoice.getBaseEntityManager().find(Customer.class, "I8-C"));
        set(invoice, "termCodeField", invoice.getBaseEntityManager().find(Terms.class, "COD"));
        set(invoice, "documentNoField", "880000082");
        set(invoice, "deliveryDateField", new Date());
        // Draws in the approved order line; 3 of its 4 are then taken.
        click(invoice, "Add Sales Order", line.getSalesOrderID());
        edit(() -> find(invoice, JTable.class, "withdrawalTable").setValueAt(3.0, 0, 1));
        assertEquals(Collections.emptyList(), click(invoice, "Save"));
        // Saving marks 3 of the order received, and deleting the invoice sets it back to 0.
        assertEquals(3.0, fresh().find(Salesorder.class, line.getSalesOrderID()).getReceivedQuantity(), 0.001);
        assertEquals(List.of("Are you sure you want to delete this record?", "Record deleted."), click(invoice, "Delete"));
        assertEquals(0.0, fresh().find(Salesorder.class, line.getSalesOrderID()).getReceivedQuantity(), 0.001);
    }

    @Test
    public void deliveredMarkStampsAndClearsTheApprover() throws Exception {
        DeliveryEntry delivery = open(() -> new DeliveryEntry(DeliveryEntry.FormFunction.LILOAN), "Deliveries");
        click(delivery, "Load");
        JTable table = find(delivery, JTable.class, "summaryTable");
        edit(() -> {
            // Selects the row whose column 0 holds the fixture invoice's document number.
            for (int i = 0; i < table.getRowCount(); i++) {
                if ("880000081".equals(table.getValueAt(i, 0))) table.setRowSelectionInterval(i, i);
            }
        });
        click(delivery, "Edit");
        // One click on the delivered box clears the approval: status 'N' and no approver.
        click(delivery, "deliveredField");
        assertEquals(Collections.emptyList(), click(delivery, "Save"));
        Withdrawalsummary invoice = fresh().find(Withdrawalsummary.class, "WD-I8-1");
        assertEquals('N', invoice.getStatus());
        assertNull(invoice.getApprovedBy());

        // A second click restores status 'A', with the current user, admin, as approver.
        click(delivery, "Edit");
        click(delivery, "deliveredField");
        assertEquals(Collections.emptyList(), click(delivery, "Save"));
        invoice = fresh().find(Withdrawalsummary.class, "WD-I8-1");
        assertEquals('A', invoice.getStatus());
        assertEquals("admin", invoice.getApprovedBy().getUserCode());
    }

    @Test
    public void returnOfPartOfAnInvoiceLine() throws Exception {
        ReturnEntry1 form = open(() -> new ReturnEntry1(ReturnEntry1.FormFunction.LILOAN), "Return");
        click(form, "Add");
        set(form, "customerCodeField", form.getBaseEntityManager().find(Customer.class, "I8-C"));
        // The fixture line: 10 received at a price of 5.
        click(form, "Add Detail", lineID);
        // Add Detail leaves Quantity empty, so the first Save is refused with this single message.
        assertEquals(Collections.singletonList("Detail row # 1: Value required for Quantity"), click(form, "Save"));
        // Column 4 takes the quantity returned.
        edit(() -> find(form, JTable.class, "detailTable").setValueAt(4.0, 0, 4));
        assertEquals(Collections.emptyList(), click(form, "Save"));
        EntityManager em = fresh();
        Withdrawal line = em.find(Withdrawal.class, lineID);
        // 4 returned of the 10 leaves 6 received, and the return's amount is 4 × 5 = 20.
        assertEquals(4.0, line.getReturnQuantity(), 0.001);
        assertEquals(6.0, line.getReceivedQuantity(), 0.001);
        assertEquals(20.0, line.getReturnNo().getAmount(), 0.001);
        assertEquals(Collections.singletonList(line.getReturnNo().getReturnNo() + " has been approved."), click(form, "Approve"));
    }
}
