/*
 * Lists active receiving documents, one row per receiving number, with the sum of their line
 * amounts. It can narrow the list by supplier and by a raw SQL fragment. The receiving number in
 * column 0 is the returned key.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog
{        
    public ReceivingsummaryDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);
        
        setTitle("Receiving List");
        
        query.append("SELECT receivingsummary.ReceivingNo 'RR #'"); 
        query.append(",AreaCode 'Area' "); 
        query.append(",ActualReceivedDate "); 
        // Because of the GROUP BY, lines of 100 and 50 on one receiving number show as a single
        // row of 150.
        query.append(",SUM(Amount) 'Amount' "); 
        query.append("FROM receivingsummary "); 
        query.append("JOIN receiving ");
        query.append("  ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("WHERE receivingsummary.Status = 'A' "); 
        
        // A null supplier code binds nothing and shows every supplier.
        if(supplierCode != null)
        {
            query.append(" AND SupplierCode = ? ");
            parameters.add(supplierCode);
        }
        
        // filter comes before GROUP BY, so it can only hold WHERE conditions, starting with AND
        // and ending with a space.
        if(filter != null)
            query.append(filter);
              
        query.append("GROUP BY receivingsummary.ReceivingNo ");
        query.append("ORDER BY receivingsummary.ReceivingNo ");

        entityClass = Receivingsummary.class;
        
    }
    @Override
    protected void format()
    {
        // Column 2 is ActualReceivedDate, which has no alias, and column 3 is the summed Amount.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
