/*
 * Maps the subsidiary table as a JPA entity with a database-generated numeric id, a required code
 * and the inherited audit columns. Setters store the value and report old and new values to the
 * inherited changeSupport. The id is the key for equality, hashing and getPrimarykey, while
 * toString shows the code, so two rows can display the same text yet stay distinct. getSaveError
 * only requires a non-empty code.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Accounting subsidiary (AcctgPU); subsidiaryCode holds the customer code.
 */
@Entity
@Table(name = "subsidiary")
@NamedQueries({
    // Named query returning every subsidiary, unfiltered and unordered.
    @NamedQuery(name = "Subsidiary.findAll", query = "SELECT s FROM Subsidiary s")})
public class Subsidiary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Identity column filled by the database on insert; it is null on an instance that has not
    // been persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "subsidiaryID", nullable = false)
    private Integer subsidiaryID;
    // Required and up to 45 characters, but not made unique by this mapping; only subsidiaryID is
    // the key.
    @Basic(optional = false)
    @Column(name = "subsidiaryCode", nullable = false, length = 45)
    private String subsidiaryCode;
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

    // Only the inherited create() call runs; no field gets a default here.
    public Subsidiary() {
        create();
    }

    public Integer getSubsidiaryID() {
        return subsidiaryID;
    }

    public void setSubsidiaryID(Integer subsidiaryID) {
        Integer oldSubsidiaryID = this.subsidiaryID;
        this.subsidiaryID = subsidiaryID;
        changeSupport.firePropertyChange("subsidiaryID", oldSubsidiaryID, subsidiaryID);
    }

    public String getSubsidiaryCode() {
        return subsidiaryCode;
    }

    public void setSubsidiaryCode(String subsidiaryCode) {
        String oldSubsidiaryCode = this.subsidiaryCode;
        this.subsidiaryCode = subsidiaryCode;
        changeSupport.firePropertyChange("subsidiaryCode", oldSubsidiaryCode, subsidiaryCode);
    }

    // Overrides of the inherited audit accessors, backed by this table's own audit columns.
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
        // An unsaved subsidiary hashes to 0, and its hash changes once the generated id is
        // assigned.
        hash += (subsidiaryID != null ? subsidiaryID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Subsidiary)) {
            return false;
        }
        Subsidiary other = (Subsidiary) object;
        // Compares ids only, so two saved rows with the same code but different ids are unequal.
        if ((this.subsidiaryID == null && other.subsidiaryID != null) || (this.subsidiaryID != null && !this.subsidiaryID.equals(other.subsidiaryID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Displays the code rather than the id.
        return subsidiaryCode;
    }

    @Override
    public Object getPrimarykey() {
        // Returns the generated id, not the code, so a lookup by primary key needs the number.
        return subsidiaryID;
    }

    @Override
    public String getSaveError() {
        // An empty string counts as missing, the same as null.
        if (subsidiaryCode == null || subsidiaryCode.isEmpty()) return msgValueRequired("Subsidiary Code");
        return msgNoError();
    }

}
