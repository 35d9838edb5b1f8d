/*
 * Master screen for Customer records, listed and searched by code and name.
 */
package form.master;

import entity.Customer;

import panel.CustomerPanel;

public class CustomerMaster extends BaseMaster {

    public CustomerMaster() {
        super(Customer.class, new CustomerPanel(), "customerCode", "Code", "customerName", "Name");
    }
}
