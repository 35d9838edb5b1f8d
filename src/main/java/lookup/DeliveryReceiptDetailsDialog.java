/*
 * Lists the transactions tied to one withdrawal number, passed as the filter: its delivery, its
 * returns and the payments against it. UNION ALL joins these into Date, Transaction #, Ref #,
 * Details and Amount rows, with payments negated. format then sets date and amount renderers,
 * column widths and the key column.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class DeliveryReceiptDetailsDialog extends LookupDialog {
    
    public DeliveryReceiptDetailsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Transaction List");

        // escaped for use inside the SQL string literals below
        String withdrawalNo = filter == null ? null : filter.replace("\\", "\\\\").replace("'", "''");

        // Column headings come from this first SELECT; the RETURN and payment branches must keep
        // five columns in the same order, because UNION ALL matches them by position.
        query.append("   SELECT DeliveryDate 'Date' ");
        query.append("         ,withdrawalsummary.WithdrawalNo 'Transaction #' ");
        query.append("         ,withdrawalsummary.DocumentNo 'Ref #' ");
        query.append("         ,'DELIVERY' AS 'Details' ");
        // Prorates each line by the share released: Amount 100 with ReceivedQuantity 10 and
        // ReleasedQuantity 4 gives 40, summed over the withdrawal's lines.
        query.append("         ,SUM(withdrawal.Amount / ReceivedQuantity * ReleasedQuantity) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = '").append(withdrawalNo).append("' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        // Returns are reached through withdrawal.ReturnNo and show their ReturnAmount with its
        // sign unchanged.
        query.append("   SELECT ReturnDate ");
        query.append("         ,withdrawalreturn.ReturnNo ");
        query.append("         ,withdrawalsummary.DocumentNo ");
        query.append("         ,'RETURN' ");
        query.append("         ,ReturnAmount 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawal.ReturnNo ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = '").append(withdrawalNo).append("' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        query.append("   SELECT PaymentDate ");
        query.append("         ,paymentsummary.PaymentNo ");
        query.append("         ,paymentsummary.DocumentNo ");
        // PaymentType 'M' is labelled cash; every other value, NULL included, falls to CHECK
        // PAYMENT.
        query.append("         ,CASE WHEN PaymentType = 'M' THEN 'CASH PAYMENT' ELSE 'CHECK PAYMENT' END ");
        // Each payment is summed per PaymentNo and negated, so 250 paid shows as -250.
        query.append("         ,SUM(payment.PaidAmount) * -1 ");
        query.append("     FROM paymentsummary ");
        query.append("     JOIN payment ");
        query.append("       ON payment.PaymentNo = paymentsummary.PaymentNo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalID = payment.WithdrawalID ");
        query.append("    WHERE withdrawal.WithdrawalNo = '").append(withdrawalNo).append("' ");
        query.append(" GROUP BY payment.PaymentNo ");

    }

    @Override
    protected void format() {
        // Indexes follow the SELECT order: 0 Date, 1 Transaction #, 3 Details, 4 Amount.
        table.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(3).setPreferredWidth(350);
        table.getColumnModel().getColumn(1).setPreferredWidth(120);
        // Sets the primary-key column to index 1, the transaction number.
        setPrimaryKeyIndex(1);
    }
}
