/*
 * Lists active receiving lines of inventory items in one of two modes. In stock mode it shows the
 * quantity still on hand, received minus issued, and keeps only rows where that is positive. In
 * payment mode it shows the unpaid amount for one supplier, keeps rows owing at least 0.01, and
 * adds a System # column. An optional SQL fragment goes after the fixed conditions, and
 * ReceivingID in column 0 is the returned key.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingDialog extends LookupDialog
{        
    boolean isPayment;
    public ReceivingDialog(Frame parent, String supplierCode, boolean isPayment, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);
        
        this.isPayment = isPayment;
        setTitle("Receiving List");
        
        query.append("SELECT ReceivingID 'ID'");
        query.append(",receivingsummary.AreaCode 'Area' ");
        query.append(",MfgDate 'Mfg Date' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Code' ");
        // Column 5 is Quantity in stock mode or Balance in payment mode; `format` renders it as an
        // amount either way.
        if(!isPayment)
            query.append(",ReceivedQuantity - IssuedQuantity 'Quantity' ");
        else
            query.append(",Amount - PaidAmount 'Balance' ");
        
        if(isPayment)
            query.append(",receivingsummary.ReceivingNo 'System #'");
        
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("WHERE itemgroup.Inventory = '1' ");
        query.append("AND receivingsummary.Status = 'A' ");
        
        // Payment mode binds `supplierCode` as the only parameter; stock mode binds none.
        if(isPayment)
        {
            // Sub-cent remainders are skipped: an amount of 100 with 99.995 paid leaves 0.005 and
            // is hidden.
            query.append("AND Amount - PaidAmount >= 0.01 ");
            query.append("AND receivingsummary.SupplierCode = ? ");
            parameters.add(supplierCode);
        }
        else        
            query.append("AND ReceivedQuantity > IssuedQuantity ");
        
        // filter is raw SQL added as written; it has to begin with AND and cannot use ?
        // parameters.
        if(filter != null)
            query.append(filter);        

        // The leading space keeps ORDER BY apart from the filter text. Rows sort by description,
        // then by manufacture date, with a missing date sorted as 2020-01-01. Within those, rows
        // that already have some quantity issued come before untouched ones.
        query.append(" ORDER BY ItemDesc, IFNULL(MfgDate, '2020-01-01'), CASE WHEN IssuedQuantity > 0 THEN 0 ELSE 1 END");
        
        entityClass = Receiving.class;
    }
    @Override
    protected void format()
    {
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        
        table.getColumnModel().getColumn(1).setMaxWidth(50);
        
        table.getColumnModel().getColumn(2).setMaxWidth(80);
        // Column 2 is Mfg Date.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer()); 
        
        table.getColumnModel().getColumn(4).setMaxWidth(80);    
        
        table.getColumnModel().getColumn(5).setMaxWidth(150);
        // Column 5 holds Quantity or Balance, depending on the mode.
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
    }
}
