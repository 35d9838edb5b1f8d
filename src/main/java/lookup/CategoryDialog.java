package lookup;

import entity.Category;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CategoryDialog extends LookupDialog {

    public CategoryDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Category List");

        // Only active categories are listed, with code and name columns.
        query.append("SELECT CategoryCode 'Code' ");
        query.append(",CategoryName 'Name' ");
        query.append("FROM category ");
        query.append("WHERE Status = 'A' ");
        // A non-null filter is appended verbatim after the status test and must start with AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Category.class;
    }
}
