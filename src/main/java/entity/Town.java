/*
 * Maps one row of the town table to a JPA entity that belongs to one required Area and may name up
 * to two Agents. Each setter assigns the new value and then reports the old and new value to the
 * inherited changeSupport under the property's name. Identity rests only on townCode: equals,
 * hashCode and getPrimarykey all read it. getSaveError checks the required fields in a fixed order
 * and returns the first message from the inherited helpers, or the no-error message.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "town")
@NamedQueries({
    // Town.findAll selects every row of the table with no filter and no ORDER BY, so the result
    // order is whatever the database returns.
    @NamedQuery(name = "Town.findAll", query = "SELECT t FROM Town t")})
public class Town extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TownCode")
    private String townCode;
    @Basic(optional = false)
    @Column(name = "TownName")
    private String townName;
    @Basic(optional = false)
    @Column(name = "Status")
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    // TIMESTAMP keeps both date and time of day, unlike the DATE mapping User uses for its
    // CreatedDate and UpdatedDate columns.
    @Basic(optional = false)
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Required link: nullable=false and optional=false make AreaCode a non-null join to Area's
    // AreaCode column, and getSaveError also refuses a null area before saving.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode", nullable = false)
    @ManyToOne(optional = false)
    private Area areaCode;
    // agent1 and agent2 are separate optional joins to Agent's AgentID column, so either may be
    // null and nothing here stops both from naming the same Agent.
    @JoinColumn(name = "Agent1", referencedColumnName = "AgentID")
    @ManyToOne
    private Agent agent1;
    @JoinColumn(name = "Agent2", referencedColumnName = "AgentID")
    @ManyToOne
    private Agent agent2;

    // Calls the inherited create() first, then starts status at 'A', so the first setStatus call
    // reports 'A' as the old value.
    public Town() {
        super.create();
        this.status = 'A';
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        String oldTownCode = this.townCode;
        this.townCode = townCode;
        // The event fires after assignment, so a listener that calls getTownCode() sees the new
        // code; every setter in this class follows the same order.
        changeSupport.firePropertyChange("townCode", oldTownCode, townCode);
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        String oldTownName = this.townName;
        this.townName = townName;
        changeSupport.firePropertyChange("townName", oldTownName, townName);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public Agent getAgent1() {
        return agent1;
    }

    public void setAgent1(Agent agent1) {
        Agent oldAgent1 = this.agent1;
        this.agent1 = agent1;
        changeSupport.firePropertyChange("agent1", oldAgent1, agent1);
    }

    public Agent getAgent2() {
        return agent2;
    }

    public void setAgent2(Agent agent2) {
        Agent oldAgent2 = this.agent2;
        this.agent2 = agent2;
        changeSupport.firePropertyChange("agent2", oldAgent2, agent2);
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
        // Mirrors equals by hashing only townCode; every town without a code hashes to 0.
        int hash = 0;
        hash += (townCode != null ? townCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Town)) {
            return false;
        }
        Town other = (Town) object;
        // Rejects when only this code is null or when this code differs from the other; e.g. null
        // against "T1" is unequal, while null against null falls through to true.
        if ((this.townCode == null && other.townCode != null)
                || (this.townCode != null && !this.townCode.equals(other.townCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name alone, which is null until setTownName has run.
        return townName;
    }

    @Override
    public Object getPrimarykey() {
        return this.townCode;
    }
    
    @Override
    public String getSaveError() {
        // Name is checked before area, so with both missing only the Town Name message comes back.
        if (townName == null || townName.isEmpty())
            return super.msgValueRequired("Town Name");
        
        if (areaCode == null)
            return super.msgValueRequired("Area");
        
        return super.msgNoError();
    }    
}
