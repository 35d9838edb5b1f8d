/*
 * Lists sales-order lines from active summaries whose ordered quantity is not yet fully received.
 * The list can be narrowed by customer, by order number and by a raw SQL fragment. With a site
 * given it adds an Inventory column holding the item's computed stock at that site. Parameters go
 * in the order their `?` marks appear in the SQL: the five site values in the SELECT come before
 * the ones in WHERE. SalesOrderID in column 0 is the returned key.
 */
package lookup;

import entity.Salesorder;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class SalesorderDialog extends LookupDialog
{
    public SalesorderDialog(Frame parent, String site, String customerCode, String salesOrderNo, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);
        
        setTitle("Pending Sales Orders");
        query.append("SELECT SalesOrderID 'ID'");
        query.append(",salesorder.SalesOrderNo 'Sales Order No' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        if(site != null)
        {
            // Inventory is quantity received at the site, minus withdrawals other than type SO,
            // plus withdrawal returns, minus transfers out (SiteCode1), plus transfers in
            // (SiteCode2); each sum falls back to 0 when empty. For example, 100 received, 30
            // withdrawn, 5 returned, 10 sent and 2 received gives 67.
            query.append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND SiteCode = ? ), 0) ");                    
            query.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND withdrawal.ItemCode = item.ItemCode AND SiteCode = ? ) , 0) "); 
            query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = ? ) , 0) ");               
            query.append("        -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.ItemCode = item.ItemCode AND SiteCode1 = ? ) , 0) "); 
            query.append("        +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.ItemCode = item.ItemCode AND SiteCode2 = ? ) , 0) 'Inventory' ");
            // One site value for each of the five subqueries. They are added before any WHERE
            // parameter because they come first in the SQL.
            for(int i = 0; i < 5; i++)
                parameters.add(site);
        }
        
        query.append("FROM salesorder ");
        // Joining on 1 = 1 repeats each sales-order line once for every row of the system table.
        query.append("JOIN system ");
        query.append("ON 1 = 1 ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = salesorder.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN salesordersummary ");
        query.append("ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append("WHERE salesordersummary.Status = 'A' ");
        if(customerCode != null)
        {
            query.append("AND CustomerCode = ? ");
            parameters.add(customerCode);
        }
        if(salesOrderNo != null)
        {
            query.append("AND salesordersummary.SalesOrderNo = ? ");
            parameters.add(salesOrderNo);
        }
        // The filter is placed before the fixed "AND OrderQuantity…" clause, which has no leading
        // space, so the filter has to end with a space.
        if(filter != null)
            query.append(filter);
        query.append("AND OrderQuantity > ReceivedQuantity ");
        query.append("ORDER BY  ItemDesc, ItemSpecs ");
        // The full SQL is written to standard output each time the dialog is built.
        System.out.println(query);
        
        entityClass = Salesorder.class;
    }
    @Override
    protected void format()
    {
        table.getColumnModel().getColumn(0).setMaxWidth(20);
        table.getColumnModel().getColumn(1).setMaxWidth(100);        
        table.getColumnModel().getColumn(4).setMaxWidth(100); 
        
        QuantityRenderer quantityRenderer = new QuantityRenderer();
        // Column 5 is Balance in both layouts; Inventory, when present, is column 6 and gets no
        // renderer here.
        table.getColumnModel().getColumn(5).setPreferredWidth(110);
        if(table.getColumnModel().getColumnCount() > 5)
        {
            table.getColumnModel().getColumn(5).setMaxWidth(110);
            table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        }
    }
}
