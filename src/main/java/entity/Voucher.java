/*
 * Maps the voucher table as a JPA entity for one posting line. It has a generated transaction key,
 * a required link to its Vouchersummary through transactionNo, a required Account, an optional
 * Subsidiary, a two-character nature, an amount, and an optional link to another line through
 * referenceID. Field annotations let the provider load values without calling setters, and each
 * setter reports the name, old value and new value through the inherited changeSupport. Equality
 * and hashing use the generated key alone. getSaveError checks the required links, then restricts
 * nature to DR or CR and amount to zero or more.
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

/**
 * Accounting voucher line (AcctgPU). voucherList holds the later lines that reference this one
 * through referenceID; a line so referenced must not be deleted.
 */
@Entity
@Table(name = "voucher")
@NamedQueries({
    @NamedQuery(name = "Voucher.findAll", query = "SELECT v FROM Voucher v")})
public class Voucher extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns the key on insert, so it stays null until the line is persisted and
    // flushed. hashCode and toString both change once it is set.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TransactionID", nullable = false)
    private Integer transactionID;
    // Joins the lowercase transactionNo column to the summary's transactionNo column. The field
    // holds the whole Vouchersummary, not just the number.
    @JoinColumn(name = "transactionNo", referencedColumnName = "transactionNo", nullable = false)
    @ManyToOne(optional = false)
    private Vouchersummary transactionNo;
    @JoinColumn(name = "AccountID", referencedColumnName = "AccountID", nullable = false)
    @ManyToOne(optional = false)
    private Account accountID;
    // Unlike transactionNo and accountID, this join has no nullable = false, and getSaveError does
    // not require it, so a line may carry no subsidiary.
    @JoinColumn(name = "subsidiaryID", referencedColumnName = "subsidiaryID")
    @ManyToOne
    private Subsidiary subsidiaryID;
    // Stored in two characters. getSaveError accepts only the exact strings DR and CR, so a
    // lowercase dr or a null nature fails.
    @Basic(optional = false)
    @Column(name = "Nature", nullable = false, length = 2)
    private String nature;
    // A Double object rather than a primitive, so null is possible in memory. getSaveError tests
    // for null before comparing with zero.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    // Self-join: the ReferenceID column holds the TransactionID of another voucher line, and it
    // may be null.
    @JoinColumn(name = "ReferenceID", referencedColumnName = "TransactionID")
    @ManyToOne
    private Voucher referenceID;
    // Inverse side of referenceID. It is filled from the lines whose ReferenceID points at this
    // one, and adding to it alone writes nothing.
    @OneToMany(mappedBy = "referenceID")
    private List<Voucher> voucherList;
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

    // Unlike Terms or Usergroup, no default is set after create(), so nature and amount start
    // null.
    public Voucher() {
        create();
    }

    public Integer getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(Integer transactionID) {
        Integer oldTransactionID = this.transactionID;
        this.transactionID = transactionID;
        changeSupport.firePropertyChange("transactionID", oldTransactionID, transactionID);
    }

    public Vouchersummary getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(Vouchersummary transactionNo) {
        Vouchersummary oldTransactionNo = this.transactionNo;
        this.transactionNo = transactionNo;
        changeSupport.firePropertyChange("transactionNo", oldTransactionNo, transactionNo);
    }

    public Account getAccountID() {
        return accountID;
    }

    public void setAccountID(Account accountID) {
        Account oldAccountID = this.accountID;
        this.accountID = accountID;
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
    }

    public Subsidiary getSubsidiaryID() {
        return subsidiaryID;
    }

    public void setSubsidiaryID(Subsidiary subsidiaryID) {
        Subsidiary oldSubsidiaryID = this.subsidiaryID;
        this.subsidiaryID = subsidiaryID;
        changeSupport.firePropertyChange("subsidiaryID", oldSubsidiaryID, subsidiaryID);
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        String oldNature = this.nature;
        this.nature = nature;
        changeSupport.firePropertyChange("nature", oldNature, nature);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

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
        int hash = 0;
        // Before insert the key is null and the hash is 0. A line saved with key 7 hashes to 7.
        hash += (transactionID != null ? transactionID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Voucher)) {
            return false;
        }
        Voucher other = (Voucher) object;
        if ((this.transactionID == null && other.transactionID != null) || (this.transactionID != null && !this.transactionID.equals(other.transactionID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Voucher[ transactionID=" + transactionID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return transactionID;
    }

    @Override
    public String getSaveError() {
        if (transactionNo == null) return msgValueRequired("Transaction No");
        if (accountID == null) return msgValueRequired("Account");
        // An exact, case-sensitive match: "DR" and "CR" pass, while "dr", "D" or null give the
        // Nature message. Calling equals on the literal keeps a null nature from throwing.
        if (!"DR".equals(nature) && !"CR".equals(nature)) return msgValueRequired("Nature");
        // This null test must come first, because amount < 0 unboxes the Double and would throw
        // NullPointerException on null.
        if (amount == null) return msgValueRequired("Amount");
        // Zero passes, so a 0.0 line is accepted, while -5.0 returns the cannot-be-negative
        // message for Amount.
        if (amount < 0) return msgValueCannotBeNegative("Amount");
        return msgNoError();
    }

}
