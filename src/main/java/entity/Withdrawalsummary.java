/*
 * Maps one row of the withdrawalsummary table together with its Withdrawal lines and its links to
 * terms, customer and the preparing and approving users. Setters fire property change events
 * through the inherited changeSupport. Where a field feeds a derived value, the setter also fires
 * an event for that value: totalAmount after lockup or volumetric, and credit after the customer.
 * Item count, quantities, bags, vet and total amount are recomputed from withdrawalList on every
 * call and are never stored. The delivered flag is a view over status whose setter also sets or
 * clears the approval fields, and getSaveError validates the header, queries the database for
 * duplicate document numbers and then passes the lines to the inherited list overload.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
    // Returns every summary, with no filter or ordering.
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false, length = 15)
    private String withdrawalNo;
    @Column(name = "DocumentNo")
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // Defaults to 'I'. The field is boxed but is compared as a char in getSaveError, so it must be
    // non-null there.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private Character type;
    // Both volumetric and lockup are subtracted from the line total in getTotalAmount.
    @Basic(optional = false)
    @Column(name = "Volumetric")
    private double volumetric;
    @Basic(optional = false)
    @Column(name = "Lockup")
    private double lockup;
    @Basic(optional = false)
    @Column(name = "Paid", nullable = false)
    private boolean paid;
    @Basic(optional = false)
    @Column(name = "Remarks")
    private String remarks;
    // 'N' and 'A' map to the delivered flag, and rows with 'C' are ignored by the document-number
    // uniqueness query.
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
    // Cascade ALL includes remove, so deleting a summary also deletes its Withdrawal rows; the
    // Withdrawal side's withdrawalNo field owns the foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    // Required; the no-arg constructor fills it from LoginInfo.getUser().
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // Nullable in the mapping; getSaveError decides when a customer is required.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @Column(name = "Reference")
    private String reference;

    // The document date is the current time moved nine hours forward with Calendar.add. A record
    // created at 14:00 therefore gets 23:00 the same day, and one created at 20:00 gets 05:00 the
    // next day. Lockup keeps its field default of 0.0, and withdrawalList stays null until it is
    // set.
    public Withdrawalsummary() {
        create();
        status = 'N';
        preparedBy = LoginInfo.getUser();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, 9);
        documentDate = cal.getTime();
        paid = false;
        volumetric = 0;
        type = 'I';
    }

    // Sets only the key, so create(), the defaults and preparedBy are all skipped.
    public Withdrawalsummary(String withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }

    // The Character status is unboxed into the char field, so passing null throws
    // NullPointerException.
    public Withdrawalsummary(String withdrawalNo, Date documentDate, Character status,
            String createdID, Date createdDate) {
        this.withdrawalNo = withdrawalNo;
        this.documentDate = documentDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        String old = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", old, withdrawalNo);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String old = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", old, documentNo);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public String getReference() {
        return reference;
    }

    // Unlike the other setters, this one fires no change event.
    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setDocumentDate(Date documentDate) {
        Date old = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", old, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date old = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", old, deliveryDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date old = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", old, approvedDate);
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        Character old = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", old, type);
    }

    public double getLockup() {
        return lockup;
    }

    // The total is read before and after the change so that listeners receive a correct
    // totalAmount event. For example, with lines worth 1000, volumetric 50 and lockup going from
    // 20 to 30, events fire for lockup 20→30 and for totalAmount 930→920.
    public void setLockup(double lockup) {
        Double oldTotalAmount = getTotalAmount();
        double oldLockup = this.lockup;
        this.lockup = lockup;
        changeSupport.firePropertyChange("lockup", oldLockup, lockup);
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
    }

    public double getVolumetric() {
        return volumetric;
    }

    // Same before-and-after pattern as setLockup, so each change fires both a volumetric event and
    // a totalAmount event.
    public void setVolumetric(double volumetric) {
        Double oldTotalAmount = getTotalAmount();
        double oldVolumetric = this.volumetric;
        this.volumetric = volumetric;
        changeSupport.firePropertyChange("volumetric", oldVolumetric, volumetric);
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        boolean old = this.paid;
        this.paid = paid;
        changeSupport.firePropertyChange("paid", old, paid);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String old = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", old, remarks);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char old = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", old, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String old = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", old, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date old = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", old, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String old = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", old, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date old = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", old, updatedDate);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Replaces the list without firing an event, so the derived totals change without notice.
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    // Returns 0 when the list is null.
    public int getNumberOfItems() {
        if (withdrawalList != null) {
            return withdrawalList.size();
        }
        return 0;
    }

    // Sums released quantities and skips lines where the quantity is null; a null or empty list
    // gives 0.0.
    public Double getTotalQuantity() {
        Double totalQuantity = 0d;
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getReleasedQuantity() != null) {
                    totalQuantity += withdrawalList.get(i).getReleasedQuantity();
                }
            }
        }
        return totalQuantity;
    }

    // Counts only lines whose item code starts with "F", case-sensitive. A zero sum comes back as
    // null, whether no line matched or the matching lines cancel out, as 5 and -5 do. The item is
    // read only when the released quantity is non-null, and such a line must have an item.
    public Double getBags() {
        Double totalQuantity = 0d;
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getReleasedQuantity() != null && withdrawalList.get(i).getItemCode().getItemCode().startsWith("F")) {
                    totalQuantity += withdrawalList.get(i).getReleasedQuantity();
                }
            }
        }
        if (totalQuantity == 0d) {
            return null;
        }
        return totalQuantity;
    }

    // Same rules as getBags, but for item codes that start with "V".
    public Double getVet() {
        Double totalQuantity = 0d;
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getReleasedQuantity() != null && withdrawalList.get(i).getItemCode().getItemCode().startsWith("V")) {
                    totalQuantity += withdrawalList.get(i).getReleasedQuantity();
                }
            }
        }
        if (totalQuantity == 0d) {
            return null;
        }
        return totalQuantity;
    }

    // Only line amounts above zero are added, so null, zero and negative amounts drop out.
    // Volumetric and lockup are then subtracted, and the result can be negative. For example,
    // amounts 500, -100, null and 300 with volumetric 50 and lockup 20 give 800 - 70 = 730.
    public Double getTotalAmount() {
        Double totalAmount = 0d;
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getAmount() != null
                        && withdrawalList.get(i).getAmount() > 0d) {
                    totalAmount += withdrawalList.get(i).getAmount();
                }
            }
        }
        totalAmount = totalAmount - volumetric - lockup;
        return totalAmount;
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms old = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", old, termCode);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User old = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", old, approvedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User old = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", old, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    // Credit is read before the customer changes so the "credit" event has both values. The
    // summary is then added to the customer's list unless it is already there (or no customer is
    // set).
    public void setCustomerCode(Customer customerCode) {
        Customer old = this.customerCode;
        Double oldCredit = getCredit();
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", old, customerCode);
        changeSupport.firePropertyChange("credit", oldCredit, getCredit());
        // contains uses equals, which compares withdrawalNo only. Another instance with the same
        // number therefore counts as already present, and two new summaries with null numbers
        // match each other.
        if (customerCode != null && !customerCode.getWithdrawalsummaryList().contains(this)) {
            customerCode.getWithdrawalsummaryList().add(this);
        }
    }

    // Remaining credit is the customer's credit limit minus its balance, so a limit of 10000 and a
    // balance of 2500 give 7500. The result is 0 when there is no customer or no limit.
    public double getCredit() {
        double credit = 0;
        if (customerCode != null) {
            if (customerCode.getCreditLimit() != null) {
                credit = customerCode.getCreditLimit() - customerCode.getBalance();
            }
        }
        return credit;
    }

    // 'N' reads as false, 'A' as true, and any other status, such as 'C', as null.
    public Boolean getDelivered() {
        if (status == 'N') {
            return false;
        } else if (status == 'A') {
            return true;
        }
        return null;
    }

    // A null argument returns before any event fires. true sets status 'A', the approver from
    // LoginInfo.getUser() and the approval date to now, while false returns the status to 'N' and
    // clears both. Each inner setter fires its own event before the final "delivered" event.
    public void setDelivered(Boolean delivered) {
        Boolean old = getDelivered();
        if (delivered == null) {
            return;
        } else if (delivered) {
            setStatus('A');
            setApprovedBy(LoginInfo.getUser());
            setApprovedDate(new Date());
        } else {
            setStatus('N');
            setApprovedBy(null);
            setApprovedDate(null);
        }
        changeSupport.firePropertyChange("delivered", old, getDelivered());
    }

    @Override
    public int hashCode() {
        // Hash of withdrawalNo alone, 0 when it is null, which keeps it consistent with equals.
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Instances with equal withdrawalNo are equal, and so are two instances whose withdrawalNo
        // is null.
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare number, or null when it is unset.
        return withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalNo;
    }

    // Customer is optional only for types 'A' and 'T'. The code "C-0000" is exempt from the terms
    // check, the document-number requirement and the numeric check, and so is an 'A' or 'T'
    // summary with no customer.
    @Override
    public String getSaveError() {
        // With the default type 'I' a customer is required. Only the first failing check is
        // reported, in this order: customer, document date, approved date, delivery date, terms,
        // document number, numeric form, uniqueness.
        if (customerCode == null && type != 'A' && type != 'T') {
            return msgValueRequired("Customer");
        } else if (documentDate == null) {
            return msgValueRequired("FDR Date");
        }

        // Rejects an approval time later than the moment of validation; a time equal to now passes
        // because after is strict.
        if (approvedDate != null && approvedDate.after(new Date())) {
            return msgValueCannotBeLater("Approved Date", "Today");
        }

        if (deliveryDate == null) {
            return msgValueRequired("Delivery Date");
        }

        // When a customer is set, its getCustomerCode() must be non-null here, or the equals call
        // throws.
        boolean exempt = customerCode == null || customerCode.getCustomerCode().equals("C-0000");
        if (termCode == null && !exempt) {
            return msgValueRequired("Terms");
        } else if (documentNo == null || documentNo.isEmpty()) {
            if (!exempt) {
                return msgValueRequired("Document No.");
            }
        }
        // A document number of "X", in any case, or an empty one skips the numeric and uniqueness
        // checks. Other numbers must not match any non-cancelled ('C') summary other than this
        // one. When withdrawalNo is null, the OR clause lets every row count.
        if (documentNo != null && !documentNo.isEmpty() && !documentNo.toUpperCase().equals("X")) {
            if (!exempt) {
                try {
                    // Accepts anything Integer.parseInt reads, so "-12" and "+12" pass, while
                    // "3000000000" lies outside the int range and is rejected as not a number.
                    // Exempt summaries skip only this parse, and the uniqueness query below still
                    // runs for them.
                    Integer.parseInt(documentNo);
                } catch (NumberFormatException nfe) {
                    return "Document No. must be a number.";
                }
            }
            // The factory and entity manager built for this check are closed once it has run.
            EntityManagerFactory emf = Persistence.createEntityManagerFactory("PU");
            EntityManager em = emf.createEntityManager();
            List<Withdrawalsummary> ws = new ArrayList<>();
            // documentNo is compared exactly, so "12" and "012" count as different numbers.
            Query query = em.createQuery("SELECT w FROM Withdrawalsummary w WHERE (w.withdrawalNo <> :withdrawalNo OR :withdrawalNo IS NULL) AND w.documentNo = :documentNo AND w.status <> 'C'");
            query.setParameter("documentNo", documentNo);
            query.setParameter("withdrawalNo", withdrawalNo);
            // getResultList returns a raw List, so the rows are copied into the typed list
            // unchecked.
            ws.addAll(query.getResultList());
            em.close();
            emf.close();
            if (!ws.isEmpty()) {
                return "Document No. must be unique.";
            }
        }

        // withdrawalList is passed to the inherited list overload as it is, whether it is null or
        // not.
        return getSaveError(withdrawalList);

    }
}
