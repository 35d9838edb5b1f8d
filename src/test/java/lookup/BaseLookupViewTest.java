package lookup;

import static form.Screens.*;
import static org.junit.Assert.assertEquals;

import entity.Customer;

import form.ScreenRows;
import form.master.CustomeritemMaster;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import panel.CustomerPanel;

/** The View of a customer field on the Customer Price screen shows the customer in its panel. */
public class BaseLookupViewTest extends ScreenRows {

    @Test
    public void viewOpensTheCustomerPanel() throws Exception {
        CustomeritemMaster form = open(CustomeritemMaster::new, "Customer Price");
        JTable table = find(form, JTable.class, null);
        edit(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                if (table.getValueAt(i, 0).equals(ID + " Customer")) table.setRowSelectionInterval(i, i);
            }
        });
        List<Object> shown = click(find(form, BaseLookup.class, "customerCodeField"), "View");
        CustomerPanel panel = (CustomerPanel) ((JDialog) shown.get(0)).getContentPane().getComponent(0);
        assertEquals(ID + "C", ((Customer) panel.getEntity()).getCustomerCode());
        assertEquals(ID + " Customer", find(panel, JTextField.class, "customerNameField").getText());
    }
}
