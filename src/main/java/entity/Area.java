/*
 * Persistent area master keyed by an area code, with a status char defaulting to 'A' and
 * created/updated audit fields. Every setter assigns its field and then fires a property change on
 * the inherited changeSupport for bound controls. The code serves as key, hash basis, equality
 * test and display text, and it is the only field getSaveError checks.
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
 * Area master; the table is named "Area" because lookup/AreaDialog reads FROM Area.
 */
@Entity
@Table(name = "Area")
@NamedQueries({
    @NamedQuery(name = "Area.findAll", query = "SELECT a FROM Area a")})
public class Area extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The code is not generated and is limited to 15 characters by its column, so it must be set
    // before saving.
    @Id
    @Basic(optional = false)
    @Column(name = "AreaCode", nullable = false, length = 15)
    private String areaCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // CreatedID and CreatedDate are declared not null here, so they must hold values before a
    // flush.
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

    public Area() {
        create();
        // The default is applied after create(), so a fresh Area starts as 'A' until setStatus
        // changes it.
        this.status = 'A';
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        String oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        // Firing after the assignment means listeners calling getAreaCode see the new code.
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The primitive chars are boxed for the event, so an unchanged status fires nothing.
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
        // A null code contributes 0, so every Area without a code gets the same hash.
        hash += (areaCode != null ? areaCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Area)) {
            return false;
        }
        Area other = (Area) object;
        // Only the code decides equality: two Area objects with code "N1" are equal whatever their
        // status.
        if ((this.areaCode == null && other.areaCode != null) || (this.areaCode != null && !this.areaCode.equals(other.areaCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists show the bare code, so a null code shows as null.
        return areaCode;
    }

    @Override
    public Object getPrimarykey() {
        return areaCode;
    }

    @Override
    public String getSaveError() {
        // Empty and null codes both fail; no other field is checked.
        if (areaCode == null || areaCode.isEmpty()) return msgValueRequired("Area Code");
        return msgNoError();
    }

}
