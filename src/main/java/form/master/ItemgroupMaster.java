/*
 * Master screen for Itemgroup records, listed and searched by code and description.
 */
package form.master;

import entity.Itemgroup;

import panel.ItemgroupPanel;

public class ItemgroupMaster extends BaseMaster {

    public ItemgroupMaster() {
        super(Itemgroup.class, new ItemgroupPanel(), "itemGroupCode", "Code", "itemGroupDesc", "Description");
    }
}
