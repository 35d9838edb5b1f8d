package form.transaction;

import static org.junit.Assert.assertEquals;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.Customer;
import entity.Paymentsummary;
import entity.Receiving;
import entity.Supplier;
import entity.User;
import entity.Withdrawal;

import form.BaseForm;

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
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.LookupDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/** Receivable, Payable and Check Management, opened as MainMDI opens them, on an invoice and a receiving of their own. */
public class PaymentEntryTest {

    private static final String ID = "T9" + System.currentTimeMillis() % 100000;
    private static final JDesktopPane desktop = new JDesktopPane();

    @BeforeClass
    public static void setUp() {
        EntityManager entityManager = fresh();
        LoginInfo.setUser(entityManager.find(User.class, "admin"));
        String now = "'admin', NOW()";
        entityManager.getTransaction().begin();
        for (String sql : new String[] {
            "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Status, CreatedID, CreatedDate) VALUES (?1, 'Test', 1, 'A', " + now + ")",
            "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status, CreatedID, CreatedDate) VALUES (?1, 'Test', ?1, 'PC', 'PC', 1, 0, 1, 'A', " + now + ")",
            "INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, EWT, TownCode, TermCode, BankCode, AccountID, Status, CreatedID, CreatedDate) VALUES (?1, 'Test', 'W', 0, 0, 'MAIN', 'COD', 'NONE', 1, 'A', " + now + ")",
            "INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES (?1, 'Test', 'A', " + now + ")",
            "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, Type, Paid, CustomerCode, PreparedBy, Status, CreatedID, CreatedDate) VALUES (?1, ?1, NOW(), NOW(), 'L', 0, ?1, 'admin', 'A', " + now + ")",
            "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, ReturnAmount, CreatedID, CreatedDate) VALUES (?1, ?1, 10, 10, 10, 100, 0, 0, " + now + ")",
            "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, EWT, Type, SupplierCode, PreparedBy, Status) VALUES (?1, NOW(), 0, 'L', ?1, 'admin', 'A')",
            "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Outright, Cash, Pickup, Amount, PaidAmount, VatExpense, CreatedID, CreatedDate) VALUES (?1, ?1, 10, 0, 10, 0, 0, 0, 100, 0, 0, " + now + ")"}) {
            entityManager.createNativeQuery(sql).setParameter(1, ID).executeUpdate();
        }
        entityManager.getTransaction().commit();
        JFrame frame = new JFrame();
        frame.setContentPane(desktop);
        frame.setSize(1280, 800);
        frame.setVisible(true);
    }

    @Test
    public void checkCollectionPaysPartOfAnInvoiceLineUntilItsDepositDate() throws Exception {
        PaymentEntry form = open(new PaymentEntry(PaymentEntry.FormFunction.AR_LILOAN), "Receivable");
        click(form, "Add", null);
        ((BaseLookup) find(form, "partyField")).setEntity(form.getBaseEntityManager().find(Customer.class, ID));
        ((JTextField) find(form, "documentNoField")).setText(ID);
        ((JComboBox) find(form, "paymentTypeField")).setSelectedItem("Check");
        Long withdrawalID = fresh().createQuery("SELECT w.withdrawalID FROM Withdrawal w WHERE w.withdrawalNo.withdrawalNo = :no", Long.class)
                .setParameter("no", ID).getSingleResult();
        click(form, "Add Detail", withdrawalID);
        assertEquals(Collections.singletonList("Detail row # 1: Value required for Paid Amount"), click(form, "Save", null));
        ((JTable) find(form, "paymentTable")).setValueAt(40.0, 0, 4);
        assertEquals(Collections.emptyList(), click(form, "Save", null));
        String paymentNo = ((JTextField) find(form, "paymentNoField")).getText();
        assertEquals(40.0, fresh().find(Withdrawal.class, withdrawalID).getPaidAmount(), 0.001);
        assertEquals('C', fresh().find(Paymentsummary.class, paymentNo).getPaymentType());
        // with no deposit date the check is taken as paid
        assertEquals(60.0, fresh().find(Customer.class, ID).getBalance(), 0.001);

        Checks checks = open(new Checks(), "Check Management");
        ((BaseLookup) find(checks, "customerCodeFilter")).setEntity(checks.getBaseEntityManager().find(Customer.class, ID));
        click(checks, "Load", null);
        ((JTable) find(checks, "summaryTable")).setRowSelectionInterval(0, 0);
        click(checks, "Edit", null);
        Date depositDate = new Date(System.currentTimeMillis() + 7 * 86400000L);
        ((JDateChooser) find(checks, "depositDateField")).setDate(depositDate);
        assertEquals(Collections.emptyList(), click(checks, "Save", null));
        assertEquals(depositDate.getTime() / 1000, fresh().find(Paymentsummary.class, paymentNo).getDepositDate().getTime() / 1000);
        // a post-dated check counts in the balance until it is deposited
        assertEquals(100.0, fresh().find(Customer.class, ID).getBalance(), 0.001);
    }

    @Test
    public void payablePaymentCannotPassTheReceivingBalance() throws Exception {
        PaymentEntry form = open(new PaymentEntry(PaymentEntry.FormFunction.PAYABLE), "Payable");
        click(form, "Add", null);
        ((BaseLookup) find(form, "partyField")).setEntity(form.getBaseEntityManager().find(Supplier.class, ID));
        ((JTextField) find(form, "documentNoField")).setText(ID);
        Long receivingID = fresh().createQuery("SELECT r.receivingID FROM Receiving r WHERE r.receivingNo.receivingNo = :no", Long.class)
                .setParameter("no", ID).getSingleResult();
        click(form, "Add Detail", receivingID);
        JTable lines = (JTable) find(form, "paymentTable");
        lines.setValueAt(150.0, 0, 4);
        assertEquals(Collections.singletonList("Due amount cannot be less than Paid amount."), click(form, "Save", null));
        lines.setValueAt(30.0, 0, 4);
        assertEquals(Collections.emptyList(), click(form, "Save", null));
        Receiving receiving = fresh().find(Receiving.class, receivingID);
        assertEquals(30.0, receiving.getPaidAmount(), 0.001);
        assertEquals(70.0, receiving.getBalance(), 0.001);
    }

    private static EntityManager fresh() {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("PU");
        factory.getCache().evictAll();
        return factory.createEntityManager();
    }

    // the order MainMDI.showMenu uses
    private static <T extends BaseForm> T open(T form, String title) {
        form.setBaseTitle(title);
        desktop.add(form);
        form.show();
        return form;
    }

    // the component with that name, or the button with that text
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

    // clicks the button, picking the row of key in a lookup and answering Yes to every message; returns the messages
    private static List<String> click(Container form, String button, Object key) throws InterruptedException {
        List<String> messages = new ArrayList<>();
        Thread thread = new Thread(((AbstractButton) find(form, button))::doClick);
        thread.start();
        while (thread.isAlive()) {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    JTable table = (JTable) find((Container) window, "table");
                    int row = -1;
                    for (int i = 0; i < table.getRowCount(); i++) {
                        if (key.equals(table.getValueAt(i, 0))) row = i;
                    }
                    if (row != -1) table.setRowSelectionInterval(row, row);
                    // Enter picks the row; Escape closes a lookup that does not list the key
                    table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, row == -1 ? KeyEvent.VK_ESCAPE : KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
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
