/*
 * Persistent accounting account mapped to the account table in the premiereplatinumacctg catalog,
 * holding a numeric ID, a name and created/updated audit fields. Setters store the value, then
 * fire a property change through the inherited changeSupport. Equality, hash and primary key use
 * the ID, while toString shows the name. getSaveError requires both, checking the ID first.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Accounting account, kept in premiereplatinumacctg and found through both PU and AcctgPU.
 */
@Entity
@Table(name = "account", catalog = "premiereplatinumacctg")
@NamedQueries({
    @NamedQuery(name = "Account.findAll", query = "SELECT a FROM Account a")})
public class Account extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The ID has no @GeneratedValue, so the caller must assign it before saving.
    @Id
    @Basic(optional = false)
    @Column(name = "AccountID", nullable = false)
    private Integer accountID;
    @Basic(optional = false)
    @Column(name = "AccountName", nullable = false, length = 100)
    private String accountName;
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

    public Account() {
        // There is no status field, so construction only runs the inherited create().
        create();
    }

    public Integer getAccountID() {
        return accountID;
    }

    public void setAccountID(Integer accountID) {
        Integer oldAccountID = this.accountID;
        this.accountID = accountID;
        // PropertyChangeSupport compares Integer values with equals, so setting 5 over 5 fires
        // nothing.
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        String oldAccountName = this.accountName;
        this.accountName = accountName;
        // Listeners see the new name through getAccountName, because the field is assigned before
        // the event.
        changeSupport.firePropertyChange("accountName", oldAccountName, accountName);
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
        // Integer.hashCode is the int itself, so account 1001 hashes to 1001; a null ID gives 0.
        hash += (accountID != null ? accountID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Account)) {
            return false;
        }
        Account other = (Account) object;
        // Two accounts with the same ID are equal even if their names differ.
        if ((this.accountID == null && other.accountID != null) || (this.accountID != null && !this.accountID.equals(other.accountID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Combo boxes and lists showing an Account display its name, not its ID; a null name
        // yields null.
        return accountName;
    }

    @Override
    public Object getPrimarykey() {
        return accountID;
    }

    @Override
    public String getSaveError() {
        // The ID is checked before the name, so an account missing both reports only the ID as
        // required.
        if (accountID == null) return msgValueRequired("Account ID");
        // An empty name is treated the same as a null one.
        if (accountName == null || accountName.isEmpty()) return msgValueRequired("Account Name");
        return msgNoError();
    }

}
