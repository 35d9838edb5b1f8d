/*
 * Maps one received item line of table receiving, belonging to a Receivingsummary, optionally tied
 * to a Purchasing line and a Memo, and holding its own Payment list. The amount is derived, not
 * typed in. The setters for quantity, price, outright, cash, pickup and the VAT flag each call
 * recomputeAmount, which applies the discounts and the parent summary's EWT, stores the result
 * through setAmount and fires totalAmount on the parent and vatAmount here. available is computed
 * as received minus issued, and balance as amount minus paidAmount. paidAmount is refreshed only
 * when recomputePaidAmount re-sums the payments. getSaveError validates in a fixed order and also
 * re-sums the linked purchase line's received quantity.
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

@Entity
@Table(name = "receiving")
@NamedQueries({
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")})
public class Receiving extends BaseEntity implements Serializable {
    
    // The setter assigns it without firing an event.
    @Column(name = "MfgDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date mfgDate;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    // The constructor starts it at 0, so getAvailable returns a number as soon as a received
    // quantity is entered.
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Subtracted from the unit price before the cash factor is applied in recomputeAmount.
    @Basic(optional = false)
    @Column(name = "Outright", nullable = false)
    private double outright;
    // Used as a fraction through (1 - cash). For example, 0.05 keeps 95% of the price left after
    // outright.
    @Basic(optional = false)
    @Column(name = "Cash", nullable = false)
    private double cash;
    // Subtracted per unit after the cash factor.
    @Basic(optional = false)
    @Column(name = "Pickup", nullable = false)
    private double pickup;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;   
    // Holds the sum that recomputePaidAmount last computed, and getBalance subtracts it from
    // amount.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Basic(optional = false)
    @Column(name = "VatExpense", nullable = false)
    private boolean vatExpense;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // The Payment side owns the foreign key, and CascadeType.ALL carries persistence operations
    // down to each payment.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingID")
    private List<Payment> paymentList;
    private static final long serialVersionUID = 1L;
    // Generated by the database on insert, so it stays null until the row is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne(optional = false)
    private Memo memoNo;
    // Free text that getItemDesc shows in place of the item's description.
    @Column(name = "Memo")
    private String memo;

    // create() runs first, and then the issued quantity starts at zero.
    public Receiving() {
        create();
        issuedQuantity = 0D;
    }

    public Long getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Long receivingID) {
        Long oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }
    
    // When memo is null this dereferences itemCode, so itemCode must already be set or the call
    // throws NullPointerException.
    public String getItemDesc() {
        if (memo != null) return memo;
        return itemCode.toString();
    }

    public Date getMfgDate() {
        return mfgDate;
    }

    public void setMfgDate(Date mfgDate) {
        this.mfgDate = mfgDate;
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // The old available value is captured before the assignment so the available event carries
    // both sides. The closing recomputeAmount dereferences receivingNo, so the summary must be set
    // before quantity, price or any discount.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldAvailable = getAvailable();
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
        this.recomputeAmount();
    }

    public double getIssuedQuantity() {
        return issuedQuantity;
    }

    public void setIssuedQuantity(Double issuedQuantity) {
        Double oldAvailable = getAvailable();
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
    }

    // Returns null if either quantity is null. For example, received 10.5 and issued 3.25 pass
    // 7.25 to BaseEntity.round2.
    public Double getAvailable() {
        if (receivedQuantity != null && issuedQuantity != null) {
            return BaseEntity.round2(receivedQuantity - issuedQuantity);
        }
        
        return null;
    }
    
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        this.recomputeAmount();
    }

    public double getOutright() {
        return outright;
    }

    // This and the other discount setters fire no event of their own; recomputeAmount fires the
    // amount, totalAmount and vatAmount events.
    public void setOutright(double outright) {
        this.outright = outright;
        this.recomputeAmount();
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
        this.recomputeAmount();
    }

    public double getPickup() {
        return pickup;
    }

    public void setPickup(double pickup) {
        this.pickup = pickup;
        this.recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    // Fires nothing; recomputePaidAmount reports the resulting change as a balance event.
    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public boolean isVatExpense() {
        return vatExpense;
    }

    public void setVatExpense(boolean vatExpense) {
        this.vatExpense = vatExpense;
        // the EWT step of the amount depends on the flag; this also fires the VAT amount
        this.recomputeAmount();
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
    }
     
    // Traced example: quantity 10, price 112, outright 2, cash 0.05 and pickup 1 give 10 × (110 ×
    // 0.95 − 1) = 1035. If getEwt returns 0.01, VAT expense gives 1035 − 1035/1.12 × 0.01 ≈
    // 1025.76, and without VAT expense it gives 1035 − 10.35 = 1024.65.
    public void recomputeAmount() {
        Double oldVatAmount = getVatAmount();
        // Both old values are read before setAmount runs, so the events below carry the values
        // from before this recomputation.
        Double oldTotalAmount = receivingNo.getTotalAmount();
                
        if (receivedQuantity != null && price != null) {
            // Discounts first, then EWT deducted from the (VAT-exclusive when applicable) amount
            Double tempAmount = receivedQuantity * ((price - outright)  * (1 - cash) - pickup); 
            tempAmount = tempAmount - ((tempAmount / (isVatExpense()? 1.12D : 1D)) * receivingNo.getEwt());
            this.setAmount(tempAmount);
        } else {
            // A missing quantity or price yields 0 rather than null, so getBalance and the parent
            // total stay numeric.
            this.setAmount(0D);
        }
        
        // The summary fires the event because its total depends on this line's amount.
        receivingNo.firePropertyChange("totalAmount", oldTotalAmount, receivingNo.getTotalAmount());
        changeSupport.firePropertyChange("vatAmount", oldVatAmount, getVatAmount());
    }
        
    public void recomputeIssuedQuantity() {
    }
    
    // Sums getPaidAmount over every payment, so paymentList must be non-null. For example,
    // payments of 300 and 200 set paidAmount to 500, and an amount of 1024.65 then leaves a
    // balance of 524.65.
    public void recomputePaidAmount() {
        // Captured before paidAmount changes so the balance event can report the old value.
        Double oldBalance = getBalance();
        Double paidTotal = 0D;
        
        for (int i = 0; i < paymentList.size(); i++) {
            paidTotal += paymentList.get(i).getPaidAmount();
        }
        
        setPaidAmount(paidTotal);
        
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
    }
    
    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public int hashCode() {
        // Only the generated id feeds the hash, so every unsaved line hashes to 0.
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        // Lines must match on both id and item. Two unsaved lines with null ids are equal only
        // when their items are equal.
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Needs both receivingNo and itemCode to be non-null.
        return receivingNo.getReceivingNo() + " - " + itemCode.toString();
    }
    
    @Override
    public Object getPrimarykey() {
        return receivingID;
    }   

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }
    
    public Double getBalance() {
        Double tempAmount = amount;
        
        if (amount != null) {
            // The amount is already net of EWT (recomputeAmount), so only paidAmount is taken off;
            // the result stays null when amount is null.
            tempAmount -= paidAmount;
        }
        
        return tempAmount;
    }
    
    // VAT is the 12/112 share of quantity × price before discounts; for 10 × 112 that gives 120.
    // It is null unless vatExpense is set and quantity and price are both entered.
    public Double getVatAmount() {
        if (amount != null && vatExpense && receivedQuantity != null && price != null) {
            return receivedQuantity * price * (0.12D/1.12D);
        }
        
        return null;
    }      

    // Returns the first failing rule in source order. Price may be left null only when the item
    // code starts with "M-", and a negative price is rejected either way.
    @Override
    public String getSaveError() {
        if (receivingNo == null) return msgValueRequired("Receiving Report No.");
        if (itemCode == null) return msgValueRequired("Item");
        if (receivedQuantity == null) return msgValueRequired("Quantity");
        // The Double is unboxed here, so 0.0 is caught before the negative check.
        if (receivedQuantity == 0D) return msgValueCannotBeZero("Quantity");
        if (receivedQuantity < 0D) return msgValueCannotBeNegative("Quantity");
        if (price == null && !itemCode.getItemCode().startsWith("M-")) return msgValueRequired("Price");
        if (price != null && price < 0D) return msgValueCannotBeNegative("Price");
        
        // Check against the PO balance when a purchase order is linked
        if (purchasingID != null) {
            // Refreshes the purchase line's received total before the comparison, so this check
            // changes the linked Purchasing as a side effect.
            purchasingID.recomputeReceivedQuantity();
            if (purchasingID.getReceivedQuantity() > purchasingID.getOrderQuantity()) return "Cannot order more than PO available balance.";
        }
        
        // For example, received 5 with 8 already issued is rejected.
        if (getIssuedQuantity() > getReceivedQuantity()) return "Received quantity cannot be less than issued.";
        
        // A negative balance means recorded payments exceed the amount after discounts and EWT.
        if (getBalance() < 0D) return "Due amount cannot be less than Paid amount.";
        
        return msgNoError();
    }

}
