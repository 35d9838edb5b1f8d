/*
 * Persists one customer's price record for one item in the customeritem table. Each row links a
 * Customer and an Item and holds four price figures, an effectivity timestamp, a status code and
 * audit fields. Every setter stores its value and then announces the change through the inherited
 * changeSupport, so registered listeners see each edit. setPrice also restamps the effectivity
 * date. The constructor calls the inherited create() and then defaults the row to status 'A',
 * effective from now. Identity and hashing rest only on the generated ID, and getSaveError checks
 * the required links and price.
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
@Table(name = "customeritem")
@NamedQueries({
    // Returns every customer-item row regardless of status or effectivity date, with no ordering.
    @NamedQuery(name = "Customeritem.findAll", query = "SELECT c FROM Customeritem c")
})
public class Customeritem extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database assigns this key on insert (IDENTITY), so it stays null on a new instance until
    // the row is persisted and flushed; equals, hashCode and getPrimarykey all read it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerItemID", nullable = false)
    private Integer customerItemID;
    // Joins on the customer's CustomerCode column; optional=false marks the link as required, and
    // getSaveError also reports it when it is missing.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Only price is checked by getSaveError; outright, cash and pickup may stay null, since the
    // constructor leaves them unset.
    @Basic(optional = false)
    @Column(name = "Price")
    private Double price;
    @Basic(optional = false)
    @Column(name = "Outright")
    private Double outright;
    @Basic(optional = false)
    @Column(name = "Cash")
    private Double cash;
    @Basic(optional = false)
    @Column(name = "Pickup")
    private Double pickup;
    // Seeded with the construction instant and reset to the current time by every setPrice call.
    @Basic(optional = false)
    @Column(name = "EffectivityDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date effectivityDate;
    // Primitive char, so it can never be null.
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

    // Calls the inherited create() before applying the defaults, so those defaults are not
    // overwritten by it.
    public Customeritem() {
        create();
        effectivityDate = new Date();
        status = 'A';
    }

    public Integer getCustomerItemID() {
        return customerItemID;
    }

    public void setCustomerItemID(Integer customerItemID) {
        Integer oldCustomerItemID = this.customerItemID;
        this.customerItemID = customerItemID;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting the same ID again notifies nobody.
        changeSupport.firePropertyChange("customerItemID", oldCustomerItemID, customerItemID);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // Runs after the price event, so listeners see price first and then effectivityDate; the
        // stamp is taken unconditionally, even when the new price equals the old one or is null.
        setEffectivityDate(new Date());
    }

    public Double getOutright() {
        return outright;
    }

    public void setOutright(Double outright) {
        Double oldOutright = this.outright;
        this.outright = outright;
        changeSupport.firePropertyChange("outright", oldOutright, outright);
    }

    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        Double oldCash = this.cash;
        this.cash = cash;
        changeSupport.firePropertyChange("cash", oldCash, cash);
    }

    public Double getPickup() {
        return pickup;
    }

    public void setPickup(Double pickup) {
        Double oldPickup = this.pickup;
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
        // The char widens to the int overload of firePropertyChange, so listeners receive Integer
        // values, e.g. 'A' arrives as 65 rather than as a Character.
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the ID, so an unsaved instance hashes to 0 and its hash changes when the ID
        // is assigned on insert.
        hash += (customerItemID != null ? customerItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customeritem)) {
            return false;
        }
        Customeritem other = (Customeritem) object;
        // Compares IDs only: returns false when exactly one side is null or when both are set and
        // differ, so two instances whose IDs are both null count as equal.
        if ((this.customerItemID == null && other.customerItemID != null) || (this.customerItemID != null && !this.customerItemID.equals(other.customerItemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the ID, whereas Item and Itemgroup render as their description text.
        return "entity.Customeritem[ customerItemID=" + customerItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return customerItemID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and only the first missing value is reported: with both customer and
        // price unset, the message names Customer.
        if (customerCode == null) {
            return msgValueRequired("Customer");
        } else if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (price == null) {
            return msgValueRequired("Price");
        }
        return msgNoError();
    }
    
}
