/*
 * Maps one purchase-order header row of table purchasingsummary, keyed by a caller-assigned string
 * number, to its supplier, terms, preparing and approving users, and its Purchasing lines. The
 * constructor runs the inherited create() and then sets the preparer from LoginInfo, the PO date
 * to the current time and the status to 'N'. Most setters fire a bound-property event through the
 * inherited changeSupport with old and new values, so listeners see each edit. The purchasing list
 * and the created and updated dates are set without any event. getSaveError checks the header
 * fields and then passes the line list to the inherited list overload, while getNumberOfItems and
 * getTotalAmount derive their figures from the same list.
 */
package entity;

import common.LoginInfo;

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
@Table(name = "purchasingsummary")
@NamedQueries({
    // The query has no WHERE clause, so it loads every summary regardless of status.
    @NamedQuery(name = "Purchasingsummary.findAll", query = "SELECT p FROM Purchasingsummary p")})
public class Purchasingsummary extends BaseEntity implements Serializable {  

    // Required. The constructor fills it with the creation time, and getSaveError rejects a null
    // value or one later than the moment of validation.
    @Basic(optional = false)
    @Column(name = "PurchasingDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date purchasingDate;
    // Nullable, and the constructor leaves it null.
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // The key has no generator, so setPurchasingNo must be called before persisting, and equals
    // and hashCode depend on it.
    @Id
    @Basic(optional = false)
    @Column(name = "PurchasingNo", nullable = false, length = 45)
    private String purchasingNo;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Basic(optional = false)
    @Column(name = "Driver", nullable = false, length = 45)
    private String driver;
    @Basic(optional = false)
    @Column(name = "PlateNo", nullable = false, length = 45)
    private String plateNo;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // mappedBy puts the foreign key on the Purchasing side, and CascadeType.ALL carries persist,
    // merge and remove from this header to every line.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "purchasingNo")
    private List<Purchasing> purchasingList;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // create() runs before the field assignments, so these three values are what a new header
    // holds once construction returns.
    public Purchasingsummary() {
        create();
        preparedBy = LoginInfo.getUser();
        purchasingDate = new Date();
        status = 'N';    
    }

    public String getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(String purchasingNo) {
        String oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        String oldDriver = this.driver;
        this.driver = driver;
        changeSupport.firePropertyChange("driver", oldDriver, driver);
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        String oldPlateNo = this.plateNo;
        this.plateNo = plateNo;
        changeSupport.firePropertyChange("plateNo", oldPlateNo, plateNo);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    // Replacing the list fires no event, so listeners on the totals are not told of the change.
    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    // Only the number feeds the hash, so every header that has no number yet hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingNo != null ? purchasingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Purchasingsummary)) {
            return false;
        }
        Purchasingsummary other = (Purchasingsummary) object;
        // Two headers that both have a null number pass both tests and are equal. The instanceof
        // check above already returns false for null.
        if ((this.purchasingNo == null && other.purchasingNo != null) || (this.purchasingNo != null && !this.purchasingNo.equals(other.purchasingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null while no number has been assigned.
        return purchasingNo;
    }
    
    @Override
    public Object getPrimarykey() {
        return purchasingNo;
    }
    
    // Returns the first failure it finds, in the order supplier, terms, date, future date, and
    // then the line-level result. For example, a valid header dated tomorrow stops at the
    // future-date message and never validates its lines.
    @Override
    public String getSaveError() {
        if (supplierCode == null) return msgValueRequired("Supplier");
        if (termCode == null) return msgValueRequired("Terms");
        if (purchasingDate == null) return msgValueRequired("PO Date");
        // Compared with the clock at call time, so the creation time set by the constructor always
        // passes this test.
        if (purchasingDate.after(new Date())) return msgValueCannotBeLater("PO Date", "Today");
        
        return getSaveError(purchasingList);
    }

    // A null list counts as zero items.
    public int getNumberOfItems() {
        if (purchasingList != null) return purchasingList.size();
        return 0;
    }

    // Adds up the non-null line amounts and never returns null. For example, amounts 100, null and
    // 50.5 give 150.5, and a null or empty list gives 0.0.
    public Double getTotalAmount() {
        Double totalAmount = 0D;
        
        if (purchasingList != null) {
            for (int i = 0; i < purchasingList.size(); i++) {
                if (purchasingList.get(i).getAmount() != null) {
                    totalAmount += purchasingList.get(i).getAmount();
                }
            }
        }
                
        return totalAmount;
    } // getTotalAmount
    
    public Date getPurchasingDate() {
        return purchasingDate;
    }

    public void setPurchasingDate(Date purchasingDate) {
        Date oldPurchasingDate = this.purchasingDate;
        this.purchasingDate = purchasingDate;
        changeSupport.firePropertyChange("purchasingDate", oldPurchasingDate, purchasingDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    // This setter and setUpdatedDate assign the field without firing an event, unlike the other
    // setters.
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
    
}
