/*
 * Master screen for Area records, listed and searched by code only.
 */
package form.master;

import entity.Area;

import panel.AreaPanel;

public class AreaMaster extends BaseMaster {

    public AreaMaster() {
        super(Area.class, new AreaPanel(), "areaCode", "Code");
    }
}
