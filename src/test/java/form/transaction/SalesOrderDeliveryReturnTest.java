package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import common.LoginInfo;

import entity.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

/** Sales Order, Deliveries and Return, opened as MainMDI opens them, on rows coded "I8-". */
public class SalesOrderDeliveryReturnTest {

    private static final JDesktopPane desktop = new JDesktopPane();
    private static long lineID;

    @BeforeClass
    public static void fixture() {
        EntityManager em = fresh();
        LoginInfo.setUser(em.find(User.class, "admin"));
        em.getTransaction().begin();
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
            em.createNativeQuery(sql).executeUpdate();
        }
        em.getTransaction().commit();
        lineID = ((Number) em.createNativeQuery("SELECT WithdrawalID FROM withdrawal WHERE WithdrawalNo = 'WD-I8-1'").getSingleResult()).longValue();
        JFrame frame = new JFrame();
        frame.add(desktop);
        frame.setSize(1200, 800);
        frame.setVisible(true);
    }

    @Test
    public void approvedSalesOrderIsDrawnIntoSalesInvoice() throws Exception {
        SalesOrderEntry order = open(new SalesOrderEntry(), "Sales Order");
        click(order, "Add", null);
        set(order, "customerCodeField", order.getBaseEntityManager().find(Customer.class, "I8-C"));
        set(order, "supplierCodeField", order.getBaseEntityManager().find(Supplier.class, "S-0000"));
        click(order, "Add Detail", "I8-ITEM");
        JTable lines = (JTable) find(order, "salesorderTable");
        SwingUtilities.invokeAndWait(() -> {
            lines.setValueAt(4.0, 0, 1);
            lines.setValueAt(5.0, 0, 2);
        });
        assertEquals(Collections.emptyList(), click(order, "Save", null));
        Salesorder line = (Salesorder) fresh().createQuery("SELECT s FROM Salesorder s WHERE s.salesOrderNo.customerCode.customerCode = 'I8-C'").getSingleResult();
        assertEquals(20.0, line.getAmount(), 0.001);
        assertEquals(Collections.singletonList(line.getSalesOrderNo() + " has been approved."), click(order, "Approve", null));

        WithdrawalEntry invoice = open(new WithdrawalEntry(WithdrawalEntry.FormFunction.LILOAN), "Sales Invoice");
        click(invoice, "Add", null);
        set(invoice, "customerCodeField", invoice.getBaseEntityManager().find(Customer.class, "I8-C"));
        set(invoice, "termCodeField", invoice.getBaseEntityManager().find(Terms.class, "COD"));
        ((JTextField) find(invoice, "documentNoField")).setText("880000082");
        ((com.toedter.calendar.JDateChooser) find(invoice, "deliveryDateField")).setDate(new Date());
        click(invoice, "Add Sales Order", line.getSalesOrderID());
        SwingUtilities.invokeAndWait(() -> ((JTable) find(invoice, "withdrawalTable")).setValueAt(3.0, 0, 1));
        assertEquals(Collections.emptyList(), click(invoice, "Save", null));
        assertEquals(3.0, fresh().find(Salesorder.class, line.getSalesOrderID()).getReceivedQuantity(), 0.001);
    }

    @Test
    public void deliveredMarkStampsAndClearsTheApprover() throws Exception {
        DeliveryEntry delivery = open(new DeliveryEntry(DeliveryEntry.FormFunction.LILOAN), "Deliveries");
        click(delivery, "Load", null);
        JTable table = (JTable) find(delivery, "summaryTable");
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                if ("880000081".equals(table.getValueAt(i, 0))) table.setRowSelectionInterval(i, i);
            }
        });
        click(delivery, "Edit", null);
        SwingUtilities.invokeAndWait(((AbstractButton) find(delivery, "deliveredField"))::doClick);
        assertEquals(Collections.emptyList(), click(delivery, "Save", null));
        Withdrawalsummary invoice = fresh().find(Withdrawalsummary.class, "WD-I8-1");
        assertEquals('N', invoice.getStatus());
        assertNull(invoice.getApprovedBy());

        click(delivery, "Edit", null);
        SwingUtilities.invokeAndWait(((AbstractButton) find(delivery, "deliveredField"))::doClick);
        assertEquals(Collections.emptyList(), click(delivery, "Save", null));
        invoice = fresh().find(Withdrawalsummary.class, "WD-I8-1");
        assertEquals('A', invoice.getStatus());
        assertEquals("admin", invoice.getApprovedBy().getUserCode());
    }

    @Test
    public void returnOfPartOfAnInvoiceLine() throws Exception {
        ReturnEntry1 form = open(new ReturnEntry1(ReturnEntry1.FormFunction.LILOAN), "Return");
        click(form, "Add", null);
        set(form, "customerCodeField", form.getBaseEntityManager().find(Customer.class, "I8-C"));
        click(form, "Add Detail", lineID);
        assertEquals(Collections.singletonList("Detail row # 1: Value required for Quantity"), click(form, "Save", null));
        SwingUtilities.invokeAndWait(() -> ((JTable) find(form, "detailTable")).setValueAt(4.0, 0, 4));
        assertEquals(Collections.emptyList(), click(form, "Save", null));
        EntityManager em = fresh();
        Withdrawal line = em.find(Withdrawal.class, lineID);
        assertEquals(4.0, line.getReturnQuantity(), 0.001);
        assertEquals(6.0, line.getReceivedQuantity(), 0.001);
        assertEquals(20.0, line.getReturnNo().getAmount(), 0.001);
        assertEquals(Collections.singletonList(line.getReturnNo().getReturnNo() + " has been approved."), click(form, "Approve", null));
    }

    private static EntityManager fresh() {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("PU");
        factory.getCache().evictAll();
        return factory.createEntityManager();
    }

    private static <T extends BaseTransaction> T open(T form, String title) {
        desktop.add(form);
        form.setBaseTitle(title);
        form.show();
        return form;
    }

    private static void set(Container form, String name, Object entity) {
        ((BaseLookup) find(form, name)).setEntity(entity);
    }

    private static Component find(Container container, String name) {
        for (Component component : container.getComponents()) {
            if (name.equals(component.getName()) || component instanceof AbstractButton && name.equals(((AbstractButton) component).getText())) {
                return component;
            }
            Component found = component instanceof Container ? find((Container) component, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    // clicks the button; a lookup it opens picks the row whose first column is pick, and every
    // message is answered Yes; returns the messages
    private static List<String> click(Container form, String button, Object pick) throws InterruptedException {
        List<String> messages = new ArrayList<>();
        Thread thread = new Thread(((AbstractButton) find(form, button))::doClick);
        thread.start();
        while (thread.isAlive()) {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    JTable table = (JTable) find((Container) window, "table");
                    for (int i = 0; i < table.getRowCount(); i++) {
                        if (pick.equals(table.getValueAt(i, 0))) table.setRowSelectionInterval(i, i);
                    }
                    table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                } else if (window instanceof JDialog && window.isShowing()) {
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    messages.add(String.valueOf(pane.getMessage()));
                    pane.setValue(JOptionPane.YES_OPTION);
                }
            }
            thread.join(50);
        }
        return messages;
    }
}
