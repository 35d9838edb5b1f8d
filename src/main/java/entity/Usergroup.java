/*
 * Maps the usergroup table as a JPA entity keyed by a group code, with a one-character status
 * defaulting to 'A', audit columns, and the inverse side of its links to Usergroupaccess rows.
 * Setters for the scalar fields store the value and report the name, old value and new value
 * through the inherited changeSupport. The list setter only replaces the reference. Equality,
 * hashing and toString all use groupCode, and getSaveError requires that code to be non-empty.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "usergroup")
@NamedQueries({
    @NamedQuery(name = "Usergroup.findAll", query = "SELECT u FROM Usergroup u")})
public class Usergroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "GroupCode", nullable = false, length = 15)
    private String groupCode;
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
    // This is the inverse side: Usergroupaccess.groupCode owns the GroupCode foreign key. Adding
    // an entry to this list alone writes nothing to the database, so the owning side must be set
    // instead. A one-to-many defaults to lazy fetching in JPA.
    @OneToMany(mappedBy = "groupCode")
    private List<Usergroupaccess> usergroupaccessList;

    // The status default is set after create(), so a new group starts at 'A'. Because of field
    // access, JPA overwrites it on load without firing events.
    public Usergroup() {
        create();
        status = 'A';
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        String oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Usergroupaccess> getUsergroupaccessList() {
        return usergroupaccessList;
    }

    // Assigns the list without firing a change event, unlike the other setters, so bound listeners
    // are not told of the swap.
    public void setUsergroupaccessList(List<Usergroupaccess> usergroupaccessList) {
        this.usergroupaccessList = usergroupaccessList;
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
        // A group with no code hashes to 0. Once the code is set the hash changes, so set the code
        // before storing the group in a HashSet or as a HashMap key.
        hash += (groupCode != null ? groupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usergroup)) {
            return false;
        }
        Usergroup other = (Usergroup) object;
        if ((this.groupCode == null && other.groupCode != null) || (this.groupCode != null && !this.groupCode.equals(other.groupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return groupCode;
    }

    @Override
    public Object getPrimarykey() {
        return groupCode;
    }

    @Override
    public String getSaveError() {
        // Only groupCode is validated. A null or "" code yields the Group Code message, and the
        // access list may be null or empty.
        if (groupCode == null || groupCode.isEmpty()) return msgValueRequired("Group Code");
        return msgNoError();
    }

}
