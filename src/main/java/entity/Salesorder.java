/*
 * Maps one line of the salesorder table: an item ordered under a Salesordersummary, with
 * quantities, days, price, five percentages, an amount and the Withdrawal rows that draw on it.
 * Setting the order quantity, days, price or any percentage calls recomputeAmount, which sets
 * amount to orderQuantity × days × price and tells the summary that its totalAmount changed. The
 * percentages trigger that recompute but do not enter the product. recomputeReceivedQuantity
 * totals the withdrawals into receivedQuantity, which getSaveError compares with the order
 * quantity. The summary link must be set before any setter that recomputes, since the recompute
 * reads it.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity class table [Salesorder] , to hold the information regarding the particular items of a sales order.
 *
 */
@Entity
@Table(name = "salesorder")
@NamedQueries
({
    // Returns every sales order line with no filter or ordering.
    @NamedQuery(name = "Salesorder.findAll", query = "SELECT s FROM Salesorder s")
})
public class Salesorder extends BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**Field [salesorderID] unique id of the record ,this is referenced in Withdrawal
     * */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SalesOrderID", nullable = false)
    private Long salesOrderID;
    /**Field [salesorderNo] Salesorder no, reference to the summary
     * */
    @JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo", nullable = false)
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, optional = false)
    private Salesordersummary salesOrderNo;
    /**Field [ItemCode ] Sales order item
     * */
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    /**Field [orderQuantity] Order Quantity
     * */
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    /**Field [requestQuantity] Request Quantity
     * */
    @Basic(optional = false)
    @Column(name = "RequestQuantity", nullable = false)
    private double requestQuantity;
    /**Field [receivedQuantity] Received Quantity
     * */
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    /**Field [usedQuantity] Used Quantity
     * */
    @Basic(optional = false)
    @Column(name = "UsedQuantity", nullable = false)
    private Double usedQuantity;
    /**Field [price] Price
     * */
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // The five percentages start at 0; their setters fire no event of their own, only the amount
    // and totalAmount events from recomputeAmount.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    /**Field [amount] Amount
     * */
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    /**Field [days] Days
     * */
    @Basic(optional = false)
    @Column(name = "Days", nullable = false)
    private Double days;
    /**Field [originalQuantity] Original Quantity
     * */
    @Basic(optional = false)
    @Column(name = "OriginalQuantity", nullable = false)
    private Double originalQuantity;
    /**Field [originalDays] Original Days
     * */
    @Basic(optional = false)
    @Column(name = "OriginalDays", nullable = false)
    private Double originalDays;

    /**Field [createdID] user Id that created this record
     * */
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    /**Field [updatedID] user Id of the last user that updated this record
     * */
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    /**Field [createdDate] date this record was created
     * */
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    /**Field [updatedDate] date this record was last updated
     * */
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Filled through Withdrawal.salesOrderID; only REFRESH cascades, so saving this line does not
    // save its withdrawals.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "salesOrderID")
    private List<Withdrawal> withdrawalList;

    // Optional free text; getSaveError does not check it.
    @Basic
    @Column(name = "Remarks")
    private String remarks;

    /**Default Constructor of Salesorder
     */
    public Salesorder()
    {
        // Sets fields directly instead of through setters, so no recompute runs while salesOrderNo
        // is still null. days starts at 1.0, so quantity 10 and price 5 give an amount of 50
        // before days are edited; amount itself stays null until the first recompute.
        create();
        this.receivedQuantity = 0.0;
        this.orderQuantity = 0.0;
        this.usedQuantity = 0.0;
        this.price = 0.0;
        this.days = 1.0;
    }

    public Long getSalesOrderID()
    {
        return salesOrderID;
    }

    // The id is generated by the database, so callers normally leave it alone; changing it changes
    // hashCode.
    public void setSalesOrderID(Long salesorderID)
    {
        Long oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesorderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesorderID);
    }

    public Salesordersummary getSalesOrderNo()
    {
        return salesOrderNo;
    }

    // Must be called before the quantity, days, price or percentage setters, because
    // recomputeAmount reads this summary.
    public void setSalesOrderNo(Salesordersummary salesorderNo)
    {
        Salesordersummary oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesorderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesorderNo);
    }

    public Item getItemCode()
    {
        return itemCode;
    }

    // The item is part of equals, so two lines with the same id but different items are not equal.
    public void setItemCode(Item itemCode)
    {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getOrderQuantity()
    {
        return orderQuantity;
    }

    // Listeners also see the "amount" and "totalAmount" events raised by recomputeAmount.
    public void setOrderQuantity(Double orderQuantity)
    {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        // Runs after the "orderQuantity" event, so listeners see that event first; a null quantity
        // fails here when the product unboxes it.
        recomputeAmount();
    }
    public double getRequestQuantity()
    {
        return requestQuantity;
    }

    // Not part of the amount, so no recompute follows.
    public void setRequestQuantity(double requestQuantity)
    {
        double oldRequestQuantity = this.requestQuantity;
        this.requestQuantity = requestQuantity;
        changeSupport.firePropertyChange("requestQuantity", oldRequestQuantity, requestQuantity);
    }

    public Double getReceivedQuantity()
    {
        return receivedQuantity;
    }

    // Normally set by recomputeReceivedQuantity; getSaveError rejects an order quantity below this
    // value.
    public void setReceivedQuantity(Double receivedQuantity)
    {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getUsedQuantity()
    {
        return usedQuantity;
    }

    public void setUsedQuantity(Double usedQuantity)
    {
        Double oldUsedQuantity = this.usedQuantity;
        this.usedQuantity = usedQuantity;
        changeSupport.firePropertyChange("usedQuantity", oldUsedQuantity, usedQuantity);
    }

    public Double getPrice()
    {
        return price;
    }

    // Fires no "price" event; listeners see the change only through the amount and totalAmount
    // events.
    public void setPrice(Double price)
    {
        this.price = price;
        recomputeAmount();
    }

    public float getPercentage1()
    {
        return percentage1;
    }

    // The same pattern holds for all five percentage setters.
    public void setPercentage1(float percentage1)
    {
        this.percentage1 = percentage1;
        recomputeAmount();
    }

    public float getPercentage2()
    {
        return percentage2;
    }

    public void setPercentage2(float percentage2)
    {
        this.percentage2 = percentage2;
        recomputeAmount();
    }

    public float getPercentage3()
    {
        return percentage3;
    }

    public void setPercentage3(float percentage3)
    {
        this.percentage3 = percentage3;
        recomputeAmount();
    }

    public float getPercentage4()
    {
        return percentage4;
    }

    public void setPercentage4(float percentage4)
    {
        this.percentage4 = percentage4;
        recomputeAmount();
    }

    public float getPercentage5()
    {
        return percentage5;
    }

    public void setPercentage5(float percentage5)
    {
        this.percentage5 = percentage5;
        recomputeAmount();
    }

    public Double getAmount()
    {
        return amount;
    }

    // Called by recomputeAmount; a direct call fires only "amount" and leaves the summary's total
    // without a totalAmount event.
    public void setAmount(Double amount)
    {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Double getDays()
    {
        return days;
    }

    // Days is a factor of the amount: quantity 4, days 3 and price 2.5 give 30.
    public void setDays(Double days)
    {
        Double oldDays = this.days;
        this.days = days;
        changeSupport.firePropertyChange("days", oldDays, days);
        recomputeAmount();
    }

    public Double getOriginalQuantity()
    {
        return originalQuantity;
    }

    // Neither this nor originalDays enters the amount or any save check.
    public void setOriginalQuantity(Double originalQuantity)
    {
        Double oldOriginalQuantity = this.originalQuantity;
        this.originalQuantity = originalQuantity;
        changeSupport.firePropertyChange("originalQuantity", oldOriginalQuantity, originalQuantity);
    }
    public Double getOriginalDays()
    {
        return originalDays;
    }

    public void setOriginalDays(Double originalDays)
    {
        Double oldOriginalDays = this.originalDays;
        this.originalDays = originalDays;
        changeSupport.firePropertyChange("originalDays", oldOriginalDays, originalDays);
    }
    @Override
    public String getCreatedID()
    {
        return createdID;
    }
    @Override
    public void setCreatedID(String createdID)
    {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }
    @Override
    public String getUpdatedID()
    {
        return updatedID;
    }
    @Override
    public void setUpdatedID(String updatedID)
    {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getCreatedDate()
    {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate)
    {
        // Fires "createdDate" with the old and new value, unlike Receivingsummary, whose date
        // setters fire nothing.
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public Date getUpdatedDate()
    {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate)
    {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public String getRemarks()
    {
        return remarks;
    }

    public void setRemarks(String remarks)
    {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // Uses only the id, which stays null until the row is inserted, so unsaved lines all hash
        // to 0.
        hash += (salesOrderID != null ? salesOrderID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
// TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Salesorder))
        {
            return false;
        }
        Salesorder other = (Salesorder) object;
        // Two unsaved lines with null ids pass this test and are then told apart only by their
        // items.
        if ((this.salesOrderID == null && other.salesOrderID != null)
                || (this.salesOrderID != null && !this.salesOrderID.equals(other.salesOrderID)))
        {
            return false;
        }
        // hashCode ignores the item, which still fits: lines that are equal always share the same
        // id.
        if ((this.itemCode == null && other.itemCode != null)
                || (this.itemCode != null && !this.itemCode.equals(other.itemCode)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
       // Delegates to the summary, so it fails on a line whose salesOrderNo is not set.
       return this.salesOrderNo.toString();
    }

    @Override
    public Object getPrimarykey()
    {
        return salesOrderID;
    }

    @Override
    public String getSaveError()
    {
        // Each failed check returns at once, so only the first problem is reported.
        if (this.salesOrderNo == null)
            return msgValueRequired("PO No.");
        // Zero and negative quantities get separate messages; null is checked first so the
        // comparisons can unbox.
        if (this.orderQuantity == null)
            return msgValueRequired("Order Quantity");
        else if (this.orderQuantity ==0)
            return msgValueCannotBeZero("Order Quantity");
        else if (this.orderQuantity <0)
            return msgValueCannotBeNegative("Order Quantity");
        // A price of zero is accepted; only null and negative prices fail.
        if (this.price == null)
            return msgValueRequired("Price");
        else if (this.price <0)
            return msgValueCannotBeNegative("Price");

        // receivedQuantity must be non-null here. Example: order 8 and received 10 give -2, which
        // returns the message; order 10 and received 10 pass.
        if (round2(this.getOrderQuantity() - this.getReceivedQuantity())<0)
            return "Order quantity cannot be less than Received Quantity.";

        // Reached only when every check above passes.
        return msgNoError();
    }
    private void recomputeAmount()
    {
        // The old total is read before the amount changes so the event carries the summary total
        // from before and after this line's change.
        Double oldTotalAmount = this.salesOrderNo.getTotalAmount();
        // Example: quantity 4, days 2 and price 12.5 give an amount of 100.0; any of the three
        // being null fails on unboxing.
        setAmount(this.orderQuantity * this.days * this.price);
        // Fired on the summary, not on this line, so views bound to the summary's total refresh.
        this.salesOrderNo.firePropertyChange("totalAmount", oldTotalAmount, this.salesOrderNo.getTotalAmount());
    }

    public void recomputeReceivedQuantity()
    {
        // sums the received quantity of all withdrawals of this line
        Double total = 0.0;
        // The list must be set. An empty list gives 0.0; withdrawals of 2.0, 1.5 and 0.5 give 4.0.
        for (int i=0;i<this.withdrawalList.size();i++)
        {
            total = total + withdrawalList.get(i).getReceivedQuantity();
        }
        // Goes through the setter so listeners get a "receivedQuantity" event.
        setReceivedQuantity(total);

    }
    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Fires no event, and receivedQuantity is not updated until recomputeReceivedQuantity is
    // called.
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }
}
