/*
 * Maps one purchase-order line of the purchasing table. The line holds an item and an ordered
 * quantity, belongs to a Purchasingsummary, and carries the Receiving rows recorded against it.
 * Each setter stores the value and reports the old and new value to the inherited changeSupport. A
 * new line starts with a received quantity of 0. recomputeReceivedQuantity rebuilds that total
 * from receivingList through the setter, so the total changes only when that method or the setter
 * runs. getSaveError checks the item and the ordered quantity, and that received never exceeds
 * ordered.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
@Table(name = "purchasing")
@NamedQueries({
    // Named query returning every purchase line, unfiltered and unordered.
    @NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p")})
public class Purchasing extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Filled by the database identity column on insert, so it is null on a new instance until the
    // instance is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    // Required parent: both the join column and the association are non-optional.
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo", nullable = false)
    @ManyToOne(optional = false)
    private Purchasingsummary purchasingNo;
    // Required item, joined on ItemCode and also non-optional.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    // Non-null in the table; the constructor sets it to 0 so that getSaveError has a value to
    // compare for a new line.
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    // Optional column; nothing in this class computes or checks it.
    @Column(name = "Amount")
    private Double amount;
    // Inverse side, mapped by Receiving.purchasingID with no cascade, so receivings are saved and
    // removed on their own.
    @OneToMany(mappedBy = "purchasingID")
    private List<Receiving> receivingList;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // After the inherited create() call only receivedQuantity gets a default. orderQuantity stays
    // null, and getSaveError rejects it until it is set.
    public Purchasing() {
        create();
        receivedQuantity = 0D;
    }

    public Long getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Long purchasingID) {
        Long oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        List<Receiving> oldReceivingList = this.receivingList;
        this.receivingList = receivingList;
        changeSupport.firePropertyChange("receivingList", oldReceivingList, receivingList);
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    // Received total of this PO line: the sum over the receiving lines that carry it.
    public void recomputeReceivedQuantity() {
        // Sums the received quantity of every receiving line. For example, lines of 2, 3 and 5
        // give 10, and an empty list gives 0.
        Double total = 0D;
        for (Receiving receiving : receivingList) {
            total += receiving.getReceivedQuantity();
        }
        // Goes through the setter rather than the field, so the new total is reported to
        // changeSupport like any other edit.
        setReceivedQuantity(total);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the generated id counts. An unsaved line hashes to 0, and its hash changes once the
        // id is assigned.
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, a line with id 5 prints as entity.Purchasing[ purchasingID=5 ].
        return "entity.Purchasing[ purchasingID=" + purchasingID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return purchasingID;
    }

    @Override
    public String getSaveError() {
        // Checks run in this order and return the first message, so a missing item is reported
        // before any quantity problem.
        if (itemCode == null) return msgValueRequired("Item");
        if (orderQuantity == null) return msgValueRequired("Quantity");
        // orderQuantity is unboxed for these comparisons, so the null check above must come first
        // or unboxing would throw.
        if (orderQuantity == 0D) return msgValueCannotBeZero("Quantity");
        if (orderQuantity < 0D) return msgValueCannotBeNegative("Quantity");
        // Example: ordered 10 and received 12 fails here. Ordered 10 and received 10 passes,
        // because only a strictly larger receipt is rejected.
        if (receivedQuantity > orderQuantity) return msgValueCannotBeMoreThan("Received Quantity", "Order Quantity");
        return msgNoError();
    }

}
