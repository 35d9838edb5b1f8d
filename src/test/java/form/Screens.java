package form;

import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;
import lookup.LookupDialog;

/** Helpers of the screen tests: screens opened as MainMDI.showMenu does, changed and clicked on the event thread. */
public class Screens {

    private static JDesktopPane desktop;

    public static EntityManager fresh() {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("PU");
        // Cache evicted so reads come from the database and see rows written through other
        // managers.
        factory.getCache().evictAll();
        return factory.createEntityManager();
    }

    // in a transaction of its own
    public static void sql(String sql, Object... parameters) {
        // Committed on its own, so other managers see the change once this returns.
        EntityManager em = fresh();
        em.getTransaction().begin();
        Query query = em.createNativeQuery(sql);
        for (int i = 0; i < parameters.length; i++) {
            // Native query parameters are numbered from 1.
            query.setParameter(i + 1, parameters[i]);
        }
        query.executeUpdate();
        em.getTransaction().commit();
    }

    // runs the code on the event thread; returns its value or throws what it threw
    public static <T> T swing(Callable<T> code) throws Exception {
        FutureTask<T> task = new FutureTask<>(code);
        // invokeAndWait throws an Error when called on the event thread, so this must be called
        // from another thread.
        SwingUtilities.invokeAndWait(task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            // Unwrapped so callers see the code's own Error or exception.
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw (Exception) e.getCause();
        }
    }

    public static void edit(Runnable edit) throws Exception {
        swing(Executors.callable(edit));
    }

    // made and shown in a desktop, so that the buttons have a place on screen to put their dialogs
    public static <T extends BaseForm> T open(Callable<T> screen, String title) throws Exception {
        return swing(() -> {
            // One shared 1300 × 800 desktop frame, made on the first open.
            if (desktop == null) {
                JFrame frame = new JFrame();
                frame.setContentPane(desktop = new JDesktopPane());
                frame.setSize(1300, 800);
                frame.setVisible(true);
            }
            T form = screen.call();
            form.setBaseTitle(title);
            desktop.add(form);
            form.show();
            return form;
        });
    }

    public static <T> T field(Object form, String name) throws Exception {
        // getDeclaredField sees only fields declared by the form's own class, not inherited ones.
        Field field = form.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(form);
    }

    // the enabled component of that name (or the form's field) takes the value; a lookup is set if disabled too
    public static void set(Container form, String name, Object value) throws Exception {
        swing(() -> {
            Component component = find(form, Component.class, name);
            // No component of that name, so the form's field of that name is used.
            if (component == null) component = field(form, name);
            // A lookup may be set while disabled; any other component must be enabled, as for a
            // user.
            assertTrue(name, component instanceof BaseLookup || component.isEnabled());
            set(component, value);
            return null;
        });
    }

    // on the event thread
    public static void set(Component component, Object value) {
        // JFormattedTextField is tested before JTextField because it is one; anything unmatched is
        // taken to be a combo box.
        if (component instanceof BaseLookup) {
            ((BaseLookup) component).setEntity(value);
        } else if (component instanceof JDateChooser) {
            ((JDateChooser) component).setDate((Date) value);
        } else if (component instanceof JFormattedTextField) {
            ((JFormattedTextField) component).setValue(value);
        } else if (component instanceof JTextField) {
            ((JTextField) component).setText(value.toString());
        } else {
            ((JComboBox) component).setSelectedItem(value);
        }
    }

    /**
     * Clicks the enabled button (by text or name) on the event thread. A lookup takes the next key (Escape if it does
     * not list it), an input dialog's text fields the next texts, a file chooser the next path, a message is answered
     * Yes; another dialog, or a lookup or chooser with no picks left, is closed. Returns the messages and the closed
     * dialogs.
     */
    public static List<Object> click(Container form, String button, Object... picks) throws Exception {
        AbstractButton target = find(form, AbstractButton.class, button);
        assertTrue(button, target.isEnabled());
        return run(target::doClick, picks);
    }

    // the action on the event thread, its dialogs answered as click answers them
    public static List<Object> run(Runnable action, Object... picks) throws Exception {
        List<Object> shown = new ArrayList<>();
        Iterator<Object> pick = Arrays.asList(picks).iterator();
        Map<Window, Integer> seen = new HashMap<>();
        AtomicBoolean done = new AtomicBoolean();
        // Run later so this thread stays free to answer the modal dialogs the action opens; done
        // is set even when the action throws.
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } finally {
                done.set(true);
            }
        });
        while (!done.get()) {
            Thread.sleep(50);
            // in the modal dialog's event loop; answered when seen twice in a row, after the dialog resets its value
            edit(() -> {
                for (Window window : Window.getWindows()) {
                    if (!(window instanceof JDialog) || !window.isShowing()) {
                        // Hidden windows are forgotten, so a dialog shown again is answered again.
                        seen.remove(window);
                        continue;
                    }
                    if (seen.merge(window, 1, Integer::sum) != 2) continue;
                    Component content = ((JDialog) window).getContentPane().getComponent(0);
                    if (window instanceof LookupDialog && pick.hasNext()) {
                        JTable table = find((Container) window, JTable.class, null);
                        String key = String.valueOf(pick.next());
                        // Escape when the key is not listed; if it is listed more than once, the
                        // last row is selected.
                        int code = KeyEvent.VK_ESCAPE;
                        for (int i = 0; i < table.getRowCount(); i++) {
                            if (key.equals(String.valueOf(table.getValueAt(i, 0)))) {
                                table.setRowSelectionInterval(i, i);
                                code = KeyEvent.VK_ENTER;
                            }
                        }
                        for (KeyListener listener : table.getKeyListeners()) {
                            // Listeners are called directly rather than through the event queue.
                            listener.keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
                        }
                    } else if (content instanceof JFileChooser && pick.hasNext()) {
                        ((JFileChooser) content).setSelectedFile(new File(String.valueOf(pick.next())));
                        ((JFileChooser) content).approveSelection();
                    } else if (content instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane) content;
                        if (pane.getMessage() instanceof Object[]) {
                            for (Object input : (Object[]) pane.getMessage()) {
                                // Fewer picks than text fields throws NoSuchElementException.
                                if (input instanceof JTextField) ((JTextField) input).setText(String.valueOf(pick.next()));
                            }
                        } else {
                            shown.add(String.valueOf(pane.getMessage()));
                        }
                        // YES_OPTION has the same value as OK_OPTION, so this also confirms OK
                        // dialogs.
                        pane.setValue(JOptionPane.YES_OPTION);
                    } else {
                        shown.add(window);
                        // Hidden, not disposed.
                        window.setVisible(false);
                    }
                }
            });
        }
        return shown;
    }

    // the first component of the type named as given, or with that button text (any, if null)
    public static <T> T find(Container container, Class<T> type, String name) {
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
