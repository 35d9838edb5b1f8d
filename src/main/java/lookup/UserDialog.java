package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UserDialog extends LookupDialog {

    public UserDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("User List");

        query.append("SELECT UserCode 'User ID' ");
        query.append(",LastName 'Last Name' ");
        query.append(",FirstName 'First Name' ");
        query.append("FROM user ");
        // Only active users, shown with last and first name; a filter must open with AND.
        query.append("WHERE Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }

        entityClass = User.class;
    }
}
