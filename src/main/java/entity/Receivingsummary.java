/*
 * Maps one row of the receivingsummary table: the header of a receiving, with its dates, supplier,
 * area, shipper, users and its Receiving lines in receivingList. Most setters record the old
 * value, assign the new one, then report both through the inherited changeSupport so bound
 * listeners see each edit. The no-argument constructor fills defaults for a new entry.
 * getSaveError checks the fields in a fixed order, returns the first message, and for suppliers
 * other than S-0000 finishes with the inherited line check. setEwt makes every line recompute its
 * amount, and getTotalAmount sums those amounts.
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
 * Entity class table [receivingsummary] , to hold the information regarding the configuration/summary of the Receiving.
 *
 */
@Entity
@Table(name = "receivingsummary")
@NamedQueries
        ({
                // Returns every receiving summary with no filter or ordering.
                @NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")
        })
public class Receivingsummary extends BaseEntity implements Serializable
{
    /**
     * Temporal to perform the date type in entity class
     * Field [DocumentDate] date of the receiving document
     */
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    // Optional in the mapping, but getSaveError requires it and rejects a date after the moment of
    // the check.
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    // Must be set before saving; getSaveError labels it "Adjustment Date" for supplier S-0000 and
    // "Received Date" otherwise.
    @Column(name = "ActualReceivedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    // May stay null; only a date that is set is checked against the current time.
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // No check in getSaveError reads this field.
    @Column(name = "ContainerNo")
    private String containerNo;
    // Its setter, like the one for updatedDate, assigns the value without firing a property-change
    // event.
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;

    // Assigned, not generated, so a value must be set before persisting; hashCode, equals,
    // toString and getPrimarykey all depend on it alone.
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;

    /**
     * Field [EWT] percentage of EWT / Final Tax
     */
    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private float ewt;

    /**
     * Field [type] type of receiving items
     */
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type ;
    /**
     * Field [status] status of the receiving, 'N' when new
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;

    /**
     * Field [createdID] user Id that created this record
     */
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    /**
     * Field [UpdatedID] updated user Id of the last user that update this record
     */
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    /**
     * Field [receiptNo] receipt reference, required as Remarks for supplier S-0000
     */
    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    // getSaveError requires an area only when the supplier is not S-0000 and type is not 'X'.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    // getSaveError checks this first, because every later supplier test calls
    // supplierCode.getSupplierCode() and would fail on null.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    /**
     * Field [receivedBy] contains reference value of receivedBy
     */
    @JoinColumn(name = "ReceivedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User receivedBy;

    /**
     * Field [preparedby] contains reference value of prepared by
     */
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;

    /**
     * Field [approvedBy] contains reference value of approved by.
     */
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    // Optional; getSaveError does not check it.
    @JoinColumn(name = "ShipperCode", referencedColumnName = "ShipperCode")
    @ManyToOne
    private Shipper shipperCode;
    /**
     * Field [ReceivingList] list of submitted items to be stored.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Receiving> receivingList;

    /**
     * Field [Immediate] Distribute Immediately
     */
    @Column(name = "Immediate")
    private boolean immediate;
    /**
     * Default / No Argument Constructor of receivingSummary
     */
    public Receivingsummary()
    {
        // Only this constructor seeds defaults; the other two constructors skip create() and all
        // of these assignments.
        create();
        this.status = 'N';
        // PreparedBy is a required join, so the user held by LoginInfo when the object is built
        // becomes the preparer.
        this.preparedBy = LoginInfo.getUser();
        this.documentDate = new Date();
        // Each new Date() is read separately, so the two dates can differ by a few milliseconds.
        this.deliveryDate = new Date ();
        this.ewt = 0;
    }
    /**
     * single value constructor of Receivingsummary
     * @param receivingNo
     */
    public Receivingsummary(String receivingNo)
    {
        this.receivingNo = receivingNo;
    }
    /**
     * constructor of Receivingsummary with receiving no, document date and status
     * @param receivingNo
     * @param documentDate
     * @param status
     */

    public Receivingsummary(String receivingNo,Date documentDate, char status)
    {
        // preparedBy stays null and ewt stays 0; the caller supplies the rest.
        this.receivingNo = receivingNo;
        this.documentDate = documentDate;
        this.status = status;
    }

    public String getReceivingNo()
    {
        return receivingNo;
    }

    // Changing the id changes hashCode and equals, so it must not change while the object sits in
    // a hash-based collection.
    public void setReceivingNo(String receivingNo)
    {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public char getType()
    {
        return type;
    }

    public void setType(char type)
    {
        char oldType = this.type;
        this.type = type;
        // The char values are boxed to Character for the event.
        changeSupport.firePropertyChange("type",oldType,type);

    }

    public char getStatus()
    {
        return status;
    }

    public void setStatus(char status)
    {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID()
    {
        return createdID;
    }
    @Override
    public void setCreatedID(String createdID)
    {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID()
    {
        return updatedID;
    }
    @Override
    public void setUpdatedID(String updatedID)
    {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Supplier getSupplierCode()
    {
        return supplierCode;
    }

    // Later getSaveError branches compare this supplier's code with S-0000, so swapping the
    // supplier can change which fields are required.
    public void setSupplierCode(Supplier supplierCode)
    {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode",oldSupplierCode,supplierCode);
    }

    public Shipper getShipperCode()
    {
        return shipperCode;
    }

    public void setShipperCode(Shipper shipperCode)
    {
        Shipper oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public Area getAreaCode()
    {
        return areaCode;
    }

    public void setAreaCode(Area areaCode)
    {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public User getReceivedBy()
    {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy)
    {
        User oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy",oldReceivedBy,receivedBy);
    }

    // Read as a plain boolean; setImmediate fires no event, unlike most setters here.
    public boolean isImmediate() {
        return immediate;
    }

    public void setImmediate(boolean immediate) {
        this.immediate= immediate;
    }

    public User getPreparedBy()
    {
        return preparedBy;
    }

    // The join is not optional, so a null preparer fails the mapping's constraint when the row is
    // written.
    public void setPreparedBy(User preparedBy)
    {
        User oldpreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldpreparedBy, preparedBy);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    // getSaveError requires this, under the label "Remarks", only when the supplier is S-0000; an
    // empty string counts as missing.
    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo= this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo",oldReceiptNo,receiptNo);
    }

    public User getApprovedBy()
    {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy)
    {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public List<Receiving> getReceivingList()
    {
        // Returns the field itself, so callers that add or remove lines change what
        // getNumberOfItems and getTotalAmount report.
        return receivingList;
    }

    // Fires no event and does not recompute any line amount.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public int getNumberOfItems()
    {
        // A list that was never set counts as zero items.
        if (this.receivingList !=null)
        {
            return this.receivingList.size();
        }
        return 0;
    }

    // Sums the amounts of the lines, skipping lines whose amount is null and lines whose item code
    // is M-0001. Example: lines of 100, null, 50 (item M-0001) and 25 give 125.0. Each line with a
    // non-null amount must have an item, since its code is read.
    public Double getTotalAmount ()
    {
        // Starts at 0.0, so a null or empty list returns 0.0, not null.
        Double totalAmount=0.0;
        if (this.receivingList !=null)
        {
            for (int i=0;i<this.receivingList.size();i++)
            {
                if (this.receivingList.get(i).getAmount() != null )
                {
                    // Lines for item M-0001 still count in getNumberOfItems but not in this total.
                    if (!(receivingList.get(i).getItemCode().getItemCode().equals("M-0001")))
                        totalAmount += this.receivingList.get(i).getAmount();
                }

            }
        }
        return totalAmount;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // A null receivingNo adds 0, so every unsaved summary without a number shares hash 0.
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
// TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        // Only receivingNo is compared. Two summaries that both have a null number pass both tests
        // and are equal.
        if ((this.receivingNo == null && other.receivingNo != null)
                || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
    // Returns null when no number has been assigned.
    return this.receivingNo;
}

    @Override
    public Object getPrimarykey()
    {
        return this.receivingNo;
    }

    @Override
    public String getSaveError() {
        // Each check returns at once, so only the first failure is reported. The supplier check
        // must stay first because later checks dereference supplierCode.
        if (this.supplierCode ==null) return msgValueRequired("Supplier");
        // All "cannot be later" checks compare against the time of this call, so a date a few
        // seconds ahead is rejected.
        if (documentDate ==null) return msgValueRequired("Document Date");
        else if (documentDate.after(new Date())) return msgValueCannotBeLater("Document Date" , "Today");

        // supplier S-0000 marks an adjustment instead of a regular receiving
        if (actualReceivedDate ==null) {
            // For supplier S-0000 the same field is reported as "Adjustment Date".
            if (this.supplierCode.getSupplierCode().equals("S-0000")) return msgValueRequired("Adjustment Date");
            return msgValueRequired("Received Date");
        }
        else if (actualReceivedDate.after(new Date()))
            if (this.supplierCode.getSupplierCode().equals("S-0000")) return msgValueCannotBeLater("Adjustment Date" , "Today");
            else return msgValueCannotBeLater("Received Date" , "Today");

        // The constructor's default keeps this from failing on a new summary unless the caller
        // clears it.
        if (deliveryDate ==null) return msgValueRequired("Delivery Date");
        else if (deliveryDate.after(new Date())) return msgValueCannotBeLater("Delivery Date" , "Today");

        // A null approval date passes; only a future one fails.
        if (approvedDate !=null)
            if (approvedDate.after(new Date())) return msgValueCannotBeLater("Approved Date" , "Today");

        // Example: supplier S-0100 with type 'X' and no area passes; the same supplier with type
        // 'A' and no area returns the "Area" message.
        if (!this.supplierCode.getSupplierCode().equals("S-0000")) {
            if (type != 'X') {
                if (areaCode == null) return msgValueRequired("Area");
            }
        }
        // For other suppliers an empty receipt number is accepted.
        if (receiptNo==null || receiptNo.isEmpty())
            if (this.supplierCode.getSupplierCode().equals("S-0000")) return msgValueRequired("Remarks");

        // S-0000 entries never reach the line check and return no error once the header checks
        // pass.
        if (!this.supplierCode.getSupplierCode().equals("S-0000")) return getSaveError(this.receivingList);

        // Reached only for supplier S-0000 once every header check has passed.
        return msgNoError();
    }

    public float getEwt()
    {
        return ewt;
    }

    // The "ewt" event fires before the loop, so its listeners see lines that still hold their old
    // amounts.
    public void setEwt(float ewt)
    {
        float oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt",oldEwt,ewt);
        // Changing EWT makes every line recompute its amount; a summary whose list is not set yet
        // has no lines to recompute.
        for (int i=0;this.receivingList != null && i<this.receivingList.size();i++){
            receivingList.get(i).recomputeAmount();
        }
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    // Fires the event so bound views refresh; getSaveError later rejects a null or future value.
    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }
    // Assigns without an event, so bound listeners are not told of the change.
    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    // Old value is kept so listeners receive both values in one event.
    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldactualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldactualReceivedDate, actualReceivedDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    // Fires an "approvedDate" event with both the old and the new value.
    public void setApprovedDate(Date approvedDate) {
        Date oldapprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldapprovedDate, approvedDate);
    }

    public String getContainerNo() {
        return containerNo;
    }

    // containerNo is not validated, so any string, null included, is accepted.
    public void setContainerNo(String containerNo) {
        String  oldcontainerNo = this.containerNo;
        this.containerNo = containerNo;
        changeSupport.firePropertyChange("containerNo",oldcontainerNo,containerNo);

    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    // Overrides the inherited accessor without raising a change event.
    @Override
    public void setUpdatedDate(Date updatedDate) {

        this.updatedDate = updatedDate;

    }
}
