/*
 * Master screen for Bank records, listed and searched by code only.
 */
package form.master;

import entity.Bank;

import panel.BankPanel;

public class BankMaster extends BaseMaster {

    public BankMaster() {
        super(Bank.class, new BankPanel(), "bankCode", "Code");
    }
}
