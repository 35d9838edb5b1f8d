/*
 * Persistent payment line that ties a paid amount to one payment summary and, optionally, to a
 * withdrawal and a receiving. Its ID comes from the database identity column, so it stays null
 * until the row is inserted, and hashing and equality both rest on that ID. Setters assign their
 * field and then fire a property change on the inherited changeSupport. setPaidAmount then asks
 * each linked withdrawal or receiving to recompute its paid total, and getSaveError requires a
 * positive amount.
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
@Table(name = "payment")
@NamedQueries({
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY means the database assigns the ID on insert, so new payments carry null here.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Long paymentID;
    // The mapping requires a summary, through both nullable = false and optional = false.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    // The withdrawal and receiving links are optional and may both be null; setPaidAmount then
    // refreshes nothing.
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID")
    @ManyToOne
    private Withdrawal withdrawalID;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID")
    @ManyToOne
    private Receiving receivingID;
    // The amount is a boxed Double, so an unset amount is null, which getSaveError reports as
    // required.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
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

    public Payment() {
        // Only the inherited create() runs; no default amount is assigned here.
        create();
    }

    public Long getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(Long paymentID) {
        Long oldPaymentID = this.paymentID;
        this.paymentID = paymentID;
        changeSupport.firePropertyChange("paymentID", oldPaymentID, paymentID);
    }

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        // Changing the summary fires only this event and triggers no recompute.
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
        Withdrawal oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        // Like setReceivingID, this only fires its own event; paid totals are refreshed solely by
        // setPaidAmount.
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        Double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        // The event fires before the recompute calls, so listeners of this payment see the new
        // amount first.
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
        // the line's paid amount sums over its payments, so it is refreshed after this one's amount has changed
        if (withdrawalID != null) {
            withdrawalID.recomputePaidAmount();
        }
        if (receivingID != null) {
            receivingID.recomputePaidAmount();
        }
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
        // Unsaved payments have a null ID and all hash to 0.
        hash += (paymentID != null ? paymentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        // Equality ignores the amount and links; only the generated ID counts.
        if ((this.paymentID == null && other.paymentID != null) || (this.paymentID != null && !this.paymentID.equals(other.paymentID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Debug-style text, e.g. "entity.Payment[ paymentID=7 ]".
        return "entity.Payment[ paymentID=" + paymentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentID;
    }

    @Override
    public String getSaveError() {
        // Null is checked first so the later comparisons can unbox the Double safely.
        if (paidAmount == null) return msgValueRequired("Paid Amount");
        // The zero check comes before the sign check, so 0.0 and -0.0 both give the zero message.
        // An amount of -5.0 passes this line and fails the next.
        if (paidAmount == 0D) return msgValueCannotBeZero("Paid Amount");
        if (paidAmount < 0D) return msgValueCannotBeNegative("Paid Amount");
        return msgNoError();
    }

}
