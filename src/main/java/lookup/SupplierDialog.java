/*
 * Lists active suppliers with code, name, TIN and address; the code in column 0 is the returned
 * key.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog
{    
    public SupplierDialog(Frame parent, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);
        
        setTitle("Supplier List");
        
        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append(",Tin ");
        query.append(",Address 'Address' ");
        query.append("FROM supplier ");
        // No parameters are bound and there is no ORDER BY, so rows come in whatever order the
        // database returns them.
        query.append("WHERE Status = 'A' ");
        
        entityClass = Supplier.class;
    }
}
