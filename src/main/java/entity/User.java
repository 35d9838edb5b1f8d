/*
 * Maps a row of the user table to a JPA entity holding a login code, password, name parts, a
 * required Usergroup and an optional Agent, plus lists of summaries and returns that point back at
 * the user as preparer, receiver or approver. hashPassword builds a salted PBKDF2 string, and
 * passwordMatches checks a candidate against the password field by re-deriving the hash with the
 * salt stored in that field. Most setters report old and new values to the inherited
 * changeSupport; the date and list setters only assign. getSaveError validates fields in order and
 * may rewrite middleName as a side effect.
 */
package entity;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "user")
@XmlRootElement
public class User extends BaseEntity implements Serializable {
    /**
     * DATE mapping keeps only the calendar day, so any time of day set on createdDate or
     * updatedDate is dropped when stored.
     */
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.DATE)
    private Date updatedDate;
    /**
     * receivingsummaryList, receivingsummaryList1 and receivingsummaryList2 are the inverse sides
     * of Receivingsummary's receivedBy, preparedBy and approvedBy fields; the summary owns each
     * link, so adding to these lists alone does not set the foreign key.
     */
    @OneToMany(mappedBy = "receivedBy")
    private List<Receivingsummary> receivingsummaryList;
    /**
     * CascadeType.ALL makes persist, merge, remove, refresh and detach on this User carry over to
     * the summaries it prepared; the receivedBy and approvedBy lists have no cascade.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "preparedBy")
    private List<Receivingsummary> receivingsummaryList1;
    @OneToMany(mappedBy = "approvedBy")
    private List<Receivingsummary> receivingsummaryList2;
    @OneToMany(mappedBy = "approvedBy")
    private List<Withdrawalsummary> withdrawalsummaryList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "preparedBy")
    private List<Withdrawalsummary> withdrawalsummaryList1;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "preparedBy")
    private List<Purchasingsummary> purchasingsummaryList;
    @OneToMany(mappedBy = "approvedBy")
    private List<Purchasingsummary> purchasingsummaryList1;

    /**
     * Inverse of Withdrawalreturn's approvedBy field, mapped like the other approvedBy lists
     * without cascade.
     */
    @OneToMany(mappedBy = "approvedBy")
    private List<Withdrawalreturn> returnList;
    
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode")
    private String userCode;
    @Basic(optional = false)
    @Column(name = "Password")
    private String password;
    @Basic(optional = false)
    @Column(name = "LastName")
    private String lastName;
    @Basic(optional = false)
    @Column(name = "FirstName")
    private String firstName;
    @Column(name = "MiddleName")
    private String middleName;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "UpdatedID")
    private String updatedID;
    @JoinColumn(name = "GroupCode")
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    @JoinColumn(name = "AgentID")
    @ManyToOne
    private Agent agentID;

    /**
     * Calls the inherited create() first, then starts status at 'A', which the first setStatus
     * call reports as the old value.
     */
    public User() {
        super.create();
        this.status = 'A';
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        String oldUserCode = this.userCode;
        this.userCode = userCode;
        changeSupport.firePropertyChange("userCode", oldUserCode, userCode);
    }

    // A password is stored as "salt:hash" in hex, the hash being PBKDF2 with HMAC-SHA256 of the
    // password and a random salt.
    public static String hashPassword(String password) {
        // 16 random bytes give a 32-character hex salt and the 32-byte derived key gives 64 hex
        // characters, so the result is always 97 characters; it differs on every call for the same
        // password, so stored values must be checked with passwordMatches, not compared as
        // strings.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return HexFormat.of().formatHex(salt) + ":" + HexFormat.of().formatHex(pbkdf2(password, salt));
    }

    public boolean passwordMatches(String password) {
        // split drops trailing empty parts, and unless the stored value splits into exactly two
        // parts the method returns false without hashing; non-hex text in either part makes
        // parseHex throw IllegalArgumentException.
        String[] stored = this.password.split(":");
        // Re-derives the key from the candidate with the stored salt and compares the byte arrays
        // with MessageDigest.isEqual, which gives false when the lengths differ.
        return stored.length == 2 && MessageDigest.isEqual(HexFormat.of().parseHex(stored[1]), pbkdf2(password, HexFormat.of().parseHex(stored[0])));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            // 65536 iterations and a 256-bit key length, so getEncoded yields the 32 bytes that
            // hashPassword hex-encodes and passwordMatches compares.
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 65536, 256)).getEncoded();
        } catch (GeneralSecurityException ex) {
            // Wraps the checked exception, raised when the algorithm is unavailable, in an
            // unchecked one so hashPassword and passwordMatches need no throws clause.
            throw new IllegalStateException(ex);
        }
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the string exactly as given; nothing here hashes it, so a caller wanting the
     * salt:hash form must pass the result of hashPassword.
     */
    public void setPassword(String password) {
        String oldPassword = this.password;
        this.password = password;
        changeSupport.firePropertyChange("password", oldPassword, password);
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        String oldLastName = this.lastName;
        this.lastName = lastName;
        changeSupport.firePropertyChange("lastName", oldLastName, lastName);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        String oldFirstName = this.firstName;
        this.firstName = firstName;
        changeSupport.firePropertyChange("firstName", oldFirstName, firstName);
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        String oldMiddleName = this.middleName;
        this.middleName = middleName;
        changeSupport.firePropertyChange("middleName", oldMiddleName, middleName);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Agent getAgentID() {
        return agentID;
    }

    public void setAgentID(Agent agentID) {
        Agent oldAgentID = this.agentID;
        this.agentID = agentID;
        changeSupport.firePropertyChange("agentID", oldAgentID, agentID);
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
    public int hashCode() {
        // Mirrors equals by hashing only userCode; every user without a code hashes to 0.
        int hash = 0;
        hash += (userCode != null ? userCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        if ((this.userCode == null && other.userCode != null)
                || (this.userCode != null && !this.userCode.equals(other.userCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins as last, first and middle; e.g. "L", "F" and "M." give "L, F M.".
        return lastName + ", " + firstName + " " + middleName;
    }

    @Override
    public Object getPrimarykey() {
        return this.userCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in the order user code, password presence, password length, last name, first
        // name, and the first failure's message is returned at once.
        if (userCode == null || userCode.isEmpty())
            return super.msgValueRequired("User ID"); 
        
        if (password == null || password.isEmpty()) 
            return super.msgValueRequired("Password");
        
        // Counts characters of the stored string, e.g. "abc12" (5) fails and "abc123" (6) passes.
        if (password.length() < 6)
            return super.msgStringMustBeAtLeast("Password", "6");
    
        if (lastName == null || lastName.isEmpty())
            return super.msgValueRequired("Last Name");
        
        if (firstName == null || firstName.isEmpty()) 
            return super.msgValueRequired("First Name");
        
        // Null must become "" before the length test below, which would otherwise throw; both
        // rewrites go through setMiddleName and so reach changeSupport.
        if (middleName == null)
            this.setMiddleName("");
       
        // A lone initial gains a period, so "M" becomes "M."; "M." has length 2 and is left alone,
        // so repeated calls add no further periods.
        if (middleName.length() == 1)
            this.setMiddleName(this.middleName + ".");
        
        // Reached only after every required field passes, by which point middleName may already
        // have been rewritten.
        return super.msgNoError();
    } 

    /**
     * Returns the list held in the field itself, not a copy, so changes made through it alter this
     * entity's collection; the other list getters behave the same way.
     */
    public List<Purchasingsummary> getPurchasingsummaryList() {
        return purchasingsummaryList;
    }

    public void setPurchasingsummaryList(List<Purchasingsummary> purchasingsummaryList) {
        this.purchasingsummaryList = purchasingsummaryList;
    }

    public List<Purchasingsummary> getPurchasingsummaryList1() {
        return purchasingsummaryList1;
    }

    public void setPurchasingsummaryList1(List<Purchasingsummary> purchasingsummaryList1) {
        this.purchasingsummaryList1 = purchasingsummaryList1;
    }

    public List<Withdrawalreturn> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<Withdrawalreturn> returnList) {
        this.returnList = returnList;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Unlike the ID setters, assigns without reporting to changeSupport; setUpdatedDate and
        // the list setters do the same.
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<Receivingsummary> getReceivingsummaryList() {
        return receivingsummaryList;
    }

    public void setReceivingsummaryList(List<Receivingsummary> receivingsummaryList) {
        this.receivingsummaryList = receivingsummaryList;
    }

    public List<Receivingsummary> getReceivingsummaryList1() {
        return receivingsummaryList1;
    }

    public void setReceivingsummaryList1(List<Receivingsummary> receivingsummaryList1) {
        this.receivingsummaryList1 = receivingsummaryList1;
    }

    public List<Receivingsummary> getReceivingsummaryList2() {
        return receivingsummaryList2;
    }

    public void setReceivingsummaryList2(List<Receivingsummary> receivingsummaryList2) {
        this.receivingsummaryList2 = receivingsummaryList2;
    }

    public List<Withdrawalsummary> getWithdrawalsummaryList() {
        return withdrawalsummaryList;
    }

    public void setWithdrawalsummaryList(List<Withdrawalsummary> withdrawalsummaryList) {
        this.withdrawalsummaryList = withdrawalsummaryList;
    }

    public List<Withdrawalsummary> getWithdrawalsummaryList1() {
        return withdrawalsummaryList1;
    }

    public void setWithdrawalsummaryList1(List<Withdrawalsummary> withdrawalsummaryList1) {
        this.withdrawalsummaryList1 = withdrawalsummaryList1;
    }

}
