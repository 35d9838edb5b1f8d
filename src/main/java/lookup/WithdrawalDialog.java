package lookup;

import entity.Withdrawal;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Approved withdrawal lines: quantity still to return, or unpaid balance of a customer
 * for payment.
 */
public class WithdrawalDialog extends LookupDialog
{
    public WithdrawalDialog(Frame parent, String customerCode, boolean isPayment, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);

        setTitle("Withdrawal List");

        query.append("SELECT WithdrawalID 'ID' ");
        query.append(",DeliveryDate 'Delivery Date' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Code' ");
        // The fifth column is quantity left to return or unpaid balance, e.g. released 10,
        // returned null gives 10.
        if(!isPayment)
            query.append(",ReleasedQuantity - IFNULL(ReturnQuantity, 0) 'Quantity' ");
        else
            query.append(",Amount - PaidAmount 'Balance' ");
        query.append(",withdrawalsummary.WithdrawalNo 'System #' ");
        query.append("FROM withdrawal ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = withdrawal.ItemCode ");
        query.append("JOIN withdrawalsummary ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("WHERE withdrawalsummary.Status = 'A' ");

        if(isPayment)
        {
            // Balances under 0.01 count as settled, so rounding leftovers are not offered for
            // payment.
            query.append("AND Amount - PaidAmount >= 0.01 ");
            // This is the only placeholder; customerCode is added to parameters to fill it.
            query.append("AND withdrawalsummary.CustomerCode = ? ");
            parameters.add(customerCode);
        }
        else
            query.append("AND ReleasedQuantity > IFNULL(ReturnQuantity, 0) ");

        // filter is raw SQL beginning with AND
        if(filter != null)
            query.append(filter);

        // The leading space keeps ORDER BY apart from a filter that lacks a trailing space.
        query.append(" ORDER BY ItemDesc, DeliveryDate");

        entityClass = Withdrawal.class;
    }
    @Override
    protected void format()
    {
        // Indexes follow the SELECT order: 0 ID, 1 delivery date, 3 code, 4 quantity or balance.
        table.getColumnModel().getColumn(0).setMaxWidth(50);

        table.getColumnModel().getColumn(1).setMaxWidth(80);
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());

        table.getColumnModel().getColumn(3).setMaxWidth(80);

        table.getColumnModel().getColumn(4).setMaxWidth(150);
        // Column 4 gets the amount renderer whether it holds a quantity or a balance.
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
