/*
 * Master screen for Supplier records, listed and searched by code and name.
 */
package form.master;

import entity.Supplier;

import panel.SupplierPanel;

public class SupplierMaster extends BaseMaster {

    public SupplierMaster() {
        super(Supplier.class, new SupplierPanel(), "supplierCode", "Code", "supplierName", "Name");
    }
}
