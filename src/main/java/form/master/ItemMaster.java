/*
 * Master screen for Item records, listed and searched by code and description.
 */
package form.master;

import entity.Item;

import panel.ItemPanel;

public class ItemMaster extends BaseMaster {

    public ItemMaster() {
        super(Item.class, new ItemPanel(), "itemCode", "Code", "itemDesc", "Description");
    }
}
