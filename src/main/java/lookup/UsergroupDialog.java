package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UsergroupDialog extends LookupDialog {

    public UsergroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("User Group List");

        query.append("SELECT GroupCode 'Code' ");
        query.append("FROM usergroup ");
        // Only active groups; a filter is appended verbatim and must start with AND.
        query.append("WHERE Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Usergroup.class;
    }
}
