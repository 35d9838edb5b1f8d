/*
 * JPA entity for one item line of a withdrawal. It stores released, returned and received
 * quantities, a unit price, per-unit deductions and charges, and the amounts computed from them.
 * Setters fire property-change events through the inherited changeSupport and cascade
 * recomputation: a released or return quantity yields the received quantity, which yields the line
 * amount and refreshes the summary's totalAmount and credit events. A return quantity also yields
 * the return amount, which makes the linked return recompute. itemCode must be set before any
 * price-affecting setter runs, because both recompute methods read its discount ratio.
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
 * Entity mapped to the withdrawal table; the named query Withdrawal.findAll loads every row.
 */
@Entity
@Table(name = "withdrawal")
@NamedQueries({@NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Identity-generated key, so it stays null until the row is inserted; equals and hashCode
    // depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Long withdrawalID;
    @Basic(optional = false)
    @Column(name = "ReleasedQuantity", nullable = false)
    private Double releasedQuantity;
    // Derived as releasedQuantity minus returnQuantity whenever either of them is set through its
    // setter.
    @Column(name = "ReceivedQuantity", precision = 22)
    private Double receivedQuantity;
    @Column(name = "ReturnQuantity", precision = 22)
    private Double returnQuantity;
    @Column(name = "VariancePercent")
    private Float variancePercent;
    
    // Gross unit price; the deduction fields below are subtracted from it after dividing each by
    // the item's discount ratio.
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Column(name = "Outright")
    private Double outright;
    @Column(name = "Cash")
    private Double cash;
    @Column(name = "Pickup")
    private Double pickup;
    @Column(name = "PriceSupport")
    private Double priceSupport;
    @Column(name = "Vetmed")
    private Double vetmed;
    @Column(name = "Volume")
    private Double volume;
    @Column(name = "Charge")
    private Double charge;
    @Column(name = "Promo")
    private Double promo;
    @Column(name = "Interest")
    private Double interest;
    // Line total, receivedQuantity times the net unit price; recomputeAmount writes it.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
    // Value of the returned quantity at the net price; recomputeReturnAmount writes it.
    @Column(name = "ReturnAmount", nullable = false)
    private Double returnAmount;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;    
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo")
    @ManyToOne
    private Withdrawalreturn returnNo;        
    // Payments cascade every operation from this row; recomputePaidAmount sums their paid amounts.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "withdrawalID")
    private List<Payment> paymentList;
    // Return details cascade only merge and refresh, so persisting or removing this row does not
    // persist or remove them.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalID")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;
    @JoinColumn(name = "SalesOrderID", referencedColumnName = "SalesOrderID")
    @ManyToOne
    private Salesorder salesOrderID;

    // Zero defaults let the quantity subtraction and getBalance work before any return or payment
    // is recorded; the other constructors skip them and leave these fields null.
    public Withdrawal() {
        create();
        returnQuantity = 0.0;
        returnAmount = 0.0;
        amount = 0.0;
        paidAmount = 0.0;
    }

    public Withdrawal(Long withdrawalID) {
        this.withdrawalID = withdrawalID;
    }

    public Withdrawal(Long withdrawalID, Double releasedQuantity, Double price, Double amount) {
        this.withdrawalID = withdrawalID;
        this.releasedQuantity = releasedQuantity;
        this.price = price;
        this.amount = amount;
    }

    public Long getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Long withdrawalID) {
        Long oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }
    
    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        
        //set the information to the dependent objects
        if(releasedQuantity != null && returnQuantity != null) {
            setReceivedQuantity(releasedQuantity - returnQuantity);
        }
        // Runs after the received quantity is updated, so the sales order's recomputation sees the
        // new value.
        if(salesOrderID != null) {
            salesOrderID.recomputeReceivedQuantity();
        }
    }
    
    public Salesorder getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Salesorder salesOrderID) {
        Salesorder oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        
        //set the information to the dependent objects
        recomputeAmount();
    }
    
    public Double getReturnQuantity() {
        return returnQuantity;
    }

    // Both quantities must be non-null here, because the subtraction unboxes them.
    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        
        //set the information to the dependent objects
        setReceivedQuantity(releasedQuantity - returnQuantity);
        // Runs after the received quantity and amount are updated; it prices the returned quantity
        // separately.
        recomputeReturnAmount();
    }
    
    public Float getVariancePercent() {
        return variancePercent;
    }

    public void setVariancePercent(Float variancePercent) {
        Float oldVariancePercent = this.variancePercent;
        this.variancePercent = variancePercent;
        changeSupport.firePropertyChange("variancePercent", oldVariancePercent, variancePercent);
    }
    
    public Double getPrice() {
        return price;
    }

    // Recomputes the amount from the new price; unlike the other setters, it fires no
    // property-change event.
    public void setPrice(Double price) {
        this.price = price;   
        
        //set the information to the dependent objects
        recomputeAmount();
    }

    public Double getCash() {
        return cash;
    }

    // Each deduction and charge setter follows this pattern: store the value, notify listeners,
    // then recompute the line amount.
    public void setCash(Double cash) {
        Double oldCash = this.cash;
        this.cash = cash;
        changeSupport.firePropertyChange("cash", oldCash, cash);
        
        //set the information to the dependent objects
        recomputeAmount();
    }

    public Double getInterest() {
        return interest;
    }

    public void setInterest(Double interest) {
        Double oldInterest = this.interest;
        this.interest = interest;
        changeSupport.firePropertyChange("interest", oldInterest, interest);
        
        recomputeAmount();
    }

    public Double getOutright() {
        return outright;
    }

    public void setOutright(Double outright) {
        Double oldOutright = this.outright;
        this.outright = outright;
        changeSupport.firePropertyChange("outright", oldOutright, outright);
        
        recomputeAmount();
    }

    public Double getPickup() {
        return pickup;
    }

    public void setPickup(Double pickup) {
        Double oldPickup = this.pickup;
        this.pickup = pickup;
        changeSupport.firePropertyChange("pickup", oldPickup, pickup);
        
        recomputeAmount();
    }

    public Double getPriceSupport() {
        return priceSupport;
    }

    public void setPriceSupport(Double priceSupport) {
        Double oldPriceSupport = this.priceSupport;
        this.priceSupport = priceSupport;
        changeSupport.firePropertyChange("priceSupport", oldPriceSupport, priceSupport);
        
        recomputeAmount();
    }

    public Double getPromo() {
        return promo;
    }

    public void setPromo(Double promo) {
        Double oldPromo = this.promo;
        this.promo = promo;
        changeSupport.firePropertyChange("promo", oldPromo, promo);
        
        recomputeAmount();
    }

    public Double getVetmed() {
        return vetmed;
    }

    public void setVetmed(Double vetmed) {
        Double oldVetmed = this.vetmed;
        this.vetmed = vetmed;
        changeSupport.firePropertyChange("vetmed", oldVetmed, vetmed);
        
        recomputeAmount();
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        Double oldVolume = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldVolume, volume);
        
        recomputeAmount();
    }

    public Double getCharge() {
        return charge;
    }

    public void setCharge(Double charge) {
        Double oldCharge = this.charge;
        this.charge = charge;
        changeSupport.firePropertyChange("charge", oldCharge, charge);
        
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }
            
    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }
    
    public Double getReturnAmount() {
        return returnAmount;
    }

    // Notifies the linked return, if any, so that it can recompute its own total from its lines.
    public void setReturnAmount(Double returnAmount) {
        Double oldReturnAmount = this.returnAmount;
        this.returnAmount = returnAmount;
        changeSupport.firePropertyChange("returnAmount", oldReturnAmount, returnAmount);
        
        if(returnNo != null) {
            returnNo.recomputeAmount();
        }
    }
    
    public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
        return withdrawalreturndetailList;
    }

    // Assigns the list reference as given; recomputeReturnQuantity iterates whatever list is held
    // here.
    public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList) {
        this.withdrawalreturndetailList = withdrawalreturndetailList;
    }
    
    // Computes the same net unit price as recomputeAmount but without adding the charge, then
    // multiplies by the returned quantity rather than the received quantity.
    public void recomputeReturnAmount() {
        // With no return quantity the stored return amount is left unchanged.
        if(returnQuantity == null) {
            return;
        }
        
        Float discountRatio = itemCode.getDiscountRatio();
        // A missing ratio counts as 1, so the deductions are subtracted at face value.
        if(discountRatio == null) {
            discountRatio = 1f;
        }
        Double tempPrice = price;
        
        if(outright != null) {
            tempPrice -= outright / discountRatio;
        }
        
        if(cash != null) {
            tempPrice -= cash / discountRatio;
        }
        
        if(pickup != null) {
            tempPrice -= pickup / discountRatio;
        }
        
        if(priceSupport != null) {
            tempPrice -= priceSupport / discountRatio;
        }
        
        if(vetmed != null) {
            tempPrice -= vetmed / discountRatio;
        }
        
        if(volume != null) {
            tempPrice -= volume / discountRatio;
        }
        
        if(promo != null) {
            tempPrice -= promo / discountRatio;
        }
        
        if(interest != null) {
            // Interest marks up the already-discounted price; for example, a net price of 93 with
            // interest 0.02 becomes 94.86.
            tempPrice += tempPrice * interest;         
        }
        
        // The guard tests receivedQuantity and price, not returnQuantity; when either is null the
        // return amount is reset to 0.
        if(receivedQuantity != null && price != null) {
            setReturnAmount(returnQuantity * tempPrice);
        }
        else {
            setReturnAmount(0d);
        }
    }
    
    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Withdrawalreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Withdrawalreturn returnNo) {
        Withdrawalreturn oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }
       
    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    // Uses only withdrawalID, which stays consistent with equals because equal objects must share
    // the ID.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalID!= null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        if ((withdrawalID == null && other.withdrawalID != null) || (withdrawalID != null && !withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        if ((itemCode == null && other.itemCode != null) || (itemCode != null && !itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    // Delegates to the withdrawal summary, so withdrawalNo must be set before this is called.
    @Override
    public String toString() {
        return withdrawalNo.toString();
    }  
    
    // The old balance is captured before paidAmount changes, because setPaidAmount fires no event
    // and the balance event is the only notification.
    public void recomputePaidAmount() {
        Double oldBalance = getBalance();
        
        Double total = 0d;
        
        // Adds each payment's paid amount; an empty list gives 0. The list must already be loaded
        // and non-null.
        for(int i = 0; i < paymentList.size(); i++) {
            total += paymentList.get(i).getPaidAmount();
        }
        setPaidAmount(total);
        
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
    }
    
    // Builds the net unit price: subtract each non-null deduction divided by the discount ratio,
    // apply the interest markup, then add the charge divided by the ratio. For example, price 100,
    // ratio 2, cash 10 and promo 4 give 93; interest 0.02 gives 94.86; charge 6 gives 97.86; and
    // 10 received makes the amount 978.6.
    private void recomputeAmount() {
        Float discountRatio = itemCode.getDiscountRatio();
        if(discountRatio == null) {
            discountRatio = 1f;
        }
        
        Double oldTotalAmount = null;
        Double oldCredit = null;
        
        // The summary's totals are read before the amount changes, so the events fired at the end
        // carry before and after values.
        if(withdrawalNo != null) {
            oldTotalAmount = withdrawalNo.getTotalAmount();
            oldCredit = withdrawalNo.getCredit();       
        }
        
        Double tempPrice = price;
        
        if(outright != null) {
            tempPrice -= outright / discountRatio;
        }
        
        if(cash != null) {
            tempPrice -= cash / discountRatio;
        }
        
        if(pickup != null) {
            tempPrice -= pickup / discountRatio;
        }
        
        if(priceSupport != null) {
            tempPrice -= priceSupport / discountRatio;
        }
        
        if(vetmed != null) {
            tempPrice -= vetmed / discountRatio;
        }
        
        if(volume != null) {
            tempPrice -= volume / discountRatio;
        }
        
        if(promo != null) {
            tempPrice -= promo / discountRatio;
        }
        
        if(interest != null) {
            tempPrice += tempPrice * interest; 
        }
        
        // The charge is added after interest, so the interest markup never applies to it.
        if(charge != null) {
            tempPrice += charge / discountRatio;
        }
        
        // Without a received quantity or a price the amount becomes 0 rather than null, which
        // keeps getBalance computable.
        if(receivedQuantity != null && price != null) {
            setAmount(receivedQuantity * tempPrice);
        }
        else {
            setAmount(0d);
        }
             
        // Refreshes listeners on the parent summary, whose totals reflect this line's new amount.
        if(withdrawalNo != null) {
            withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
            withdrawalNo.firePropertyChange("credit", oldCredit, withdrawalNo.getCredit());
        }
    }    

    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }

    @Override
    public String getSaveError() {
        //validate entries here
        if (releasedQuantity == null) {
            return msgValueRequired("Quantity");
        }
        if(releasedQuantity < 0) {
            return msgValueCannotBeNegative("Quantity");  
        }
        if(price == null) {
            return msgValueRequired("Price");
        }
        // A negative price is accepted only for items whose code starts with D- or M-; every other
        // item must have a price of zero or more.
        if(price < 0 && !itemCode.getItemCode().startsWith("D-") && !itemCode.getItemCode().startsWith("M-")) {
            return msgValueCannotBeNegative("Price");  
        }
        return msgNoError();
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

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }
    
    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
    
    // Returns the amount still owed, for example 978.6 minus 500 paid gives 478.6; it returns null
    // if either value is null.
    public Double getBalance() {
        if(amount != null && paidAmount != null) {
            return amount - paidAmount;
        }
        return null;
    }

    // Sums the quantity of each return detail and sets it as the return quantity; that setter then
    // updates the received quantity, amount and return amount in turn. An empty list sets the
    // return quantity to 0.
    public void recomputeReturnQuantity() {
        Double total = 0d;
        
        for(int i = 0; i < withdrawalreturndetailList.size(); i++) {
            total += withdrawalreturndetailList.get(i).getQuantity();
        }
        setReturnQuantity(total);
    }
}
