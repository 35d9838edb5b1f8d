/*
 * Master screen for Terms records, listed and searched by code only.
 */
package form.master;

import entity.Terms;

import panel.TermsPanel;

public class TermsMaster extends BaseMaster {

    public TermsMaster() {
        super(Terms.class, new TermsPanel(), "termCode", "Code");
    }
}
