/*
 * Checks, for every lookup dialog, that its query runs on the real database and lists rows the
 * test itself inserted. Each case opens an EntityManager on its persistence unit, begins a
 * transaction and inserts the fixture rows with native SQL. It then builds the dialog on that same
 * EntityManager, so the dialog sees the uncommitted rows, and loads it. A Swing timer closes and
 * records any message box the load shows, so a failing query is reported instead of blocking. The
 * transaction is rolled back in finally, so no inserted row survives a case.
 */
package lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Runs each lookup's query on the seeded database with rows inserted in a transaction that is
 * rolled back, and looks up the entity by the key the dialog would return.
 */
@RunWith(Parameterized.class)
public class LookupDialogTest {

    /**
     * The CreatedID and CreatedDate values that close most of the inserts.
     */
    private static final String NOW = "'admin', NOW()";
    /**
     * Rows for the "PU" unit, all with codes or names starting "T4X". Later rows use the codes of
     * earlier ones, for example town uses Area 'T4X' and item uses the itemgroup and unit rows, so
     * they run in this order.
     */
    private static final String[] ROWS = {
        "INSERT INTO agent (AgentName, AgentType, Status, CreatedID, CreatedDate) VALUES ('T4X Agent', 'X', 'A', " + NOW + ")",
        "INSERT INTO usergroup (GroupCode, Status, CreatedID, CreatedDate) VALUES ('T4X', 'A', " + NOW + ")",
        "INSERT INTO user (UserCode, Password, LastName, FirstName, GroupCode, Status, CreatedID, CreatedDate) VALUES ('T4X', 'x', 'T4X Last', 'T4X First', 'T4X', 'A', " + NOW + ")",
        "INSERT INTO Area (AreaCode, Status, CreatedID, CreatedDate) VALUES ('T4X', 'A', " + NOW + ")",
        "INSERT INTO town (TownCode, TownName, AreaCode, Status, CreatedID, CreatedDate) VALUES ('T4X', 'T4X Town', 'T4X', 'A', " + NOW + ")",
        "INSERT INTO terms (TermCode, Status, CreatedID, CreatedDate) VALUES ('T4X', 'A', " + NOW + ")",
        "INSERT INTO bank (BankCode, Status, CreatedID, CreatedDate) VALUES ('T4X', 'A', " + NOW + ")",
        "INSERT INTO shipper (ShipperCode, Status, CreatedID, CreatedDate) VALUES ('T4X', 'A', " + NOW + ")",
        "INSERT INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('T4X', 'T4X Category', 'A', " + NOW + ")",
        "INSERT INTO series (SeriesCode, SeriesDesc, SeriesLength, LastSeries, CreatedID, CreatedDate) VALUES ('T4X', 'T4X Series', 4, 0, " + NOW + ")",
        "INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('T4X', 'T4X Unit', 'A', " + NOW + ")",
        "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CategoryCode, SeriesCode, Status, CreatedID, CreatedDate) VALUES ('T4X', 'T4X Group', 1, 'T4X', 'T4X', 'A', " + NOW + ")",
        "INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status, CreatedID, CreatedDate) VALUES ('T4X', 'T4X Item', 'T4X', 'T4X', 'T4X', 'T4X', 1, 1, 1, 'A', " + NOW + ")",
        "INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('T4X', 'T4X Supplier', 'A', " + NOW + ")",
        "INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, EWT, TownCode, TermCode, BankCode, AccountID, Status, CreatedID, CreatedDate) VALUES ('T4X', 'T4X Customer', 'W', 0, 0, 'T4X', 'T4X', 'T4X', 1, 'A', " + NOW + ")",
        "INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, SupplierCode, Driver, PlateNo, PreparedBy, Status, CreatedID, CreatedDate) VALUES ('T4X-PO', NOW(), 'T4X', 'x', 'x', 'admin', 'A', " + NOW + ")",
        "INSERT INTO purchasing (PurchasingNo, ItemCode, OrderQuantity, ReceivedQuantity, CreatedID, CreatedDate) VALUES ('T4X-PO', 'T4X', 10, 0, " + NOW + ")",
        "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, EWT, Type, AreaCode, SupplierCode, PreparedBy, Status) VALUES ('T4X-RR', NOW(), NOW(), 0.01, 'L', 'T4X', 'T4X', 'admin', 'A')",
        "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Outright, Cash, Pickup, Amount, PaidAmount, VatExpense, CreatedID, CreatedDate) VALUES ('T4X-RR', 'T4X', 10, 0, 1, 0, 0, 0, 10, 0, 0, " + NOW + ")",
        "INSERT INTO salesordersummary (SalesOrderNo, CustomerCode, SupplierCode, OrderDate, PreparedBy, Status, CreatedID, CreatedDate) VALUES ('T4X-SO', 'T4X', 'T4X', NOW(), 'admin', 'A', " + NOW + ")",
        "INSERT INTO salesorder (SalesOrderNo, ItemCode, OrderQuantity, RequestQuantity, ReceivedQuantity, UsedQuantity, Price, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Amount, Days, OriginalQuantity, OriginalDays, CreatedID, CreatedDate) VALUES ('T4X-SO', 'T4X', 10, 10, 0, 0, 1, 0, 0, 0, 0, 0, 10, 0, 10, 0, " + NOW + ")",
        "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, Type, Paid, CustomerCode, PreparedBy, Status, CreatedID, CreatedDate) VALUES ('T4X-WD', 'T4X-DOC', NOW(), NOW(), 'L', 0, 'T4X', 'admin', 'A', " + NOW + ")",
        "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, ReturnAmount, CreatedID, CreatedDate) VALUES ('T4X-WD', 'T4X', 5, 5, 2, 10, 0, 0, " + NOW + ")",
    };
    /**
     * The only row for the accounting unit; the Account case looks for its name.
     */
    private static final String[] ACCOUNTING_ROWS = {
        "INSERT INTO account (AccountID, AccountName, CreatedID, CreatedDate) VALUES (9999, 'T4X Account', " + NOW + ")",
    };

    /**
     * Each case is named by its first value, the dialog's name.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> data() {
        // Each case gives a name, the persistence unit, a text that must appear in some cell of
        // the loaded list, and how to build the dialog from the EntityManager. The marker is the
        // inserted value that dialog lists: ReceivingDialog shows "T4X Item" when not for payment
        // but "T4X-RR" when for payment. The "T4X" and "T4X-WD" arguments pass inserted codes to
        // the dialogs that take one.
        return Arrays.asList(
            p("Account", "AcctgPU", "T4X Account", em -> new AccountDialog(null, null, em)),
            p("Agent", "PU", "T4X Agent", em -> new AgentDialog(null, null, em)),
            p("Area", "PU", "T4X", em -> new AreaDialog(null, null, em)),
            p("Bank", "PU", "T4X", em -> new BankDialog(null, null, em)),
            p("Category", "PU", "T4X Category", em -> new CategoryDialog(null, null, em)),
            p("Customer", "PU", "T4X Customer", em -> new CustomerDialog(null, null, em)),
            p("DeliveryReceiptDetails", "PU", "T4X-DOC", em -> new DeliveryReceiptDetailsDialog(null, "T4X-WD", em)),
            p("Item", "PU", "T4X Item", em -> new ItemDialog(null, null, "L", em)),
            p("Itemgroup", "PU", "T4X Group", em -> new ItemgroupDialog(null, null, em)),
            p("Purchasing", "PU", "T4X-PO", em -> new PurchasingDialog(null, "T4X", em)),
            p("Receiving", "PU", "T4X Item", em -> new ReceivingDialog(null, "T4X", false, null, em)),
            p("Receiving for payment", "PU", "T4X-RR", em -> new ReceivingDialog(null, "T4X", true, null, em)),
            p("ReceivingForPayment", "PU", "T4X-RR", em -> new ReceivingForPaymentDialog(null, "T4X", null, em)),
            p("Receivingsummary", "PU", "T4X-RR", em -> new ReceivingsummaryDialog(null, "T4X", null, em)),
            p("Salesorder", "PU", "T4X-SO", em -> new SalesorderDialog(null, null, "T4X", null, null, em)),
            p("Series", "PU", "T4X Series", em -> new SeriesDialog(null, null, em)),
            p("Shipper", "PU", "T4X", em -> new ShipperDialog(null, null, em)),
            p("Supplier", "PU", "T4X Supplier", em -> new SupplierDialog(null, null, em)),
            p("Terms", "PU", "T4X", em -> new TermsDialog(null, null, em)),
            p("Town", "PU", "T4X Town", em -> new TownDialog(null, null, em)),
            p("Unitofmeasure", "PU", "T4X Unit", em -> new UnitofmeasureDialog(null, null, em)),
            p("User", "PU", "T4X Last", em -> new UserDialog(null, null, em)),
            p("Usergroup", "PU", "T4X", em -> new UsergroupDialog(null, null, em)),
            p("Withdrawal", "PU", "T4X-WD", em -> new WithdrawalDialog(null, "T4X", false, null, em)),
            p("Withdrawal for payment", "PU", "T4X-WD", em -> new WithdrawalDialog(null, "T4X", true, null, em)));
    }

    /**
     * Packs one case in the order the constructor takes it.
     */
    private static Object[] p(String name, String unit, String marker, Function<EntityManager, LookupDialog> dialogFactory) {
        return new Object[] {name, unit, marker, dialogFactory};
    }

    private final String unit;
    private final String marker;
    private final Function<EntityManager, LookupDialog> dialogFactory;

    /**
     * The name serves only as the case's display name and is not kept.
     */
    public LookupDialogTest(String name, String unit, String marker, Function<EntityManager, LookupDialog> dialogFactory) {
        this.unit = unit;
        this.marker = marker;
        this.dialogFactory = dialogFactory;
    }

    @Test
    public void showsInsertedRowsWithAUsableKey() {
        // a failed query shows a message box from loadData; record and close it
        List<String> messages = new ArrayList<>();
        // Fires every 100 ms on the event thread and picks, among the showing dialogs, those whose
        // first content is a JOptionPane; String.valueOf keeps a null or non-text message
        // readable.
        Timer closer = new Timer(100, evt -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    messages.add(String.valueOf(((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage()));
                    window.dispose();
                }
            }
        });
        closer.start();
        EntityManager em = Persistence.createEntityManagerFactory(unit).createEntityManager();
        // Begun before the inserts, so the rollback in finally removes them.
        em.getTransaction().begin();
        LookupDialog dialog = null;
        try {
            // The accounting unit gets only the account row; every other unit gets all of ROWS.
            for (String row : unit.equals("PU") ? ROWS : ACCOUNTING_ROWS) {
                em.createNativeQuery(row).executeUpdate();
            }
            dialog = dialogFactory.apply(em);
            dialog.loadData();
            // Comparing the list's text puts any recorded message into the failure.
            assertEquals("[]", messages.toString());

            // Every cell is compared with equals, so the marker must match a whole String cell; if
            // several rows match, the last one is kept.
            int found = -1;
            for (int row = 0; row < dialog.table.getRowCount(); row++) {
                for (int column = 0; column < dialog.table.getColumnCount(); column++) {
                    if (marker.equals(dialog.table.getValueAt(row, column))) found = row;
                }
            }
            assertTrue("inserted row not shown", found != -1);
            // Column 0 of the found row must be a key that finds the entity in the same
            // transaction; dialogs without an entity class skip this.
            if (dialog.getEntityClass() != null) {
                assertNotNull(em.find(dialog.getEntityClass(), dialog.table.getValueAt(found, 0)));
            }
        } finally {
            // Runs even when an insert or the load fails; dialog is still null if it was never
            // built.
            closer.stop();
            em.getTransaction().rollback();
            em.close();
            if (dialog != null) dialog.dispose();
        }
    }
}
