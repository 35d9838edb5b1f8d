/*
 * Maps a row of the supplieritem table: one supplier's pricing for one item, with a price,
 * separate outright, cash and pickup figures, an effectivity date and a status. The key is an
 * identity column, so it stays null until the row is inserted. New instances start with status 'A'
 * and the current time as effectivity date. Every setter, including the audit date setters,
 * reports the old and new value through changeSupport. getSaveError checks the required links and
 * figures before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "supplieritem")
@NamedQueries({
    @NamedQuery(name = "Supplieritem.findAll", query = "SELECT s FROM Supplieritem s")})
public class Supplieritem extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns supplierItemID on insert. Before that it is
    // null, which affects equals, hashCode and toString.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SupplierItemID", nullable = false)
    private Integer supplierItemID;
    // Supplier and item are both required joins, and getSaveError reports a missing one before any
    // price figure.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // The four figures use Float wrappers, so an unset value is null and getSaveError can report
    // it, even though the columns are not nullable.
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Float price;
    @Basic(optional = false)
    @Column(name = "Outright", nullable = false)
    private Float outright;
    @Basic(optional = false)
    @Column(name = "Cash", nullable = false)
    private Float cash;
    @Basic(optional = false)
    @Column(name = "Pickup", nullable = false)
    private Float pickup;
    @Basic(optional = false)
    @Column(name = "EffectivityDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date effectivityDate;
    // status is a primitive char that getSaveError never checks; the constructor's default keeps
    // it set on new instances.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    // Java inserts the implicit super() call, so the base constructor still runs before create().
    // status and effectivityDate are assigned after create().
    public Supplieritem() {
        create();
        status = 'A';
        effectivityDate = new Date();
    }

    public Integer getSupplierItemID() {
        return supplierItemID;
    }

    public void setSupplierItemID(Integer supplierItemID) {
        Integer oldSupplierItemID = this.supplierItemID;
        this.supplierItemID = supplierItemID;
        changeSupport.firePropertyChange("supplierItemID", oldSupplierItemID, supplierItemID);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        Float oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public Float getOutright() {
        return outright;
    }

    public void setOutright(Float outright) {
        Float oldOutright = this.outright;
        this.outright = outright;
        changeSupport.firePropertyChange("outright", oldOutright, outright);
    }

    public Float getCash() {
        return cash;
    }

    public void setCash(Float cash) {
        Float oldCash = this.cash;
        this.cash = cash;
        changeSupport.firePropertyChange("cash", oldCash, cash);
    }

    public Float getPickup() {
        return pickup;
    }

    public void setPickup(Float pickup) {
        Float oldPickup = this.pickup;
        this.pickup = pickup;
        changeSupport.firePropertyChange("pickup", oldPickup, pickup);
    }

    public Date getEffectivityDate() {
        return effectivityDate;
    }

    public void setEffectivityDate(Date effectivityDate) {
        Date oldEffectivityDate = this.effectivityDate;
        this.effectivityDate = effectivityDate;
        changeSupport.firePropertyChange("effectivityDate", oldEffectivityDate, effectivityDate);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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

    // Unlike the date setters in Salesordersummary, these audit date setters fire change events
    // too.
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

    // Every unsaved item hashes to 0, and its hash changes once the database assigns an ID. An
    // item placed in a hash-based set before saving stays stored under the old hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (supplierItemID != null ? supplierItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Supplieritem)) {
            return false;
        }
        Supplieritem other = (Supplieritem) object;
        // Items with IDs 7 and 7 are equal, while 7 and 8 are not; a saved item never equals an
        // unsaved one.
        if ((this.supplierItemID == null && other.supplierItemID != null) || (this.supplierItemID != null && !this.supplierItemID.equals(other.supplierItemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the key, for example entity.Supplieritem[ supplierItemID=7 ]; before insert the
        // ID part reads null.
        return "entity.Supplieritem[ supplierItemID=" + supplierItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return supplierItemID;
    }

    // Returns the first missing value in this order: supplier, item, price, outright, cash,
    // pickup, effectivity date. Only presence is checked, so zero or negative figures pass, and
    // status is never examined.
    @Override
    public String getSaveError() {
        if (supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        if (price == null) {
            return msgValueRequired("Price");
        }
        if (outright == null) {
            return msgValueRequired("Outright");
        }
        if (cash == null) {
            return msgValueRequired("Cash");
        }
        if (pickup == null) {
            return msgValueRequired("Pickup");
        }
        if (effectivityDate == null) {
            return msgValueRequired("Effectivity Date");
        }
        return msgNoError();
    }
}
