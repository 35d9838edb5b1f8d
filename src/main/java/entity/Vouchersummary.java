/*
 * Maps one row of the vouchersummary table: a header keyed by a transaction number the caller
 * assigns, with a date, document number, optional subsidiary, reference, audit fields and the
 * Voucher lines that point back to it. Every setter stores the new value and then reports the old
 * and new values through the inherited changeSupport under the property's name. getSaveError
 * checks the header fields before passing the line list to the inherited list check, and equality,
 * hashing, toString and getPrimarykey all rest on the transaction number.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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

/**
 * Accounting voucher header (AcctgPU); reference holds the withdrawal number it was made for.
 */
@Entity
@Table(name = "vouchersummary")
@NamedQueries({
    @NamedQuery(name = "Vouchersummary.findAll", query = "SELECT v FROM Vouchersummary v")})
public class Vouchersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Primary key with no generator, so the caller must set it, up to 45 characters, before the
    // entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "transactionNo", nullable = false, length = 45)
    private String transactionNo;
    @Basic(optional = false)
    @Column(name = "TransactionDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date transactionDate;
    @Column(name = "DocumentNo", length = 45)
    private String documentNo;
    // Many-to-one link stored in the subsidiaryID column; it is not marked optional=false, so a
    // summary may have no subsidiary.
    @JoinColumn(name = "subsidiaryID", referencedColumnName = "subsidiaryID")
    @ManyToOne
    private Subsidiary subsidiaryID;
    @Column(name = "reference", length = 45)
    private String reference;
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
    // Inverse side of the relation: the foreign key is written from each Voucher's transactionNo
    // field, so a line added to this list must also have that field pointing to this summary to be
    // stored with it.
    @OneToMany(mappedBy = "transactionNo")
    private List<Voucher> voucherList;

    // The list starts empty because callers add lines right after construction.
    public Vouchersummary() {
        create();
        voucherList = new ArrayList<>();
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        String oldTransactionNo = this.transactionNo;
        this.transactionNo = transactionNo;
        changeSupport.firePropertyChange("transactionNo", oldTransactionNo, transactionNo);
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        Date oldTransactionDate = this.transactionDate;
        this.transactionDate = transactionDate;
        changeSupport.firePropertyChange("transactionDate", oldTransactionDate, transactionDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Subsidiary getSubsidiaryID() {
        return subsidiaryID;
    }

    public void setSubsidiaryID(Subsidiary subsidiaryID) {
        Subsidiary oldSubsidiaryID = this.subsidiaryID;
        this.subsidiaryID = subsidiaryID;
        changeSupport.firePropertyChange("subsidiaryID", oldSubsidiaryID, subsidiaryID);
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        String oldReference = this.reference;
        this.reference = reference;
        changeSupport.firePropertyChange("reference", oldReference, reference);
    }

    // Returns the live list, so callers add and remove lines on it directly, and no property
    // change is fired for those edits.
    public List<Voucher> getVoucherList() {
        return voucherList;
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
        // The hash depends only on transactionNo, as equals does; a summary with no number hashes
        // to 0, and its hash changes once the number is set.
        int hash = 0;
        hash += (transactionNo != null ? transactionNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Vouchersummary)) {
            return false;
        }
        Vouchersummary other = (Vouchersummary) object;
        // False when exactly one side has a number or the numbers differ; two summaries that both
        // lack a number compare equal.
        if ((this.transactionNo == null && other.transactionNo != null) || (this.transactionNo != null && !this.transactionNo.equals(other.transactionNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the transaction number, which is null until one is assigned.
        return transactionNo;
    }

    @Override
    public Object getPrimarykey() {
        return transactionNo;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and the first one that fails returns its message; a summary with
        // number "" and no date reports only the Transaction No message, and the date is never
        // checked.
        if (transactionNo == null || transactionNo.isEmpty()) return msgValueRequired("Transaction No");
        if (transactionDate == null) return msgValueRequired("Transaction Date");
        // The header is valid here, so the result comes from the inherited check over each Voucher
        // in voucherList.
        return getSaveError(voucherList);
    }

}
