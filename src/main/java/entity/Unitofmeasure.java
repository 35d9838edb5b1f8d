/*
 * Maps the unitofmeasure table as a JPA entity with a code as primary key, a required description
 * of up to 45 characters, a one-character status defaulting to 'A', and audit columns. Setters
 * store each value and report it with its old value through the inherited changeSupport, while the
 * provider fills the annotated fields directly on load. Identity for equals and hashCode uses the
 * code only, but toString returns the description. Two units with the same description and
 * different codes are therefore unequal, even though they print alike. getSaveError checks the
 * code first and then the description.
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
@Table(name = "unitofmeasure")
@NamedQueries({
    @NamedQuery(name = "Unitofmeasure.findAll", query = "SELECT u FROM Unitofmeasure u")})
public class Unitofmeasure extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The declared length is 15, but getSaveError tests only for null or empty, so length is not
    // checked in this class.
    @Id
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureCode", nullable = false, length = 15)
    private String unitOfMeasureCode;
    // The declared description length is 45. This is the value toString returns, and it is null on
    // a new unit until set.
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureDesc", nullable = false, length = 45)
    private String unitOfMeasureDesc;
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

    // status is assigned after create(), so every new unit starts with status 'A' until setStatus
    // changes it or a load overwrites it.
    public Unitofmeasure() {
        create();
        status = 'A';
    }

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    public void setUnitOfMeasureCode(String unitOfMeasureCode) {
        String oldUnitOfMeasureCode = this.unitOfMeasureCode;
        this.unitOfMeasureCode = unitOfMeasureCode;
        changeSupport.firePropertyChange("unitOfMeasureCode", oldUnitOfMeasureCode, unitOfMeasureCode);
    }

    public String getUnitOfMeasureDesc() {
        return unitOfMeasureDesc;
    }

    public void setUnitOfMeasureDesc(String unitOfMeasureDesc) {
        String oldUnitOfMeasureDesc = this.unitOfMeasureDesc;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        changeSupport.firePropertyChange("unitOfMeasureDesc", oldUnitOfMeasureDesc, unitOfMeasureDesc);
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
        // The hash is the code's String hash, or 0 when no code is set. The description plays no
        // part in it.
        hash += (unitOfMeasureCode != null ? unitOfMeasureCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Unitofmeasure)) {
            return false;
        }
        Unitofmeasure other = (Unitofmeasure) object;
        if ((this.unitOfMeasureCode == null && other.unitOfMeasureCode != null) || (this.unitOfMeasureCode != null && !this.unitOfMeasureCode.equals(other.unitOfMeasureCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description rather than the key, so it returns null when no description has
        // been set.
        return unitOfMeasureDesc;
    }

    @Override
    public Object getPrimarykey() {
        return unitOfMeasureCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and return at the first failure. With both fields empty, only the
        // Unit of Measure Code message comes back. The description message appears only once the
        // code is filled.
        if (unitOfMeasureCode == null || unitOfMeasureCode.isEmpty()) return msgValueRequired("Unit of Measure Code");
        if (unitOfMeasureDesc == null || unitOfMeasureDesc.isEmpty()) return msgValueRequired("Unit of Measure Description");
        return msgNoError();
    }

}
