/*
 * Master screen for Supplieritem records, shown and searched by the linked supplier's name and the
 * item's description.
 */
package form.master;

import entity.Supplieritem;

import panel.SupplieritemPanel;

public class SupplieritemMaster extends BaseMaster {

    public SupplieritemMaster() {
        super(Supplieritem.class, new SupplieritemPanel(), "supplierCode.supplierName", "Supplier", "itemCode.itemDesc", "Item");
    }
}
