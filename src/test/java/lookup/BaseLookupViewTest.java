/*
 * Checks the View button of a lookup field and the key handling of a lookup dialog. The View cases
 * open real screens and inspect the window View brings up. The dialog cases build a CustomerDialog
 * on a new EntityManager, load it, and feed key events to its text field: once by calling the
 * listeners directly, and once through a Robot, which needs a real screen with focus.
 */
package lookup;

import static form.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Customer;

import form.ScreenRows;
import form.master.CustomerMaster;
import form.master.CustomeritemMaster;

import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import panel.CustomerPanel;

/** A lookup's View shows the record in its panel; its dialog filters on the typed text and passes arrow keys on to the list. */
public class BaseLookupViewTest extends ScreenRows {

    /**
     * Selects the row of the customer ID+" Customer" in the Customer Price table; View on the
     * customer code lookup must then show a CustomerPanel holding the customer ID+"C".
     */
    @Test
    public void viewOpensTheCustomerPanel() throws Exception {
        CustomeritemMaster form = open(CustomeritemMaster::new, "Customer Price");
        JTable table = find(form, JTable.class, null);
        edit(() -> {
            // Every row is checked, and the row whose first column matches becomes the single
            // selection.
            for (int i = 0; i < table.getRowCount(); i++) {
                if (table.getValueAt(i, 0).equals(ID + " Customer")) table.setRowSelectionInterval(i, i);
            }
        });
        List<Object> shown = click(find(form, BaseLookup.class, "customerCodeField"), "View");
        // The first thing View showed is a dialog whose content pane holds the panel as its first
        // component.
        CustomerPanel panel = (CustomerPanel) ((JDialog) shown.get(0)).getContentPane().getComponent(0);
        assertEquals(ID + "C", ((Customer) panel.getEntity()).getCustomerCode());
        assertEquals(ID + " Customer", find(panel, JTextField.class, "customerNameField").getText());
    }

    // an account has no panel: View shows nothing, and throws nothing
    @Test
    public void viewOfAnAccountShowsNothing() throws Exception {
        // The View button of the account lookup on the Customer screen.
        AbstractButton view = find(find(open(CustomerMaster::new, "Customer"), BaseLookup.class, "accountIDField"), AbstractButton.class, "View");
        assertTrue(view.isEnabled());
        // The test passes if the click on the event thread returns without an exception.
        edit(view::doClick);
    }

    @Test
    public void typedParenthesisFiltersAsText() throws Exception {
        LookupDialog dialog = swing(() -> new CustomerDialog(null, null, fresh()));
        edit(dialog::loadData);
        JTextField text = find(dialog, JTextField.class, "textField");
        edit(() -> {
            // setText fires no key events, so each key listener is called by hand with the release
            // of '(' (typed with VK_9), as the dialog would get it from the keyboard.
            text.setText("(");
            for (KeyListener listener : text.getKeyListeners()) {
                listener.keyReleased(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_9, '('));
            }
        });
        // The filter text "(" must leave the list empty.
        assertEquals(0, dialog.table.getRowCount());
        edit(dialog::dispose);
    }

    // the arrow key typed in the field is sent on to the table once, pressed and released
    @Test
    public void arrowKeyInTheFieldIsPassedOnAndReleased() throws Exception {
        LookupDialog dialog = swing(() -> new CustomerDialog(null, null, fresh()));
        List<Integer> keys = new ArrayList<>();
        edit(() -> {
            dialog.loadData();
            dialog.table.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) { keys.add(evt.getID()); }
                public void keyReleased(KeyEvent evt) { keys.add(evt.getID()); }
            });
            // Not modal, so setVisible returns instead of blocking the event thread.
            dialog.setModal(false);
            dialog.setVisible(true);
        });
        // The sleeps give the window time to appear and take focus, and give the Robot's keys time
        // to arrive, before the next step.
        Thread.sleep(500);
        edit(find(dialog, JTextField.class, "textField")::requestFocus);
        Thread.sleep(500);
        // The Robot sends a real Down arrow press and release to the focused text field.
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_DOWN);
        robot.keyRelease(KeyEvent.VK_DOWN);
        Thread.sleep(1000);
        edit(dialog::dispose);
        // The list is copied on the event thread, where the listener wrote it; exactly one press
        // and one release must have reached the table.
        assertEquals(List.of(KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED), swing(() -> new ArrayList<>(keys)));
    }
}
