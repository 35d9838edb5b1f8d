/*
 * Drives the real program: main is started, its login dialog is answered as admin, and menu items
 * are then clicked on the event thread. Meanwhile the test thread polls for JOptionPane dialogs,
 * fills and confirms each one, and records its message or title. The class setup stores a user
 * whose group may only view Item. One test compares the enabled menu items under that user and
 * under admin, opens every gated item, and switches the look and feel. Another test walks the
 * change-password dialog through each rejection. Each test first logs out and in again, so neither
 * depends on which ran first.
 */
package form;

import static form.Screens.fresh;
import static form.Screens.sql;
import static form.Screens.swing;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.User;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** The program started as main starts it, answered through its own dialogs. */
public class MainMDITest {

    /**
     * This one code names the user, its group and the group's access row.
     */
    private static final String USER = "T11";
    // the date prompts' dialog titles and the reports they fill
    private static final Map<String, String> PROMPTS = Map.of("Sales Force Report", "SalesForce", "Balance Sheet", "Receivables", "Daily Sales", "DailySales");
    /**
     * Set by the first answer loop once the program's frame exists; every helper reads the menus
     * and labels from it.
     */
    private static MainMDI main;

    @BeforeClass
    public static void start() throws Exception {
        // a user whose group may only view Item
        sql("INSERT IGNORE INTO usergroup (GroupCode, Status, CreatedID, CreatedDate) VALUES (?, 'A', 'admin', NOW())", USER);
        // Clearing the group's old rights first leaves exactly the one Item - View access, even if
        // the group survives from an earlier run.
        sql("DELETE FROM usergroupaccess WHERE GroupCode = ?", USER);
        sql("INSERT INTO usergroupaccess (GroupCode, AccessCode, Status, CreatedID, CreatedDate) VALUES (?, ?, 'A', 'admin', NOW())", USER, "Item - View");
        // ON DUPLICATE KEY UPDATE resets the password to secret on every run, undoing a change
        // left by a password test that stopped midway.
        sql("INSERT INTO user (UserCode, Password, LastName, FirstName, GroupCode, Status, CreatedID, CreatedDate) VALUES (?, ?, 'Test', 'Test', ?, 'A', 'admin', NOW())"
                + " ON DUPLICATE KEY UPDATE Password = VALUES(Password)", USER, User.hashPassword("secret"), USER);

        MainMDI.main(new String[0]);
        // The finished check also stores the frame in main, and the login prompt is answered with
        // the admin credentials.
        assertEquals(asList("Login"), answer(() -> (main = (MainMDI) frame(null)) != null && main.isShowing(), "admin", "admin123"));
        assertTrue(status(), status().matches("  Current User: admin - Administrator, System.*Logged in at: .*"));
    }

    @Test
    public void loginRightsAndEveryMenuItem() throws Throwable {
        // After each failed login its error shows and then the Login prompt again, so the five
        // entries pair with the three credential pairs.
        assertEquals(asList("Login", "Invalid User.", "Login", "Invalid Password.", "Login"),
                click(item("Logout"), "nobody", "x", USER, "wrong", USER, "secret"));
        assertTrue(status().startsWith("  Current User: T11 - Test, Test"));
        // Under this user's rights only the Item entry may be enabled; the item's text labels any
        // failure.
        for (JMenuItem item : gated()) assertEquals(item.getText(), item.getText().equals("[1] Item"), item.isEnabled());

        assertEquals(asList("Login"), click(item("Logout"), "admin", "admin123"));
        int screens = 0;
        for (JMenuItem item : gated()) {
            assertTrue(item.getText(), item.isEnabled());
            List<String> messages = click(item);
            if (messages.isEmpty()) {
                // Screens open as internal frames on the program's desktop; exactly one must be
                // there, titled as the item.
                JInternalFrame[] frames = ((JDesktopPane) find(main.getContentPane(), JDesktopPane.class).get(0)).getAllFrames();
                assertEquals(item.getText(), 1, frames.length);
                // substring(4) drops the bracketed prefix: "[1] Item" becomes "Item". This holds
                // only for one-digit numbers.
                assertEquals(item.getText().substring(4), frames[0].getTitle());
                // Disposing the frame keeps the desktop empty for the next item's frame count.
                EventQueue.invokeAndWait(frames[0]::dispose);
                screens++;
            } else {
                messages.remove("The document has no pages."); // the viewer, on an empty period
                // Once the empty-report notice is dropped, exactly one prompt title must remain,
                // and PROMPTS maps it to the report frame's title.
                assertEquals(item.getText() + messages, 1, messages.size());
                Frame report = frame(PROMPTS.get(messages.get(0)));
                assertTrue(messages.get(0), report != null && report.isShowing());
                EventQueue.invokeAndWait(report::dispose);
            }
        }
        // 43 gated items open an internal frame; each of the others must have gone through the
        // report branch.
        assertEquals(43, screens);

        // Radio items are kept out of gated, so the look-and-feel entries are clicked here by
        // name.
        click(item("Metal"));
        assertEquals("Metal", UIManager.getLookAndFeel().getName());
        click(item("Nimbus"));
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        assertEquals(asList("About"), click(item("About")));
    }

    @Test
    public void changePasswordChecksOldLengthAndMatch() throws Throwable {
        assertEquals(asList("Login"), click(item("Logout"), USER, "secret"));
        JMenuItem change = item("Change Password");
        assertEquals(asList("Password:", "Invalid Password."), click(change, "wrong", "secret2", "secret2"));
        assertEquals(asList("Password:", "New Password must be at least 6 characters long"), click(change, "secret", "short", "short"));
        assertEquals(asList("Password:", "Passwords did not match."), click(change, "secret", "secret2", "secret3"));
        assertEquals(asList("Password:", "Password successfully changed."), click(change, "secret", "secret2", "secret2"));
        // The stored password must be 32 hex digits and 64 hex digits joined by a colon.
        assertTrue(fresh().find(User.class, USER).getPassword().matches("[0-9a-f]{32}:[0-9a-f]{64}"));
        assertEquals(asList("Login", "Invalid Password.", "Login"), click(item("Logout"), USER, "secret", USER, "secret2"));
        // Changing back to secret leaves the user as the class setup made it.
        assertEquals(asList("Password:", "Password successfully changed."), click(change, "secret2", "secret", "secret"));
    }

    // the showing frame with the title, or the program's
    private static Frame frame(String title) {
        for (Frame frame : Frame.getFrames()) {
            // A null title asks for the program's own frame, showing or not; any other title asks
            // for a showing frame with that exact title.
            if (title == null ? frame instanceof MainMDI : frame.isShowing() && title.equals(frame.getTitle())) return frame;
        }
        return null;
    }

    private static String status() {
        // Joins the text of every label under the content pane in component order; the
        // current-user and login-time texts are read from there.
        StringBuilder text = new StringBuilder();
        for (Component label : find(main.getContentPane(), JLabel.class)) text.append(((JLabel) label).getText());
        return text.toString();
    }

    private static JMenuItem item(String text) {
        for (Component item : find(main.getJMenuBar(), JMenuItem.class)) {
            // Menu texts carry a bracketed prefix, so matching "] " plus the text avoids an entry
            // whose name merely ends the same way.
            if (((JMenuItem) item).getText().endsWith("] " + text)) return (JMenuItem) item;
        }
        throw new AssertionError(text);
    }

    // the items setMenuEnabled gates by rights
    private static List<JMenuItem> gated() {
        List<JMenuItem> items = new ArrayList<>();
        for (Component item : find(main.getJMenuBar(), JMenuItem.class)) {
            // Submenus, radio items and the session entries in the pattern are left out, since
            // they stay enabled whatever the rights.
            if (!(item instanceof JMenu || item instanceof JRadioButtonMenuItem)
                    && !((JMenuItem) item).getText().matches(".*(Logout|Exit|Change Password|About|Website)")) items.add((JMenuItem) item);
        }
        return items;
    }

    private static List<Component> find(Container container, Class type) {
        List<Component> found = new ArrayList<>();
        // A JMenu keeps its items in its popup, not among its children, so getMenuComponents is
        // used to reach them.
        for (Component component : container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents()) {
            if (type.isInstance(component)) found.add(component);
            if (component instanceof Container) found.addAll(find((Container) component, type));
        }
        return found;
    }

    // clicks the item on the event thread and answers the dialogs it shows
    private static List<String> click(JMenuItem item, String... replies) throws Throwable {
        // The one-element array carries the result out of the event-thread lambda; null means the
        // click is still running, which answer polls for.
        Object[] result = {null}; // the item when done, or what it threw
        // The click may open modal dialogs and block until they close, so the test thread posts it
        // with invokeLater and stays free to answer them.
        EventQueue.invokeLater(() -> {
            try {
                item.doClick(0);
                result[0] = item;
            } catch (Throwable e) {
                result[0] = e;
            }
        });
        List<String> messages = answer(() -> result[0] != null, replies);
        // An error thrown by the item's action is rethrown on the test thread so that the test
        // fails with it.
        if (result[0] instanceof Throwable) throw (Throwable) result[0];
        return messages;
    }

    // until finished, fills each dialog's text fields with the next replies and its dates with today and presses OK;
    // returns the messages, or the titles of dialogs that ask
    private static List<String> answer(Callable<Boolean> finished, String... replies) throws Exception {
        List<String> messages = new ArrayList<>();
        // A window's count only grows, so each dialog object is answered at most once during one
        // call.
        Map<Window, Integer> seen = new HashMap<>();
        int[] next = {0};
        while (!swing(finished)) { // read where the screens are built
            for (Window window : Window.getWindows()) {
                // answered when seen a second time, after the dialog's own reset of its value on showing
                if (window instanceof JDialog && window.isShowing() && seen.merge(window, 1, Integer::sum) == 2) {
                    // The first child of the dialog's content pane is taken to be its JOptionPane;
                    // any other kind of dialog would fail this cast.
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    EventQueue.invokeAndWait(() -> {
                        Object message = pane.getMessage();
                        // An Object[] message holds input fields, so the dialog's title, such as
                        // "Login", is recorded instead; a plain message is recorded as its text.
                        messages.add(message instanceof Object[] ? ((JDialog) window).getTitle() : String.valueOf(message));
                        for (Object field : message instanceof Object[] ? (Object[]) message : new Object[0]) {
                            if (field instanceof JTextField) ((JTextField) field).setText(replies[next[0]++]);
                            if (field instanceof JDateChooser) ((JDateChooser) field).setDate(new Date());
                        }
                        // Setting the value closes the pane and lets the modal call on the event
                        // thread return.
                        pane.setValue(JOptionPane.OK_OPTION);
                    });
                }
            }
            Thread.sleep(50);
        }
        // Every reply must have been typed into some field, so a prompt that never came fails
        // here.
        assertEquals(replies.length, next[0]);
        return messages;
    }
}
