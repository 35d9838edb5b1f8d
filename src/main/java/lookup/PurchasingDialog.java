/*
 * Lists purchase-order lines from active ('A') purchasing summaries that still have quantity to
 * receive, optionally only those of one supplier. The first column, PurchasingID, is the key the
 * dialog returns by default.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class PurchasingDialog extends LookupDialog
{
    public PurchasingDialog(Frame parent, String supplierCode, EntityManager entityManager)
    {
        super(parent, entityManager);
        setTitle("Purchasing List");
        
        // Columns are ID, PO #, Description and Balance, in that order; `format` uses these
        // positions.
        query.append("SELECT PurchasingID 'ID'");
        query.append(",purchasing.PurchasingNo 'PO #' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("FROM purchasing ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = purchasing.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("WHERE purchasingsummary.Status = 'A' ");
        // A null supplier code adds no condition and binds no parameter, so lines from all
        // suppliers are shown.
        if(supplierCode != null)
        {
            query.append("AND SupplierCode = ? ");
            parameters.add(supplierCode);
        }
        // Only lines with something left to receive are shown: an order of 10 with 4 received
        // shows Balance 6, while one fully received drops out.
        query.append("AND OrderQuantity > ReceivedQuantity ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        
        entityClass = Purchasing.class;
    }
    
    @Override
    protected void format()
    {
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        table.getColumnModel().getColumn(1).setMaxWidth(100);
        
        // Column 3 is Balance.
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(3).setMaxWidth(150);
    }
}
