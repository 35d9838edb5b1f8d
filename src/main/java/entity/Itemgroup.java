/*
 * Maps a group of items to the itemgroup table, keyed by an application-assigned group code. Each
 * group holds a description, an inventory flag, optional category and series links, audit fields
 * and the list of its items. Unlike Item and Customeritem, it declares its own
 * PropertyChangeSupport and overrides the listener add and remove methods to use it. Because of
 * that, listeners registered on a group receive the events its setters fire. Only the no-argument
 * constructor calls create() and sets status 'A'; the other two just copy their arguments.
 * getSaveError requires a non-empty code and description, and equality and hashing use the code
 * alone.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "itemgroup")
@NamedQueries({
    @NamedQuery(name = "Itemgroup.findAll", query = "SELECT i FROM Itemgroup i")
})
public class Itemgroup extends BaseEntity implements Serializable {

    // Declaring changeSupport here hides the inherited field of the same name, so every setter in
    // this class fires on this instance; @Transient keeps the provider from mapping it to a
    // column.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemGroupCode", nullable = false, length = 15)
    private String itemGroupCode;
    @Basic(optional = false)
    @Column(name = "ItemGroupDesc", nullable = false, length = 45)
    private String itemGroupDesc;
    @Basic(optional = false)
    @Column(name = "Inventory", nullable = false)
    private boolean inventory;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // With cascade ALL, removing a group also removes its listed items, and persisting or merging
    // a group carries the items held here along with it; the Item side's itemGroupCode owns the
    // foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemGroupCode")
    private List<Item> itemList;
    // Has no optional=false, unlike Item's required group link, so a group may have neither a
    // category nor a series.
    @JoinColumn(name = "CategoryCode", referencedColumnName = "CategoryCode")
    @ManyToOne
    private Category categoryCode;
    @JoinColumn(name = "SeriesCode", referencedColumnName = "SeriesCode")
    @ManyToOne
    private Series seriesCode;

    // The only constructor that calls create() and defaults status to 'A'.
    public Itemgroup() {
        create();
        status = 'A';
    }

    // Sets only the code and skips create(), leaving status at the char zero value; equals and
    // hashCode still work on such an instance, since they read only the code.
    public Itemgroup(String itemGroupCode) {
        this.itemGroupCode = itemGroupCode;
    }

    // Copies the arguments straight into the fields without firing change events and without
    // calling create().
    public Itemgroup(String itemGroupCode, String itemGroupDesc, char status, String createdID, Date createdDate) {
        this.itemGroupCode = itemGroupCode;
        this.itemGroupDesc = itemGroupDesc;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(String itemGroupCode) {
        String oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public String getItemGroupDesc() {
        return itemGroupDesc;
    }

    public void setItemGroupDesc(String itemGroupDesc) {
        String oldItemGroupDesc = this.itemGroupDesc;
        this.itemGroupDesc = itemGroupDesc;
        changeSupport.firePropertyChange("itemGroupDesc", oldItemGroupDesc, itemGroupDesc);
    }

    public boolean isInventory() {
        return inventory;
    }

    public void setInventory(boolean inventory) {
        boolean oldInventory = this.inventory;
        this.inventory = inventory;
        changeSupport.firePropertyChange("inventory", oldInventory, inventory);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The char widens to the int overload of firePropertyChange, so listeners get an Integer
        // such as 65 for 'A'.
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public Series getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(Series seriesCode) {
        Series oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }

    public Category getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(Category categoryCode) {
        Category oldCategory = this.categoryCode;
        this.categoryCode = categoryCode;
        // Fired under the name categoryCode, matching the getter, even though the local variable
        // is named oldCategory.
        changeSupport.firePropertyChange("categoryCode", oldCategory, categoryCode);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the group code, so a group without a code hashes to 0.
        hash += (itemGroupCode != null ? itemGroupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Itemgroup)) {
            return false;
        }
        Itemgroup other = (Itemgroup) object;
        // Equality is by group code alone, so two groups that both lack a code compare equal.
        if ((this.itemGroupCode == null && other.itemGroupCode != null) || (this.itemGroupCode != null && !this.itemGroupCode.equals(other.itemGroupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description, so a group renders as that text; it is null until a description
        // is set.
        return itemGroupDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemGroupCode;
    }

    @Override
    public String getSaveError() {
        // A missing code is reported before a missing description; an empty string counts as
        // missing, but whitespace does not, since isEmpty does not trim.
        if (itemGroupCode == null || (itemGroupCode != null && itemGroupCode.isEmpty())) {
            return msgValueRequired("Item Group Code");
        } else if (itemGroupDesc == null || (itemGroupDesc != null && itemGroupDesc.isEmpty())) {
            return msgValueRequired("Item Group Description");
        }
        return msgNoError();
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

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Registers on this class's own changeSupport, the one every setter here fires on, so the
        // listener receives those events.
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removes the listener from that same changeSupport, so a listener added through the
        // method above can be removed here.
        changeSupport.removePropertyChangeListener(listener);
    }
}
