/*
 * Persists a customer row through JPA. The row is keyed by a customer code with no generated
 * value, and it has required links to a town, a payment term and a bank. Withdrawal summaries,
 * payment summaries and returns are read through inverse one-to-many lists, and getBalance walks
 * the first two to total an outstanding balance. Every field setter fires a property change
 * through the inherited support, which bound forms and addUpdateListener depend on. Before a save,
 * getSaveError checks the name, the type and the town.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "customer")
@NamedQueries({
    // Returns every customer regardless of status.
    @NamedQuery(name = "Customer.findAll", query = "SELECT c FROM Customer c")})
public class Customer extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Inverse side: the customerCode field on Withdrawalsummary owns the foreign key, so adding to
    // this list alone does not change the database.
    @OneToMany(mappedBy = "customerCode")
    private List<Withdrawalsummary> withdrawalsummaryList;
    
    @OneToMany(mappedBy = "customerCode")
    private List<Paymentsummary> paymentsummaryList;
    
    // Also inverse, read through the customerCode field on Withdrawalreturn.
    @OneToMany(mappedBy = "customerCode")
    private List<Withdrawalreturn> returnList;
    
    private static final long serialVersionUID = 1L;
    // No generated value, so the application must set this code before persisting; equals,
    // hashCode and getPrimarykey all use it.
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 45)
    private String customerCode;
    @Basic(optional = false)
    @Column(name = "CustomerName", nullable = false, length = 100)
    private String customerName;    
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "Tin", length = 15)
    private String tin;
    // Holds one of the codes CustomerTypeConverter maps, F, T or W; getSaveError rejects any other
    // value, including the zero char a new Customer starts with.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // A boxed Float but a non-null column; the no-argument constructor starts it at 0.
    @Basic(optional = false)
    @Column(name = "Discount", nullable = false)
    private Float discount;
    // Nullable, so a customer may have no credit limit; nothing here compares it with getBalance.
    @Column(name = "CreditLimit")
    private Double creditLimit;
    // A primitive boolean, so it is never null and starts false.
    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;
    @Column(name = "ContactPerson")
    private String contactPerson;
    @Column(name = "ContactNumber")
    private String contactNumber;
    // Unlike type, this char is not validated here; PaymentTypeConverter maps M and C, and a new
    // Customer holds the zero char until this is set.
    @Column(name = "PaymentType")
    private char paymentType;
    @Column(name = "AccountNumber")
    private String accountNumber;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // A required link, marked non-optional in the mapping; getSaveError also checks for a town.
    @JoinColumn(name = "TownCode", referencedColumnName = "TownCode", nullable = false)
    @ManyToOne(optional = false)
    private Town townCode;    
    // Term and bank are required by the mapping, but getSaveError does not check them, so a
    // missing one shows up only at save time.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode", nullable = false)
    @ManyToOne(optional = false)
    private Bank bankCode;
    // A not-null column that getSaveError does not check, so it must be set before saving.
    @Basic(optional = false)
    @Column(name = "AccountID", nullable = false)
    private Integer accountID;
    
    // Starts with a zero discount and status 'A', and stamps the creator fields from the logged-in
    // user when there is one.
    public Customer() {
        create();
        discount = 0F;
        status = 'A';
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        // Changing the code changes equals and hashCode, so a customer already held in a
        // hash-based set, or used as a map key, is no longer found there after this call.
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public Integer getAccountID() {
        return accountID;
    }

    public void setAccountID(Integer accountID) {
        Integer oldAccountID = this.accountID;
        this.accountID = accountID;
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
    }   
    
    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public Town getTownCode() {
        return townCode;
    }

    public void setTownCode(Town townCode) {
        Town oldTownCode = this.townCode;
        this.townCode = townCode;
        changeSupport.firePropertyChange("townCode", oldTownCode, townCode);
    }   
    
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        Float oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        Double oldCreditLimit = this.creditLimit;
        this.creditLimit = creditLimit;
        changeSupport.firePropertyChange("creditLimit", oldCreditLimit, creditLimit);
    }
    
    public Double getBalance() {
        // Starts from zero, so a customer with no withdrawals and no qualifying checks reports
        // 0.0.
        Double balance = 0.0;
                
        // Sums the outstanding balance of every withdrawal in every summary. Both relation lists
        // must be non-null, or the for-each loops throw NullPointerException.
        for(Withdrawalsummary ws:withdrawalsummaryList) {
            for(Withdrawal withdrawal:ws.getWithdrawalList()) {
                balance = balance + withdrawal.getBalance();
            }
        }
        
        // post-dated checks not yet deposited still count against the balance
        Date today = new Date();
        for(Paymentsummary ps:paymentsummaryList) {
            for(Payment p:ps.getPaymentList()) {
                // A payment counts only when its summary has payment type 'C', the Check code in
                // PaymentTypeConverter, and a deposit date after this moment; cash and
                // already-deposited checks do not count. Example: withdrawal balances of 500 and
                // 300, plus one check summary dated tomorrow holding a 200 payment, give 1000.
                if(ps.getDepositDate()!=null && ps.getDepositDate().after(today) && ps.getPaymentType() == 'C') {
                    balance+=p.getPaidAmount();
                }
            }
        }
        
        return balance;
    }   
    
    public boolean isEwt() {
        return ewt;
    }

    public void setEwt(boolean ewt) {
        boolean oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        String oldContactNumber = this.contactNumber;
        this.contactNumber = contactNumber;
        changeSupport.firePropertyChange("contactNumber", oldContactNumber, contactNumber);
    }

    public char getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        String oldAccountNumber = this.accountNumber;
        this.accountNumber = accountNumber;
        changeSupport.firePropertyChange("accountNumber", oldAccountNumber, accountNumber);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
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
        int hash = 0;
        // Identity rests on customerCode alone, so two new customers with no code are equal and
        // both hash to 0.
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example: name "Corner Shop", town "Northville" and address "Main St" give "Corner Shop -
        // Northville, Main St". A null or empty address drops the comma part, and with no town
        // only the name is returned.
        if(townCode!=null)
            return customerName + " - " + townCode.getTownName() + (address!=null&&!address.isEmpty()?", " + address:"");
        else
            return customerName;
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public List<Withdrawalsummary> getWithdrawalsummaryList() {
        return withdrawalsummaryList;
    }

    // Replaces the list reference without firing a property change, unlike the field setters.
    public void setWithdrawalsummaryList(List<Withdrawalsummary> withdrawalsummaryList) {
        this.withdrawalsummaryList = withdrawalsummaryList;
    }

    public List<Withdrawalreturn> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<Withdrawalreturn> returnList) {
        this.returnList = returnList;
    }

    @Override
    public Object getPrimarykey() {
        return customerCode;
    }

    @Override
    public String getSaveError() {
        // Only a null name fails; unlike Agent, an empty name passes this check.
        if(customerName == null)
            return msgValueRequired("Customer Name");
        // Compares against the three codes CustomerTypeConverter knows, so a type left at its
        // initial zero char fails with "Value required for Type".
        if(type != 'F' && type != 'T' && type != 'W')
            return msgValueRequired("Type");
        if(townCode == null)
            return msgValueRequired("Town");
        return msgNoError();
    }
    
}
