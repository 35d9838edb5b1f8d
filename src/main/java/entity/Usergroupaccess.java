/*
 * Maps the usergroupaccess table as a JPA entity that links one Usergroup to one Access through
 * the GroupCode and AccessCode columns. It also has its own database-generated integer key, a
 * one-character status defaulting to 'A', and audit columns. This class owns both foreign keys, so
 * a link is stored by setting groupCode and accessCode here, not by changing Usergroup's list.
 * Setters report changes through the inherited changeSupport. The generated key drives equals and
 * hashCode, and getSaveError requires both ends of the link.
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
@Table(name = "usergroupaccess")
@NamedQueries({
    @NamedQuery(name = "Usergroupaccess.findAll", query = "SELECT u FROM Usergroupaccess u")})
public class Usergroupaccess extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation means the database assigns the key on insert. Until the row is persisted
    // and flushed, the field stays null.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "UserGroupAccessID", nullable = false)
    private Integer userGroupAccessID;
    // Holds the whole Usergroup, not just its code. The join reads the GroupCode column and
    // matches it against Usergroup's GroupCode key.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    // optional = false here and nullable = false on the column both require an Access, and
    // getSaveError checks for it before a save.
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode", nullable = false)
    @ManyToOne(optional = false)
    private Access accessCode;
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

    // create() runs before the status default, so a new link starts at 'A'.
    public Usergroupaccess() {
        create();
        status = 'A';
    }

    public Integer getUserGroupAccessID() {
        return userGroupAccessID;
    }

    public void setUserGroupAccessID(Integer userGroupAccessID) {
        Integer oldUserGroupAccessID = this.userGroupAccessID;
        this.userGroupAccessID = userGroupAccessID;
        changeSupport.firePropertyChange("userGroupAccessID", oldUserGroupAccessID, userGroupAccessID);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Access getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(Access accessCode) {
        Access oldAccessCode = this.accessCode;
        this.accessCode = accessCode;
        changeSupport.firePropertyChange("accessCode", oldAccessCode, accessCode);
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
        // Before persisting, the key is null and the hash is 0. After insert it becomes the
        // Integer's value (for example, 42 hashes to 42), so the same object's hash changes across
        // the save.
        hash += (userGroupAccessID != null ? userGroupAccessID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usergroupaccess)) {
            return false;
        }
        Usergroupaccess other = (Usergroupaccess) object;
        // Two unsaved links both have null keys, so they compare equal even when they join
        // different groups or access codes.
        if ((this.userGroupAccessID == null && other.userGroupAccessID != null) || (this.userGroupAccessID != null && !this.userGroupAccessID.equals(other.userGroupAccessID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the generated key, so an unsaved link shows as entity.Usergroupaccess[
        // userGroupAccessID=null ].
        return "entity.Usergroupaccess[ userGroupAccessID=" + userGroupAccessID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return userGroupAccessID;
    }

    @Override
    public String getSaveError() {
        // Group is checked before Access, so with neither set only the Group message is returned.
        // Status and the key are not checked here; the database supplies the key.
        if (groupCode == null) return msgValueRequired("Group");
        if (accessCode == null) return msgValueRequired("Access");
        return msgNoError();
    }

}
