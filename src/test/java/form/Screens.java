package form;

import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.User;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lookup.LookupDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the screen tests: its rows, and screens opened as MainMDI.showMenu does, their dialogs answered. */
public class Screens {

    protected static final String ID = "T5" + System.currentTimeMillis() % 100000;
    private static final JDesktopPane desktop = new JDesktopPane();

    // items V (VAT) and E, customer C; receipts R1 and R2 of 10 V, R2 paired with a withdrawal of today; sale W
    @BeforeClass
    public static void insert() {
        delete();
        LoginInfo.setUser(fresh().find(User.class, "admin"));
        Date day = java.sql.Date.valueOf("2003-03-03"), now = new Date();
        insert("category (CategoryCode, CategoryName, Status", ID, "Test", "A");
        insert("itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CategoryCode, Status", ID, "Test", 1, ID, "A");
        for (String item : new String[]{"V", "E"}) {
            insert("item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, VAT, PayableAccountID, Status", ID + item, ID + item, ID, "PC", "PC", 1, item.equals("V"), 2, "A");
        }
        insert("agent (AgentName, AgentType, Status", ID, "SMB", "A");
        Object agent = fresh().createNativeQuery("SELECT AgentID FROM agent WHERE AgentName = ?1").setParameter(1, ID).getSingleResult();
        insert("town (TownCode, TownName, AreaCode, Agent1, Status", ID, ID, "MAIN", agent, "A");
        insert("customer (CustomerCode, CustomerName, Type, Discount, EWT, TownCode, TermCode, BankCode, AccountID, Status", ID + "C", ID + " Customer", "W", 0, 0, ID, "COD", "NONE", 1, "A");
        insert("customeritem (CustomerCode, ItemCode, EffectivityDate, Status", ID + "C", ID + "V", now, "A");
        for (String no : new String[]{"R1", "R2"}) {
            insert("receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, ApprovedDate, EWT, Type, Status, SupplierCode, PreparedBy", ID + no, day, day, day, 0, "L", "A", "S-0000", "admin");
            insert("receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Outright, Cash, Pickup, Amount, PaidAmount, VatExpense", ID + no, ID + "V", 10, 0, 0, 0, 0, 0, 0, 0, 0);
        }
        String summary = "withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, Type, Paid, Status, CustomerCode, PreparedBy";
        insert(summary, ID + "R2", "X", now, now, "L", 0, "N", "C-0000", "admin");
        insert(summary, ID + "W", ID, day, day, "L", 0, "A", ID + "C", "admin");
        String line = "withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, ReturnAmount";
        insert(line, ID + "W", ID + "V", 2, 2, 560, 1120, 0, 0);
        insert(line, ID + "W", ID + "E", 1, 1, 300, 300, 0, 0);
    }

    // the rows above, and the transfers and adjustments whose Document No. is ID
    @AfterClass
    public static void delete() {
        for (String table : new String[]{"customeritem", "withdrawal", "receiving"}) {
            sql("DELETE FROM " + table + " WHERE ItemCode LIKE ?1", ID + "%");
        }
        sql("DELETE FROM withdrawalsummary WHERE WithdrawalNo LIKE ?1 OR WithdrawalNo IN (SELECT ReceivingNo FROM receivingsummary WHERE ReceiptNo = ?2)", ID + "%", ID);
        sql("DELETE FROM receivingsummary WHERE ReceivingNo LIKE ?1 OR ReceiptNo = ?2", ID + "%", ID);
        for (String table : new String[]{"customer WHERE CustomerCode", "town WHERE TownCode", "agent WHERE AgentName", "item WHERE ItemCode",
                "itemgroup WHERE ItemGroupCode", "category WHERE CategoryCode"}) {
            sql("DELETE FROM " + table + " LIKE ?1", ID + "%");
        }
    }

    // "table (columns" takes the values, created by admin now
    private static void insert(String table, Object... values) {
        sql("INSERT INTO " + table + ", CreatedID, CreatedDate) VALUES (" + "?, ".repeat(values.length) + "'admin', NOW())", values);
    }

    private static void sql(String sql, Object... parameters) {
        EntityManager em = fresh();
        em.getTransaction().begin();
        Query query = em.createNativeQuery(sql);
        for (int i = 0; i < parameters.length; i++) {
            query.setParameter(i + 1, parameters[i]);
        }
        query.executeUpdate();
        em.getTransaction().commit();
    }

    protected static EntityManager fresh() {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("PU");
        factory.getCache().evictAll();
        return factory.createEntityManager();
    }

    // shown in a desktop, so that the buttons have a place on screen to put their dialogs
    protected static <T extends BaseForm> T open(T form, String title) {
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

    protected static <T> T field(Object form, String name) throws Exception {
        Field field = form.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(form);
    }

    // clicks on the event thread; a lookup takes the next key, a message Yes, another dialog is closed and returned
    protected static List<Object> click(Container form, String button, Object... picks) throws Exception {
        List<Object> shown = new ArrayList<>();
        Iterator<Object> pick = Arrays.asList(picks).iterator();
        Map<Window, Integer> seen = new HashMap<>();
        AbstractButton target = find(form, AbstractButton.class, button);
        assertTrue(button, target.isEnabled());
        AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            try {
                target.doClick();
            } finally {
                done.set(true);
            }
        });
        while (!done.get()) {
            Thread.sleep(50);
            // in the modal dialog's event loop; answered when seen twice, after the dialog resets its value
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    if (!(window instanceof JDialog) || !window.isShowing() || seen.merge(window, 1, Integer::sum) != 2) continue;
                    Component content = ((JDialog) window).getContentPane().getComponent(0);
                    if (window instanceof LookupDialog) {
                        JTable table = find((Container) window, JTable.class, null);
                        Object key = pick.next();
                        for (int i = 0; i < table.getRowCount(); i++) {
                            if (key.equals(table.getValueAt(i, 0))) table.setRowSelectionInterval(i, i);
                        }
                        for (KeyListener listener : table.getKeyListeners()) {
                            listener.keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                        }
                    } else if (content instanceof JOptionPane) {
                        shown.add(String.valueOf(((JOptionPane) content).getMessage()));
                        ((JOptionPane) content).setValue(JOptionPane.YES_OPTION);
                    } else {
                        shown.add(content);
                        window.setVisible(false);
                    }
                }
            });
        }
        return shown;
    }

    // the first component of the type named as given, or with that button text (any, if null)
    protected static <T> T find(Container container, Class<T> type, String name) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && (name == null || name.equals(component.getName())
                    || component instanceof AbstractButton && name.equals(((AbstractButton) component).getText()))) {
                return (T) component;
            }
            if (component instanceof Container) {
                T found = find((Container) component, type, name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
