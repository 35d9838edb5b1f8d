/*
 * Drives the Transfer and Adjustment entry screens the way a user would, through the static
 * Screens helpers: open builds a form, click presses a named button and returns what it showed,
 * set fills a named field and edit runs a change on the event thread. Each test reads the
 * available stock of the item ID+"V" before and after through stock, on a new EntityManager. It
 * then checks the difference the approved document made, so the tests do not depend on the
 * absolute stock.
 */
package form.transaction;

import static form.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.Inventory;

import entity.Receivingsummary;

import form.ScreenRows;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** Transfer and Adjustment, opened as MainMDI opens them, on the item ID+"V" with stock at Liloan. */
public class TransferAdjustmentTest extends ScreenRows {

    /**
     * A transfer of 3 from the LILOAN form lowers stock "L" by 3 and raises stock "B" by 3 once
     * approved. An Edit followed by Cancel must then restore both the header field and the line
     * quantity, and must leave the stored record and the stock untouched.
     */
    @Test
    public void transferMovesStockAndCancelKeepsTheRecord() throws Exception {
        double liloan = stock("L"), bogo = stock("B");
        BaseTransaction form = open(() -> new TransferEntry(TransferEntry.FormFunction.LILOAN), "Transfer");
        click(form, "Add");
        set(form, "receiptNoField", ID);
        set(form, "receivedDateField", new Date());
        // The new line has no quantity yet, so the first Save is refused with a message naming
        // detail row 1.
        assertEquals(List.of(), click(form, "Add Detail", ID + "V"));
        assertEquals(List.of("Detail row # 1: Value required for Quantity"), click(form, "Save"));
        JTable lines = field(form, "withdrawalTable");
        // Column 1 of the withdrawal table holds the quantity; it is set as a Double, the type the
        // later read-back compares against.
        edit(() -> lines.setValueAt(3D, 0, 1));
        assertEquals(List.of(), click(form, "Save"));
        // The save assigns the document number, which must start with "ST-".
        String no = ((JTextField) field(form, "receivingNoField")).getText();
        assertTrue(no, no.startsWith("ST-"));
        assertEquals(List.of(no + " has been approved."), click(form, "Approve"));
        // Approval moves the stock: with 20 at "L" and 5 at "B" before, they read 17 and 8 after.
        assertEquals(liloan - 3, stock("L"), 0.001);
        assertEquals(bogo + 3, stock("B"), 0.001);

        click(form, "Edit");
        set(form, "receiptNoField", "Changed");
        edit(() -> lines.setValueAt(5D, 0, 1));
        // Cancel has to undo both unsaved changes, the receipt number and the quantity 5.
        click(form, "Cancel");
        assertEquals(ID, ((JTextField) field(form, "receiptNoField")).getText());
        assertEquals(3D, lines.getValueAt(0, 1));
        // fresh gives an EntityManager that has not seen the form's changes, so this reads what
        // the database holds.
        assertEquals(ID, fresh().find(Receivingsummary.class, no).getReceiptNo());
        assertEquals(liloan - 3, stock("L"), 0.001);
    }

    // the item on two lines, each within the stock and together past it; totals before a quantity is typed
    @Test
    public void transferChecksTheStockOfAnItemOverAllItsLines() throws Exception {
        double liloan = stock("L");
        BaseTransaction form = open(() -> new TransferEntry(TransferEntry.FormFunction.LILOAN), "Transfer");
        click(form, "Add");
        set(form, "receiptNoField", ID);
        set(form, "receivedDateField", new Date());
        // The same item on two lines; only their sum can exceed the stock.
        click(form, "Add Detail", ID + "V");
        click(form, "Add Detail", ID + "V");
        // The totals button shows exactly one thing even while both quantities are still empty.
        assertEquals(1, click(form, "viewTotalButton").size());
        JTable lines = field(form, "withdrawalTable");
        // Each line asks for the whole available stock: with 10 available, each line alone fits
        // but the item's total of 20 does not.
        edit(() -> {
            lines.setValueAt(liloan, 0, 1);
            lines.setValueAt(liloan, 1, 1);
        });
        assertTrue(click(form, "Save").get(0).toString().startsWith("Not enough quantity for item"));
        // Cancel discards the refused document, so the stock is unchanged.
        click(form, "Cancel");
        assertEquals(liloan, stock("L"), 0.001);
    }

    /**
     * An adjustment is refused without its date, then saved with a result line of 4, approved, and
     * deleted.
     */
    @Test
    public void adjustmentNeedsItsDateThenSavesApprovesAndDeletes() throws Exception {
        double liloan = stock("L");
        BaseTransaction form = open(() -> new AdjustmentEntry(AdjustmentEntry.FormFunction.LILOAN), "Adjustment");
        click(form, "Add");
        set(form, "receiptNoField", ID);
        assertEquals(List.of("Value required for Adjustment Date"), click(form, "Save"));
        // The refused Save must leave no row behind; COUNT yields a Long, hence 0L.
        assertEquals(0L, fresh().createQuery("SELECT COUNT(r) FROM Receivingsummary r WHERE r.receiptNo = :no").setParameter("no", ID).getSingleResult());

        set(form, "receivedDateField", new Date());
        assertEquals(List.of(), click(form, "Add Result", ID + "V"));
        assertEquals(1, click(form, "resultTotalButton").size());
        JTable results = field(form, "receivingTable");
        edit(() -> results.setValueAt(4D, 0, 1));
        assertEquals(List.of(), click(form, "Save"));
        String no = ((JTextField) field(form, "receivingNoField")).getText();
        assertTrue(no, no.startsWith("AJ-"));
        // Approval adds the 4 to stock "L".
        assertEquals(List.of(no + " has been approved."), click(form, "Approve"));
        assertEquals(liloan + 4, stock("L"), 0.001);

        // Delete shows its question and then its result, in that order.
        assertEquals(List.of("Are you sure you want to delete this record?", "Record deleted."), click(form, "Delete"));
        // The deleted document stays in the table with status 'C', and its stock change is
        // reversed.
        assertEquals('C', fresh().find(Receivingsummary.class, no).getStatus());
        assertEquals(liloan, stock("L"), 0.001);
    }

    /**
     * Reads the available quantity of the item ID+"V" for the given type, inside a transaction
     * begun on a new EntityManager.
     */
    private static double stock(String type) {
        EntityManager em = fresh();
        em.getTransaction().begin();
        return Inventory.getAvailableQuantity(ID + "V", type, em);
    }
}
