/*
 * Maps a stock item to the item table, keyed by an application-assigned item code. Each item holds
 * a description, an item group, a payable account, buy and use units, a conversion factor,
 * pricing, terms and a VAT flag. The constructor calls the inherited create() and seeds status
 * 'A', conversion 0 and terms 30. Scalar and reference setters store the value and fire a change
 * event through the inherited changeSupport, while the two child lists are set silently.
 * getSaveError checks the fields a save needs in a fixed order and names the first one that is
 * missing. Equality, hashing and getPrimarykey use the item code alone.
 */
package entity;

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

@Entity
@Table(name = "item")
@NamedQueries({
    // Returns every item, with no status filter and no ordering.
    @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")
})
public class Item extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Primitive float, set to 0 by the constructor; getSaveError rejects 0, so a caller must set a
    // nonzero value before the item passes validation.
    @Basic(optional = false)
    @Column(name = "Conversion", nullable = false)
    private float conversion;

    // Nullable and not checked by getSaveError, as is discountRatio, so both may be absent.
    @Column(name = "SellingPrice")
    private Double sellingPrice;
    @Column(name = "DiscountRatio")
    private Float discountRatio;
    // cascade ALL makes persist, merge, remove, refresh and detach of this item flow to its
    // Purchasing rows; with mappedBy, the Purchasing side's itemCode owns the foreign key, so
    // adding to this list alone writes no link.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Purchasing> purchasingList;
    // Only detach cascades here: persisting, merging or removing the item does not act on its
    // Receiving rows.
    @OneToMany(cascade = CascadeType.DETACH, mappedBy = "itemCode")
    private List<Receiving> receivingList;
    private static final long serialVersionUID = 1L;
    // Assigned by the application rather than generated, so it must be set before persisting;
    // getSaveError does not check it.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false, length = 100)
    private String itemDesc;
    @Column(name = "ItemSpecs", length = 100)
    private String itemSpecs;
    @Column(name = "Terms")
    private Integer terms;
    // Primitive, so false until set; changes fire through the boolean overload of
    // firePropertyChange.
    @Basic(optional = false)
    @Column(name = "VAT", nullable = false)
    private boolean vat;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // useUnit and buyUnit both reference Unitofmeasure by UnitOfMeasureCode, and getSaveError
    // requires both.
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure useUnit;
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure buyUnit;
    // Boxed Integer that is null on a new item; getSaveError reports it under the label Account
    // while it is unset.
    @Basic(optional = false)
    @Column(name = "PayableAccountID", nullable = false)
    private Integer payableAccountID;

    // Leaves the payable account, the group and both units null, so a newly built item fails
    // getSaveError until they are filled in.
    public Item() {
        create();
        status = 'A';
        conversion = 0;
        // Autoboxed to Integer 30; setTerms still accepts null afterwards.
        terms = 30;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public Integer getPayableAccountID() {
        return payableAccountID;
    }

    public void setPayableAccountID(Integer payableAccountID) {
        Integer oldPayableAccountID = this.payableAccountID;
        this.payableAccountID = payableAccountID;
        changeSupport.firePropertyChange("payableAccountID", oldPayableAccountID, payableAccountID);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public Integer getTerms() {
        return terms;
    }

    public void setTerms(Integer terms) {
        Integer oldTerms = this.terms;
        this.terms = terms;
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public boolean isVat() {
        return vat;
    }

    public void setVat(boolean vat) {
        boolean oldVat = this.vat;
        this.vat = vat;
        changeSupport.firePropertyChange("vat", oldVat, vat);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The char widens to the int overload of firePropertyChange, so listeners receive an
        // Integer such as 65 for 'A'.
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

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the item code, so an item with no code hashes to 0 and its hash changes once
        // the code is set.
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        // Equality is by item code alone: two items with the same code but different descriptions
        // are equal, and two items that both lack a code are also equal.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the raw description, which stays null until setItemDesc is called.
        return itemDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    @Override
    public String getSaveError() {
        // Returns at the first failure: an item with a group but no account and an empty
        // description reports Account, not Item Description.
        if (itemGroupCode == null) {
            return msgValueRequired("Item Group");
        } else if (payableAccountID == null) {
            return msgValueRequired("Account");
        } else if (itemDesc == null || (itemDesc != null && itemDesc.isEmpty())) {
            return msgValueRequired("Item Description");
        }else if (buyUnit == null) {
            return msgValueRequired("Buy Unit");
        }else if (useUnit == null) {
            return msgValueRequired("Use Unit");
        }else if (conversion == 0){
            return msgValueCannotBeZero("Conversion");
        }
        return msgNoError();
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        // Replaces the list reference without firing a change event, unlike the scalar setters.
        this.receivingList = receivingList;
    }

    public float getConversion() {
        return conversion;
    }

    public void setConversion(float conversion) {
        float oldConversion = this.conversion;
        this.conversion = conversion;
        // No float overload exists, so both values are boxed to Float and go through the Object
        // form; equal old and new values fire nothing.
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public Float getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(Float discountRatio) {
        Float oldDiscountRatio = this.discountRatio;
        this.discountRatio = discountRatio;
        changeSupport.firePropertyChange("discountRatio", oldDiscountRatio, discountRatio);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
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
}
