/*
 * Maps one row of the paymentsummary table as a JPA entity. It is keyed by a caller-assigned
 * payment number and links an optional customer to its Payment rows. Each setter stores the new
 * value, then passes the old and new value to the inherited changeSupport under the property's
 * name. A new instance gets the inherited create() call, a payment time of now and status 'N'.
 * Before saving, getSaveError checks the header fields in order, hands paymentList to the
 * inherited list check, and returns the first message it meets.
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
@Table(name = "paymentsummary")
@NamedQueries({
    // Named query returning every payment summary, unfiltered and unordered.
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")})
public class Paymentsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key assigned by the caller, not generated. It is the only field used by hashCode,
    // equals, toString and getPrimarykey.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 45)
    private String paymentNo;
    @Basic(optional = false)
    @Column(name = "PaymentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentDate;
    // Optional: the column is nullable and the constructor leaves it null.
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    // The constructor sets neither this nor type, so a new instance holds the char zero value in
    // both until a setter runs.
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Basic(optional = false)
    @Column(name = "DocumentNo", nullable = false, length = 45)
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Many-to-one with the default optionality, so a summary may have no customer; joined on
    // CustomerCode.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    // Owned by the paymentNo field of Payment. CascadeType.ALL carries every entity operation on
    // this summary on to each payment in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentNo")
    private List<Payment> paymentList;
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

    // Defaults are set after the inherited create() call. The payment date is now, so the
    // not-later-than-today check passes unless the date is moved forward later; status starts at
    // 'N'.
    public Paymentsummary() {
        create();
        paymentDate = new Date();
        status = 'N';
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public char getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    // Replaces the list reference as a whole. Adding to or removing from the current list does not
    // pass through here and reports nothing.
    public void setPaymentList(List<Payment> paymentList) {
        List<Payment> oldPaymentList = this.paymentList;
        this.paymentList = paymentList;
        changeSupport.firePropertyChange("paymentList", oldPaymentList, paymentList);
    }

    // Overrides of the inherited audit accessors, backed by this table's own CreatedID,
    // CreatedDate, UpdatedID and UpdatedDate columns.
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
        // Depends only on paymentNo, so an instance without a key hashes to 0.
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        // Only the key is compared, so two instances with equal payment numbers are equal whatever
        // their dates, status or payments hold.
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the payment number, which is null until set.
        return paymentNo;
    }

    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and the first failure wins. For example, a payment date of tomorrow
        // returns the cannot-be-later message even when documentNo is also empty.
        if (paymentDate == null) return msgValueRequired("Payment Date");
        if (paymentDate.after(new Date())) return msgValueCannotBeLater("Payment Date", "Today");
        // An empty string counts as missing, the same as null.
        if (documentNo == null || documentNo.isEmpty()) return msgValueRequired("Document No.");
        // Reached only when the header passes; the result of the inherited check over paymentList
        // is returned as it is.
        return getSaveError(paymentList);
    }

}
