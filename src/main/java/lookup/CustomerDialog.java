/*
 * Configures a customer lookup listing the code, name and town name of active customers, joined to
 * town by TownCode and sorted by name, with Customer as the entity class.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {
    
    public CustomerDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Customer List");

        query.append("SELECT CustomerCode 'Code' ");
        query.append(",CustomerName 'Name' ");
        query.append(",TownName 'Address' ");
        query.append("FROM customer ");
        query.append("JOIN town ");
        query.append("ON town.TownCode = customer.TownCode ");
        query.append("WHERE customer.Status = 'A' ");

        // The filter follows the Status condition, so it should begin with AND; the leading space
        // before ORDER BY keeps it apart from the filter text.
        if (filter != null) {
            query.append(filter);
        }
        
        query.append(" ORDER BY CustomerName ");

        entityClass = Customer.class;
        
    }
}
