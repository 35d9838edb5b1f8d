/*
 * Builds entities in memory, with no database, and checks the text getSaveError returns. It is
 * "OK" when the record passes, and otherwise a message naming the broken rule. Most tests set only
 * the fields a rule needs, then change one value and check that the message changes. Two tests
 * instead check a receiving line's derived amounts and clearing a withdrawal's customer.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

/**
 * Validation rules the master and transaction screens rely on: one passing and one failing case
 * each.
 */
public class SaveErrorTest {

    @Test
    public void paymentSummaryNeedsValidPaymentRows() {
        Paymentsummary summary = new Paymentsummary();
        summary.setDocumentNo("OR-1");
        summary.setPaymentList(new ArrayList<Payment>());
        // With no rows the summary reports the missing detail; in the next message rows are
        // numbered from 1.
        assertEquals("Record must have at least one detail.", summary.getSaveError());
        Payment payment = new Payment();
        // An explicit zero on the first row gives the row-numbered message; 10 then passes.
        payment.setPaidAmount(0D);
        summary.getPaymentList().add(payment);
        assertEquals("Detail row # 1: Value for Paid Amount cannot be zero", summary.getSaveError());
        payment.setPaidAmount(10D);
        assertEquals("OK", summary.getSaveError());
    }

    @Test
    public void purchasingCannotReceiveMoreThanOrdered() {
        Purchasing purchasing = new Purchasing();
        // A bare Item is enough for the item value, and a received quantity left unset passes.
        purchasing.setItemCode(new Item());
        purchasing.setOrderQuantity(5D);
        assertEquals("OK", purchasing.getSaveError());
        // 6 received against 5 ordered: one more than ordered already fails.
        purchasing.setReceivedQuantity(6D);
        assertEquals("Received Quantity cannot be more than Order Quantity", purchasing.getSaveError());
    }

    @Test
    public void voucherNatureIsDebitOrCredit() {
        Voucher voucher = new Voucher();
        voucher.setTransactionNo(new Vouchersummary());
        voucher.setAccountID(new Account());
        voucher.setAmount(1D);
        // "XX" is neither of the accepted natures and is reported as if Nature were missing.
        voucher.setNature("XX");
        assertEquals("Value required for Nature", voucher.getSaveError());
        voucher.setNature("CR");
        assertEquals("OK", voucher.getSaveError());
    }

    @Test
    public void mastersNeedTheirNames() {
        Supplier supplier = new Supplier();
        supplier.setSupplierCode("S-1");
        assertEquals("Value required for Supplier Name", supplier.getSaveError());
        supplier.setSupplierName("Supplier");
        assertEquals("OK", supplier.getSaveError());
        Category category = new Category();
        category.setCategoryCode("C-1");
        assertEquals("Value required for Category Name", category.getSaveError());
        category.setCategoryName("Category");
        assertEquals("OK", category.getSaveError());
    }

    // a new report's EWT set before its lines; the VAT expense flag ticked after quantity and price, and on a line
    // without a price
    @Test
    public void receivingAmountTakesEwtOnce() {
        Receivingsummary summary = new Receivingsummary();
        summary.setEwt(0.01f);
        summary.setReceivingList(new ArrayList<Receiving>());
        Item item = new Item();
        item.setItemCode("I-1");
        Receiving receiving = new Receiving(), memo = new Receiving();
        for (Receiving line : new Receiving[]{receiving, memo}) {
            line.setReceivingNo(summary);
            line.setItemCode(item);
            summary.getReceivingList().add(line);
            line.setReceivedQuantity(10D);
        }
        // 10 × 112 gives 1120; the expected amount and balance of 1110 are 10 below that.
        receiving.setPrice(112D);
        receiving.setVatExpense(true);
        assertEquals(1110D, receiving.getAmount(), 0.001);
        assertEquals(1110D, receiving.getBalance(), 0.001);
        memo.setVatExpense(true);
        // memo has a quantity but no price, so ticking its VAT expense flag leaves its VAT amount
        // null.
        assertNull(memo.getVatAmount());
    }

    // a transfer needs no customer, and the customer can be cleared
    @Test
    public void withdrawalSummaryWithoutCustomer() {
        Withdrawalsummary summary = new Withdrawalsummary();
        summary.setType('T');
        summary.setDeliveryDate(new Date());
        summary.setWithdrawalList(new ArrayList<Withdrawal>());
        Customer customer = new Customer();
        // The customer is given an empty summary list before it is linked and then cleared from
        // the summary.
        customer.setWithdrawalsummaryList(new ArrayList<Withdrawalsummary>());
        summary.setCustomerCode(customer);
        summary.setCustomerCode(null);
        // With the customer cleared, the reported message is the empty withdrawal list, not a
        // missing customer.
        assertEquals("Record must have at least one detail.", summary.getSaveError());
    }

    @Test
    public void seriesLengthCannotBeZero() {
        Series series = new Series();
        series.setSeriesCode("XX-");
        series.setSeriesDesc("Test");
        // A length left unset counts as zero here; 6 then passes.
        assertEquals("Value for Length cannot be zero", series.getSaveError());
        series.setSeriesLength(6);
        assertEquals("OK", series.getSaveError());
    }
}
