/*
 * Configures an item group lookup listing the code, description, series and Inventory value of
 * active groups, with any filter appended after the Status condition and Itemgroup as the entity
 * class.
 */
package lookup;

import entity.Itemgroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemgroupDialog extends LookupDialog {

    public ItemgroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Item Group List");

        query.append("SELECT ItemGroupCode 'Code' ");
        query.append(",ItemGroupDesc 'Description' ");
        query.append(",SeriesCode 'Series' ");
        query.append(",Inventory 'Inventory' ");
        query.append("FROM itemgroup ");
        query.append("WHERE Status = 'A' ");

        if (filter != null) {
            query.append(filter);
        }

        entityClass = Itemgroup.class;

    }

    @Override
    protected void format() {
        // Description gets the widest preferred width, while Series and Inventory are capped at 50
        // and 60 pixels.
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(300);
        table.getColumnModel().getColumn(2).setMaxWidth(50);
        table.getColumnModel().getColumn(3).setMaxWidth(60);
    }
}
