package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import common.Inventory;
import common.LoginInfo;

import entity.Area;
import entity.Customer;
import entity.Purchasing;
import entity.Supplier;
import entity.Terms;
import entity.User;

import form.BaseForm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;
import lookup.LookupDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/** Purchasing, Receiving, Expenses, Adjustment Memo and Sales Invoice, opened as MainMDI opens them. */
public class PurchasingReceivingTest {

    private static final String ID = "I7" + System.currentTimeMillis() % 100000;
    private static final JDesktopPane desktop = new JDesktopPane();

    @BeforeClass
    public static void setUp() {
        EntityManager em = fresh();
        LoginInfo.setUser(em.find(User.class, "admin"));
        em.getTransaction().begin();
        String a = ", CreatedID, CreatedDate) VALUES ('" + ID, z = ", 'admin', NOW())";
        sql(em, "INSERT IGNORE INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('EXPENSES', 'Expenses', 'A', 'admin', NOW())");
        sql(em, "INSERT INTO category (CategoryCode, CategoryName, Status" + a + "K', 'Stock', 'A'" + z);
        sql(em, "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CategoryCode, Status" + a + "G', 'Stock', 1, '" + ID + "K', 'A'" + z);
        sql(em, "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CategoryCode, Status" + a + "X', 'Expense', 0, 'EXPENSES', 'A'" + z);
        for (String item : new String[]{"I', 'Stock', '" + ID + "G', '" + ID + "I", "X', 'Expense', '" + ID + "X', '" + ID + "X"}) {
            sql(em, "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, ItemSpecs, UseUnit, BuyUnit, Conversion, SellingPrice, VAT, PayableAccountID, Status"
                    + a + item + "', 'PC', 'PC', 1, 25, 0, 2, 'A'" + z);
        }
        sql(em, "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status, CreatedID, CreatedDate)"
                + " VALUES ('M-" + ID + "', 'Memo', '" + ID + "X', 'PC', 'PC', 1, 0, 2, 'A'" + z);
        sql(em, "INSERT INTO supplier (SupplierCode, SupplierName, Status" + a + "S', 'Supplier', 'A'" + z);
        sql(em, "INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, CreditLimit, EWT, TownCode, TermCode, BankCode, AccountID, Status"
                + a + "C', 'Customer', 'W', 0, 1000000, 0, 'MAIN', 'COD', 'NONE', 1, 'A'" + z);
        em.getTransaction().commit();
    }

    @Test
    public void purchaseOrderIsReceivedInFull() throws Exception {
        BaseForm po = open(new PurchaseEntry(), "Purchasing");
        click(po, "Add");
        set(po, "supplierCodeField", find(Supplier.class, ID + "S"));
        set(po, "termCodeField", find(Terms.class, "COD"));
        ((JTextField) field(po, "driverField")).setText("Driver");
        ((JTextField) field(po, "plateNoField")).setText("ABC-123");
        assertEquals(List.of(), click(po, "Add Item", ID + "I"));
        JTable lines = (JTable) field(po, "purchasingTable");
        lines.setValueAt(10D, 0, 1);
        lines.setValueAt(1000D, 0, 3);
        assertEquals(List.of(), click(po, "Save"));
        assertTrue(click(po, "Approve").get(0).endsWith("has been approved."));

        double stock = stock(ID + "I");
        BaseForm rr = open(new ReceivingEntry(ReceivingEntry.FormFunction.LILOAN), "Receiving");
        click(rr, "Add");
        set(rr, "supplierCodeField", find(Supplier.class, ID + "S"));
        set(rr, "areaCodeField", find(Area.class, "MAIN"));
        Long line = (Long) fresh().createQuery("SELECT p.purchasingID FROM Purchasing p WHERE p.itemCode.itemCode = :item")
                .setParameter("item", ID + "I").getSingleResult();
        assertEquals(List.of(), click(rr, "Add from PO", line));
        assertEquals(List.of(), click(rr, "Save"));
        assertEquals(10D, find(Purchasing.class, line).getReceivedQuantity(), 0);
        assertEquals(stock + 10, stock(ID + "I"), 0.001);
    }

    @Test
    public void expensesNeedNoAreaButReceivingDoes() throws Exception {
        for (ReceivingEntry.FormFunction function : ReceivingEntry.FormFunction.values()) {
            BaseForm form = open(new ReceivingEntry(function), function == ReceivingEntry.FormFunction.LILOAN ? "Receiving" : "Expenses");
            click(form, "Add");
            set(form, "supplierCodeField", find(Supplier.class, ID + "S"));
            click(form, "Add Item", ID + (function == ReceivingEntry.FormFunction.LILOAN ? "I" : "X"));
            JTable lines = (JTable) field(form, "receivingTable");
            lines.setValueAt(2D, 0, 2);
            lines.setValueAt(50D, 0, 3);
            List<String> messages = click(form, "Save");
            assertEquals(function == ReceivingEntry.FormFunction.LILOAN ? List.of("Value required for Area") : List.of(), messages);
        }
    }

    @Test
    public void approvedMemoChangesThePayable() throws Exception {
        String receipt = receipt(ID + "R");
        double payable = payable();

        BaseForm form = open(new MemoEntry(), "Adjustment Memo");
        click(form, "Add");
        assertEquals(List.of(), click(form, "Add Line", receipt, "M-" + ID));
        ((JTable) field(form, "receivingTable")).setValueAt(-150D, 0, 4);
        assertEquals(List.of(), click(form, "Save"));
        assertTrue(click(form, "Approve").get(0).endsWith("has been approved."));
        assertEquals(payable - 150, payable(), 0.001);
    }

    @Test
    public void salesInvoiceTakesStockPostsReceivableAndIsPaidWithCash() throws Exception {
        receipt(ID + "W");
        double stock = stock(ID + "I");
        EntityManager em = fresh();
        em.getTransaction().begin();
        sql(em, "INSERT INTO salesordersummary (SalesOrderNo, CustomerCode, SupplierCode, OrderDate, PreparedBy, Status, CreatedID, CreatedDate)"
                + " VALUES ('" + ID + "SO', '" + ID + "C', '" + ID + "S', NOW(), 'admin', 'A', 'admin', NOW())");
        sql(em, "INSERT INTO salesorder (SalesOrderNo, ItemCode, OrderQuantity, RequestQuantity, ReceivedQuantity, UsedQuantity, Price, Percentage1, Percentage2,"
                + " Percentage3, Percentage4, Percentage5, Amount, Days, OriginalQuantity, OriginalDays, CreatedID, CreatedDate)"
                + " VALUES ('" + ID + "SO', '" + ID + "I', 6, 6, 0, 0, 30, 0, 0, 0, 0, 0, 180, 1, 6, 1, 'admin', NOW())");
        em.getTransaction().commit();
        String salesOrder = "SELECT SalesOrderID, ReceivedQuantity FROM salesorder WHERE SalesOrderNo = '" + ID + "SO'";

        BaseForm form = open(new WithdrawalEntry(WithdrawalEntry.FormFunction.LILOAN), "Sales Invoice");
        click(form, "Add");
        set(form, "customerCodeField", find(Customer.class, ID + "C"));
        set(form, "termCodeField", find(Terms.class, "COD"));
        ((JTextField) field(form, "documentNoField")).setText(ID.substring(2));
        ((JDateChooser) field(form, "deliveryDateField")).setDate(new Date());
        assertEquals(List.of(), click(form, "Add Item", ID + "I", "4"));
        assertEquals(List.of(), click(form, "Add Sales Order", ((Object[]) fresh().createNativeQuery(salesOrder).getSingleResult())[0]));
        assertEquals(List.of(), click(form, "Save"));
        assertEquals(6D, ((Number) ((Object[]) fresh().createNativeQuery(salesOrder).getSingleResult())[1]).doubleValue(), 0);
        String invoice = ((JTextField) field(form, "withdrawalNoField")).getText();
        assertEquals(List.of(invoice + " has been approved."), click(form, "Approve"));
        assertEquals(stock - 10, stock(ID + "I"), 0.001);
        EntityManager acctg = Persistence.createEntityManagerFactory("AcctgPU").createEntityManager();
        assertTrue(((String) acctg.createNativeQuery("SELECT transactionNo FROM vouchersummary WHERE reference = ?1")
                .setParameter(1, invoice).getSingleResult()).startsWith("AR-"));

        assertEquals(List.of(invoice + " paid with Cash."), click(form, "Paid with Cash"));
        assertEquals(280D, ((Number) fresh().createNativeQuery("SELECT SUM(p.PaidAmount) FROM payment p JOIN paymentsummary s ON s.PaymentNo = p.PaymentNo"
                + " WHERE s.CustomerCode = ?1").setParameter(1, ID + "C").getSingleResult()).doubleValue(), 0.001);
    }

    // an approved receipt of 100 of the stock item at 10
    private static String receipt(String receipt) {
        EntityManager em = fresh();
        em.getTransaction().begin();
        sql(em, "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, EWT, Type, Status, AreaCode, SupplierCode, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES ('" + receipt + "', NOW(), NOW(), 0, 'L', 'A', 'MAIN', '" + ID + "S', 'admin', 'admin', NOW())");
        sql(em, "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Outright, Cash, Pickup, Amount, PaidAmount, VatExpense, CreatedID, CreatedDate)"
                + " VALUES ('" + receipt + "', '" + ID + "I', 100, 0, 10, 0, 0, 0, 1000, 0, 0, 'admin', NOW())");
        em.getTransaction().commit();
        return receipt;
    }

    private static double stock(String item) {
        EntityManager em = fresh();
        em.getTransaction().begin();
        return Inventory.getAvailableQuantity(item, "L", em);
    }

    // what the supplier is owed on its approved receipts
    private static double payable() {
        return ((Number) fresh().createNativeQuery("SELECT SUM(r.Amount - r.PaidAmount) FROM receiving r JOIN receivingsummary s ON s.ReceivingNo = r.ReceivingNo"
                + " WHERE s.Status = 'A' AND s.SupplierCode = ?1").setParameter(1, ID + "S").getSingleResult()).doubleValue();
    }

    private static void sql(EntityManager em, String sql) {
        em.createNativeQuery(sql).executeUpdate();
    }

    private static <T> T find(Class<T> type, Object key) {
        return fresh().find(type, key);
    }

    private static EntityManager fresh() {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("PU");
        factory.getCache().evictAll();
        return factory.createEntityManager();
    }

    // shown in a desktop, so that the buttons have a place on screen to put their lookups
    private static BaseForm open(BaseForm form, String title) {
        if (!desktop.isShowing()) {
            JFrame frame = new JFrame();
            frame.setContentPane(desktop);
            frame.setSize(1300, 800);
            frame.setVisible(true);
        }
        form.setBaseTitle(title);
        desktop.add(form);
        form.show();
        return form;
    }

    private static Object field(Object form, String name) throws Exception {
        Field field = form.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(form);
    }

    private static void set(Object form, String name, Object entity) throws Exception {
        ((BaseLookup) field(form, name)).setEntity(entity);
    }

    /**
     * Clicks the enabled button; each lookup it opens picks the next key, an input dialog takes the next
     * texts, and a message is answered Yes. Returns the messages.
     */
    private static List<String> click(Container form, String button, Object... picks) throws Exception {
        List<String> messages = new ArrayList<>();
        Iterator<Object> pick = Arrays.asList(picks).iterator();
        AbstractButton target = find(form, button);
        assertTrue(button, target.isEnabled());
        Thread thread = new Thread(target::doClick);
        thread.start();
        List<Window> shown = new ArrayList<>();
        while (thread.isAlive()) {
            // a dialog is answered on the event thread once it has been up a round, after its own
            // shown handling (a JOptionPane resets its value there)
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    if (!window.isShowing() || !shown.contains(window)) {
                        shown.remove(window);
                        if (window.isShowing()) shown.add(window);
                    } else if (window instanceof LookupDialog) {
                        JTable table = (JTable) find((Container) window, null);
                        String key = String.valueOf(pick.next());
                        for (int i = 0; i < table.getRowCount(); i++) {
                            if (key.equals(String.valueOf(table.getValueAt(i, 0)))) table.setRowSelectionInterval(i, i);
                        }
                        for (KeyListener listener : table.getKeyListeners()) {
                            listener.keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                        }
                        window.setVisible(false);
                    } else if (window instanceof JDialog) {
                        JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                        if (pane.getMessage() instanceof Object[]) {
                            for (Object input : (Object[]) pane.getMessage()) {
                                if (input instanceof JTextField) ((JTextField) input).setText((String) pick.next());
                            }
                        } else {
                            messages.add(String.valueOf(pane.getMessage()));
                        }
                        pane.setValue(JOptionPane.YES_OPTION);
                    }
                }
            });
            thread.join(50);
        }
        return messages;
    }

    // the button with that text, or with no text the first table
    private static <T extends Component> T find(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (text == null ? component instanceof JTable : component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (T) component;
            }
            if (component instanceof Container) {
                T found = find((Container) component, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
