/*
 * Master screen for Town records, listed and searched by code and name.
 */
package form.master;

import entity.Town;

import panel.TownPanel;

public class TownMaster extends BaseMaster {

    public TownMaster() {
        super(Town.class, new TownPanel(), "townCode", "Code", "townName", "Name");
    }
}
