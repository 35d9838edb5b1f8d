/*
 * Master screen for Category records, listed and searched by code and name.
 */
package form.master;

import entity.Category;

import panel.CategoryPanel;

public class CategoryMaster extends BaseMaster {

    public CategoryMaster() {
        super(Category.class, new CategoryPanel(), "categoryCode", "Code", "categoryName", "Name");
    }
}
