/*
 * Persistent category with a code key, a display name, a status char starting at 'A' and
 * created/updated audit fields. Each setter assigns its field and then fires a property change
 * through the inherited changeSupport, so bound forms and tables update. The code drives key, hash
 * and equality, and the name is what toString shows. getSaveError requires both fields, checking
 * the code first.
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
@Table(name = "category")
@NamedQueries({
    @NamedQuery(name = "Category.findAll", query = "SELECT c FROM Category c")})
public class Category extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is a 15-character code with no generator, so it must be assigned before saving.
    @Id
    @Basic(optional = false)
    @Column(name = "CategoryCode", nullable = false, length = 15)
    private String categoryCode;
    // Names are capped at 45 characters by the column and are required by getSaveError.
    @Basic(optional = false)
    @Column(name = "CategoryName", nullable = false, length = 45)
    private String categoryName;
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

    public Category() {
        create();
        // Assigned after create(), so each new category starts with status 'A'.
        this.status = 'A';
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        String oldCategoryCode = this.categoryCode;
        this.categoryCode = categoryCode;
        // Firing after the assignment lets listeners read the new code from getCategoryCode.
        changeSupport.firePropertyChange("categoryCode", oldCategoryCode, categoryCode);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        String oldCategoryName = this.categoryName;
        this.categoryName = categoryName;
        // A name change fires its own event, so controls bound to categoryName refresh.
        changeSupport.firePropertyChange("categoryName", oldCategoryName, categoryName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The chars are boxed for the event, so setting the status a category already has fires
        // nothing.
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
        // Only the code feeds the hash, so renaming a category keeps its hash stable inside a
        // HashSet.
        hash += (categoryCode != null ? categoryCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Category)) {
            return false;
        }
        Category other = (Category) object;
        // Two categories with code "C1" are equal even when they have different names.
        if ((this.categoryCode == null && other.categoryCode != null) || (this.categoryCode != null && !this.categoryCode.equals(other.categoryCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Combos show the name, so a category whose name is still null displays as null.
        return categoryName;
    }

    @Override
    public Object getPrimarykey() {
        return categoryCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked first, so a category lacking both reports only the code as required.
        if (categoryCode == null || categoryCode.isEmpty()) return msgValueRequired("Category Code");
        // An empty name fails just like a null one.
        if (categoryName == null || categoryName.isEmpty()) return msgValueRequired("Category Name");
        return msgNoError();
    }

}
