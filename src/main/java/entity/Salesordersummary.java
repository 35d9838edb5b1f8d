/*
 * Maps one row of the salesordersummary table: an order header tying a customer, a supplier,
 * optional terms and the preparing and approving users to a list of Salesorder line rows. A new
 * instance starts with the current time as order date, the logged-in user as preparer when one is
 * known, and status 'N'. Each setter except the line list and the created/updated date setters
 * reports the old and new value through the inherited changeSupport. getSaveError checks the
 * header and then hands the lines to the base class. getTotalAmount sums line amounts and adds
 * VAT. addUpdateListener passes listener registration down to every line.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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

/**
 * The single named query loads every summary row with no filter or ordering.
 */
@Entity
@Table(name = "salesordersummary")
@NamedQueries({
    @NamedQuery(name = "Salesordersummary.findAll", query = "SELECT s FROM Salesordersummary s")})
public class Salesordersummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // salesOrderNo is the primary key and is assigned by the caller, since no generation strategy
    // is declared; equals, hashCode, toString and getPrimarykey all read it.
    @Id
    @Basic(optional = false)
    @Column(name = "SalesOrderNo", nullable = false, length = 45)
    private String salesOrderNo;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "OrderDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date orderDate;
    // TermCode and ApprovedBy are the only nullable joins, so an order can be saved with no terms
    // and no approver.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = true)
    @ManyToOne
    private Terms termCode;
    @Column(name = "Remarks")
    private String remarks;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode", nullable = true)
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // status and downPaymentType are primitive chars, so they are never null; an unset
    // downPaymentType holds the char value zero.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "AssumedQuantity")
    private Double assumedQuantity;
    // The field is named approveAssumedQty but maps to the ApprovedAssumedQty column, and its
    // change events use the field name, not the column name.
    @Column(name = "ApprovedAssumedQty")
    private Double approveAssumedQty;
    @Column(name = "Unit", length = 45)
    private String unit;
    @Column(name = "UnitCost")
    private Double unitCost;
    @Column(name = "ApprovedUnitCost")
    private Double approvedUnitCost;
    @Column(name = "Profit")
    private Float profit;
    @Column(name = "Vat")
    private Float vat;
    // dollar is a primitive flag, so it reads false until set; its accessor is getDollar rather
    // than isDollar.
    @Column(name = "Dollar")
    private boolean dollar;
    @Basic(optional = false)
    @Column(name = "DownPaymentType")
    private char downPaymentType;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // The Salesorder side owns the link through its salesOrderNo field. Persist and merge cascade
    // to the lines, but removal is not in the cascade list, so deleting a summary does not delete
    // its line rows.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE  }, mappedBy = "salesOrderNo")
    private List<Salesorder> salesorderList;

    // The defaults below are assigned after create() runs, so they win over anything create() sets
    // for the same fields. When LoginInfo.getUser() returns null, preparedBy stays null even
    // though its join is required.
    public Salesordersummary() {
        super();
        create();
        orderDate = new Date();
        if (LoginInfo.getUser() != null) {
            preparedBy = LoginInfo.getUser();
        }
        status = 'N';
    }

    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(String salesOrderNo) {
        String oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Double getAssumedQuantity() {
        return assumedQuantity;
    }

    public void setAssumedQuantity(Double assumedQuantity) {
        Double oldAssumedQuantity = this.assumedQuantity;
        this.assumedQuantity = assumedQuantity;
        changeSupport.firePropertyChange("assumedQuantity", oldAssumedQuantity, assumedQuantity);
    }

    public Double getApproveAssumedQty() {
        return approveAssumedQty;
    }

    public void setApproveAssumedQty(Double approveAssumedQty) {
        Double oldApprovedAssumedQty = this.approveAssumedQty;
        this.approveAssumedQty = approveAssumedQty;
        changeSupport.firePropertyChange("approveAssumedQty", oldApprovedAssumedQty, approveAssumedQty);
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        String oldUnit = this.unit;
        this.unit = unit;
        changeSupport.firePropertyChange("unit", oldUnit, unit);
    }

    public Double getUnitCost() {
        return unitCost;
    }

    public void setUnitCost(Double unitCost) {
        Double oldUnitCost = this.unitCost;
        this.unitCost = unitCost;
        changeSupport.firePropertyChange("unitCost", oldUnitCost, unitCost);
    }

    public Double getApprovedUnitCost() {
        return approvedUnitCost;
    }

    public void setApprovedUnitCost(Double approvedUnitCost) {
        Double oldApprovedUnitCost = this.approvedUnitCost;
        this.approvedUnitCost = approvedUnitCost;
        changeSupport.firePropertyChange("approvedUnitCost", oldApprovedUnitCost, approvedUnitCost);
    }

    public Float getProfit() {
        return profit;
    }

    public void setProfit(Float profit) {
        Float oldProfit = this.profit;
        this.profit = profit;
        changeSupport.firePropertyChange("profit", oldProfit, profit);
    }

    public Float getVat() {
        return vat;
    }

    public void setVat(Float vat) {
        Float oldVat = this.vat;
        this.vat = vat;
        changeSupport.firePropertyChange("vat", oldVat, vat);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    public boolean getDollar() {
        return dollar;
    }

    public void setDollar(boolean dollar) {
        boolean oldDollar = this.dollar;
        this.dollar = dollar;
        changeSupport.firePropertyChange("dollar", oldDollar, dollar);
    }

    public char getDownPaymentType() {
        return downPaymentType;
    }

    public void setDownPaymentType(char downPaymentType) {
        char oldDownPaymentType = this.downPaymentType;
        this.downPaymentType = downPaymentType;
        changeSupport.firePropertyChange("downPaymentType", oldDownPaymentType, downPaymentType);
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

    public List<Salesorder> getSalesorderList() {
        return salesorderList;
    }

    // Replaces the list without firing a change event, unlike the scalar setters.
    public void setSalesorderList(List<Salesorder> salesorderList) {
        this.salesorderList = salesorderList;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        Date oldOrderDate = this.orderDate;
        this.orderDate = orderDate;
        changeSupport.firePropertyChange("orderDate", oldOrderDate, orderDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    // The created and updated date setters assign directly and fire no change event.
    @Override
    public void setCreatedDate(Date createdDate) {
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

    // The hash depends only on salesOrderNo, which matches equals. An instance with no number yet
    // hashes to 0, so set the number before placing it in a hash-based collection.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (salesOrderNo != null ? salesOrderNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Salesordersummary)) {
            return false;
        }
        Salesordersummary other = (Salesordersummary) object;
        // Two summaries are equal when both numbers are null or both are equal strings; two new
        // instances with no number set therefore compare equal.
        if ((this.salesOrderNo == null && other.salesOrderNo != null) || (this.salesOrderNo != null && !this.salesOrderNo.equals(other.salesOrderNo))) {
            return false;
        }
        return true;
    }

    // Returns the order number alone, which is null on a new instance until setSalesOrderNo is
    // called.
    @Override
    public String toString() {
        return salesOrderNo;
    }

    @Override
    public Object getPrimarykey() {
        return salesOrderNo;
    }

    // Checks run in order and return the first failure: a missing customer, then a missing order
    // date. Only if both pass are the line items checked by the base class. Supplier, preparer and
    // status are not examined here.
    @Override
    public String getSaveError() {
        if (customerCode == null) {
            return msgValueRequired("Customer");
        }
        if (orderDate == null) {
            return msgValueRequired("Date");
        }
        return super.getSaveError(salesorderList);
    }

    // Counts the lines, and returns 0 rather than failing when the list has not been set.
    public int getNumberOfItems() {
        if (salesorderList != null) {
            return salesorderList.size();
        } else {
            return 0;
        }
    }

    // Adds each line's amount, skipping lines whose amount is null, then scales by 1 + vat/100.
    // For lines of 100 and 50 with vat 12, the result is 150 × 1.12, about 168. With vat null the
    // factor is 1 and 150 comes back unchanged. The factor is computed in float before the double
    // multiply, so results can differ from the exact decimal in the last digits.
    public Double getTotalAmount() {
        Double totalAmount = 0.00;
        if (salesorderList != null) {
            for (int i = 0; i < salesorderList.size(); i++) {
                if (salesorderList.get(i).getAmount() != null) {
                    totalAmount += salesorderList.get(i).getAmount();
                }
            }
        }
        // apply VAT as a percentage on top of the item total
        totalAmount = totalAmount * (1 + ((vat == null ? 0f : vat) / 100));
        return totalAmount;
    }

    // Registers on the summary itself first, then on each line present at the time of the call;
    // lines added to the list afterwards are not covered until this method runs again.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (salesorderList != null) {
            for (int i = 0; i < salesorderList.size(); i++) {
                salesorderList.get(i).addUpdateListener();
            }
        }
    }
}
