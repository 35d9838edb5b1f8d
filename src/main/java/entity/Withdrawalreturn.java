/*
 * Maps one row of the withdrawalreturn table together with its detail lines, and each scalar or
 * reference setter fires a property change event through the inherited changeSupport so bound
 * listeners can follow edits. The no-arg constructor fills defaults for a new record.
 * recomputeAmount rebuilds amount from the detail lines and stores it through setAmount.
 * getSaveError checks the header first and then hands the detail list to the inherited
 * getSaveError overload. Identity for equals, hashCode and getPrimarykey is the return number
 * alone.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "withdrawalreturn")

public class Withdrawalreturn extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key of at most 15 characters; equals, hashCode and getPrimarykey rely on it and on
     * nothing else.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 15)
    private String returnNo;
    /**
     * Required many-to-one link joined on CustomerCode; getSaveError reports it before anything
     * else is checked.
     */
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    @Basic(optional = false)
    @Column(name = "ReturnDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date returnDate;
    /**
     * Optional link on UserCode; it and approvedDate may both stay null.
     */
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    /**
     * Stored total that changes only through setAmount or recomputeAmount, so it does not follow
     * edits to the detail lines by itself.
     */
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    @Basic(optional = false)
    @Column(name = "Remarks", length = 45)
    private String remarks;
    /**
     * The no-arg constructor sets this to 'N'; no other value is assigned anywhere in this class.
     */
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
    /**
     * Inverse side, where Withdrawalreturndetail's returnNo field owns the foreign key, so a
     * detail is linked only when that field points here. Persist, merge and refresh cascade to the
     * details, but removal does not.
     */
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH, CascadeType.PERSIST}, mappedBy = "returnNo")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;

    /**
     * The inherited create() runs first, then the return date is set to now, status to 'N' and the
     * detail list to an empty ArrayList, so recomputeAmount can iterate the list at once.
     */
    public Withdrawalreturn() {
        create();
        returnDate = new Date();
        status = 'N';
        withdrawalreturndetailList = new ArrayList<>();
    }

    /**
     * Sets only the key; create() is skipped and the detail list stays null.
     */
    public Withdrawalreturn(String returnNo) {
        this.returnNo = returnNo;
    }

    /**
     * Fills the required fields only; approval, remarks, update and detail fields stay null, and
     * create() is not called.
     */
    public Withdrawalreturn(String returnNo, Customer customerCode, Date returnDate, double amount, char status, String createdID, Date createdDate) {
        this.returnNo = returnNo;
        this.customerCode = customerCode;
        this.returnDate = returnDate;
        this.amount = amount;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getReturnNo() {
        return returnNo;
    }

    /**
     * Each setter stores the new value before firing the change with the old and new values, so a
     * listener that reads the bean sees the updated state.
     */
    public void setReturnNo(String returnNo) {
        String old = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", old, returnNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer old = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", old, customerCode);
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        Date old = this.returnDate;
        this.returnDate = returnDate;
        changeSupport.firePropertyChange("returnDate", old, returnDate);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User old = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", old, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date old = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", old, approvedDate);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double old = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", old, amount);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String old = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", old, remarks);
    }

    /**
     * Sums quantity times the linked withdrawal's price over every detail line, then stores the
     * result through setAmount so an "amount" event fires. For example, lines of 3 at 10.0 and 2
     * at 5.5 give 30.0 + 11.0 = 41.0, and an empty list gives 0.0. Every detail must have a
     * non-null withdrawal reference.
     */
    public Double recomputeAmount() {
        Double amount = 0d;
        for (Withdrawalreturndetail w : withdrawalreturndetailList) {
            amount += w.getQuantity() * w.getWithdrawalID().getPrice();
        }
        setAmount(amount);
        return amount;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char old = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", old, status);
    }

    public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
        return withdrawalreturndetailList;
    }

    /**
     * Replaces the list reference without firing a change event.
     */
    public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList) {
        this.withdrawalreturndetailList = withdrawalreturndetailList;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String old = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", old, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date old = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", old, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String old = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", old, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date old = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", old, updatedDate);
    }

    @Override
    public int hashCode() {
        // Hash of returnNo alone, 0 when it is null, which keeps it consistent with equals.
        int hash = 0;
        hash += (returnNo != null ? returnNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Instances with equal returnNo are equal whatever their other fields hold. Two instances
        // whose returnNo is null are also equal, so unnumbered records match each other in sets
        // and in contains checks.
        if (!(object instanceof Withdrawalreturn)) {
            return false;
        }
        Withdrawalreturn other = (Withdrawalreturn) object;
        if ((this.returnNo == null && other.returnNo != null) || (this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Withdrawalreturn[ returnNo=" + returnNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return returnNo;
    }

    @Override
    public String getSaveError() {
        // Detail lines are validated, through the inherited list overload, only after the customer
        // check passes.
        if (customerCode == null) {
            return msgValueRequired("Customer Code");
        }
        return getSaveError(withdrawalreturndetailList);
    }
}
