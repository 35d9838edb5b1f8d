/*
 * Sets up a titled lookup dialog whose inherited query lists codes of banks with status A,
 * optionally narrowed by a caller-supplied SQL fragment.
 */
package lookup;

import entity.Bank;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BankDialog extends LookupDialog {

    public BankDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Bank List");

        query.append("SELECT BankCode 'Code' ");
        query.append("FROM bank ");
        query.append("WHERE Status = 'A' ");
        // The filter is appended verbatim after the status condition, so it must bring its own
        // leading connective such as AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Bank.class;
    }
}
