/*
 * Configures an account lookup: titles the dialog, lists account IDs and names from the account
 * table, and names Account as the entity class for the chosen row.
 */
package lookup;

import entity.Account;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AccountDialog extends LookupDialog {
    
    public AccountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Account List");

        query.append("SELECT AccountID 'ID' ");
        query.append(",AccountName 'Description' ");
        query.append("FROM premiereplatinumacctg.account ");

        // A non-null filter lands right after the table name, so it must bring its own WHERE
        // keyword.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Account.class;
        
    }    
}
