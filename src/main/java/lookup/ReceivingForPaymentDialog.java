/*
 * Lists active receiving lines that still carry an unpaid balance, for inventory item groups or
 * items whose code starts with 'M'. It can narrow the list to one supplier and to a raw SQL
 * fragment, and it sorts by description. ReceivingID in column 0 is the returned key.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingForPaymentDialog extends LookupDialog
{
    public ReceivingForPaymentDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);
        
        setTitle("Receiving List");
        
        query.append("SELECT ReceivingID 'ID'");
        query.append(",receivingsummary.ReceivingNo 'System #'"); 
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Code' ");
        // The amount is already net of EWT, as in Receiving.getBalance.
        query.append(",Amount - PaidAmount 'Balance' ");
                
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        // A line qualifies through its item group's Inventory flag or through the first character
        // of its item code.
        query.append("WHERE (itemgroup.Inventory = '1' OR LEFT(item.ItemCode, 1) = 'M') ");
        query.append("AND receivingsummary.Status = 'A' ");
        // Negative balances are kept as well. For example, -5 shows up, while 0.005 and exactly
        // 0.01 do not, since BETWEEN includes both ends.
        query.append("AND (Amount - PaidAmount NOT BETWEEN -0.01 AND 0.01) ");
        if(supplierCode != null)
        {
            query.append("AND receivingsummary.SupplierCode = ? ");
            parameters.add(supplierCode);
        }
        // The raw filter text is appended as given, between the conditions and the ORDER BY, which
        // starts with its own space.
        if(filter != null)
            query.append(filter);
        query.append(" ORDER BY ItemDesc");
        
        entityClass = Receiving.class;
    }
    @Override
    protected void format()
    {
        table.getColumnModel().getColumn(0).setMaxWidth(50);   
        table.getColumnModel().getColumn(1).setMaxWidth(150);          
        table.getColumnModel().getColumn(3).setMaxWidth(200);  
        
        table.getColumnModel().getColumn(4).setMaxWidth(150);
        // Column 4 is Balance.
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
