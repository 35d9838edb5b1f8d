/*
 * Master screen for Customeritem records, shown and searched by the linked customer's name and the
 * item's description.
 */
package form.master;

import entity.Customeritem;

import panel.CustomeritemPanel;

public class CustomeritemMaster extends BaseMaster {

    public CustomeritemMaster() {
        super(Customeritem.class, new CustomeritemPanel(), "customerCode.customerName", "Customer", "itemCode.itemDesc", "Item");
    }
}
