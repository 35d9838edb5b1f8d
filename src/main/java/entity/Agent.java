/*
 * Persists a sales agent row in the agent table through JPA, with a generated ID, a name, a type,
 * a status and audit fields. Each setter stores the new value and then fires a property change
 * through the inherited change support, so bound UI and any listener added by addUpdateListener
 * see every edit. The no-argument constructor stamps the creator fields from the logged-in user
 * and sets status 'A'. Before a save, getSaveError checks the required text fields.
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

@Entity
@Table(name = "agent")
@NamedQueries({
    // Returns every agent row, with no filter on status.
    @NamedQuery(name = "Agent.findAll", query = "SELECT a FROM Agent a")})
public class Agent extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database generates the key on insert, so a new agent holds null here until it is
    // persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AgentID", nullable = false)
    private Integer agentID;
    @Basic(optional = false)
    @Column(name = "AgentName", nullable = false, length = 100)
    private String agentName;
    @Basic(optional = false)
    @Column(name = "AgentType", nullable = false, length = 10)
    private String agentType;
    // Single-character status; the no-argument constructor sets 'A' for new agents.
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

    // create() fills CreatedID and CreatedDate only when a user is logged in; otherwise both stay
    // null even though their columns are not nullable.
    public Agent() {
        create();
        this.status = 'A';
    }

    // Sets only the key, without create() or a status, so status stays the zero char.
    public Agent(Integer agentID) {
        this.agentID = agentID;
    }

    public Agent(Integer agentID, String agentName, String agentType, char status, String createdID, Date createdDate) {
        this.agentID = agentID;
        this.agentName = agentName;
        this.agentType = agentType;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getAgentID() {
        return agentID;
    }

    public void setAgentID(Integer agentID) {
        Integer oldAgentID = this.agentID;
        this.agentID = agentID;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same ID again notifies no listener.
        changeSupport.firePropertyChange("agentID", oldAgentID, agentID);
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        String oldAgentName = this.agentName;
        this.agentName = agentName;
        changeSupport.firePropertyChange("agentName", oldAgentName, agentName);
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        String oldAgentType = this.agentType;
        this.agentType = agentType;
        changeSupport.firePropertyChange("agentType", oldAgentType, agentType);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The chars are autoboxed to Character for the event, so listeners receive Character
        // values.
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
        // Hash and equality rest on agentID alone, so an unsaved agent with a null ID hashes to 0
        // and equals any other agent whose ID is also null.
        hash += (agentID != null ? agentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Agent)) {
            return false;
        }
        Agent other = (Agent) object;
        if ((this.agentID == null && other.agentID != null) || (this.agentID != null && !this.agentID.equals(other.agentID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns only the name, so lists that render agents show the name, or null when it is
        // unset.
        return agentName;
    }

    @Override
    public Object getPrimarykey() {
        return agentID;
    }

    @Override
    public String getSaveError() {
        // Checks stop at the first failure: a null or empty name gives "Value required for Agent
        // Name". Success is the "OK" from msgNoError, which callers compare against.
        if(agentName == null || agentName.isEmpty()) return msgValueRequired("Agent Name");
        if(agentType == null || agentType.isEmpty()) return msgValueRequired("Agent Type");
       return msgNoError();
    }
    
}
