/*
 * Maps the terms table as a JPA entity keyed by a term code string, with a one-character status
 * and audit columns in which the creator and creation date are non-nullable. Setters store a value
 * and then report the name, old value and new value through the inherited changeSupport. The
 * field-level annotations let the provider fill fields on load without calling the setters.
 * Equality and hashing use termCode only, toString shows the code, and getSaveError requires a
 * non-empty code before a save.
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

@Entity
@Table(name = "terms")
@NamedQueries({
    @NamedQuery(name = "Terms.findAll", query = "SELECT t FROM Terms t")})
public class Terms extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is also the primary key. Changing it on a loaded entity changes its identity and
    // its hashCode, so set it before placing the object in a hash-based collection.
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode", nullable = false, length = 15)
    private String termCode;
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

    // create() runs first and status is set afterwards, so every new term starts as 'A'. On load,
    // the stored Status then overwrites it.
    public Terms() {
        create();
        status = 'A';
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        String oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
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
        // A term with no code hashes to 0. It also equals any other term with no code, because
        // both checks treat two nulls as a match.
        hash += (termCode != null ? termCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Terms)) {
            return false;
        }
        Terms other = (Terms) object;
        if ((this.termCode == null && other.termCode != null) || (this.termCode != null && !this.termCode.equals(other.termCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return termCode;
    }

    @Override
    public Object getPrimarykey() {
        return termCode;
    }

    @Override
    public String getSaveError() {
        // Only the code is checked, and isEmpty does not trim. A code of one space passes, while
        // null or "" returns the Term Code message.
        if (termCode == null || termCode.isEmpty()) return msgValueRequired("Term Code");
        return msgNoError();
    }

}
