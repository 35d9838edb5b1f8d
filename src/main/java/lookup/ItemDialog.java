/*
 * Configures an item lookup listing the code, description and specs of active items that have a
 * matching unit of measure and item group, sorted by description. When a type is given, a fourth
 * Balance column subtracts the quantity withdrawn from the quantity received for that type. format
 * caps column widths and renders Balance as an amount.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ItemDialog extends LookupDialog {

    public ItemDialog(Frame parent, String filter,String type, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Item List");
        
        query.append("SELECT ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Shortcut' ");
        // Balance is received minus withdrawn for this item and type, and IFNULL turns a missing
        // sum into 0. So 50 received with no withdrawals gives 50, and 50 received with 20
        // withdrawn gives 30.
        if (type!=null){
            // escaped for use inside the SQL string literals below
            String escapedType = type.replace("\\", "\\\\").replace("'", "''");
            query.append(",IFNULL((SELECT SUM(ReceivedQuantity) ");
            query.append("           FROM receiving ");
            query.append("           JOIN receivingsummary ");
            query.append("             ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
            query.append("          WHERE Type = '").append(escapedType).append("' ");
            query.append("            AND receiving.ItemCode = item.ItemCode), 0) -  ");
            query.append("        IFNULL((SELECT SUM(withdrawal.ReceivedQuantity)  ");
            query.append("           FROM withdrawal ");
            query.append("           JOIN withdrawalsummary ");
            query.append("             ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
            query.append("          WHERE Type = '").append(escapedType).append("' ");
            query.append("            AND withdrawal.ItemCode = item.ItemCode), 0) 'Balance' ");
            
        }
        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("WHERE item.Status = 'A' ");
        
        // The filter sits between the Status condition and ORDER BY, so it should begin with AND
        // and end with a space.
        if (filter != null) {
            query.append(filter);
        }
        
        query.append("ORDER BY ItemDesc ");
        
        entityClass = Item.class;
       
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(100);
        table.getColumnModel().getColumn(2).setMaxWidth(150);
        // Four columns appear only when a type was given, so the Balance settings apply only then.
        if (table.getColumnCount()==4){
            table.getColumnModel().getColumn(3).setMaxWidth(100);
            table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        }
    }
}
