/*
 * Configures an area lookup that lists the code of each area whose Status is 'A', with Area as the
 * entity class for the chosen row.
 */
package lookup;

import entity.Area;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AreaDialog extends LookupDialog {

    public AreaDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Area List");

        query.append("SELECT AreaCode 'Area' ");
        query.append("FROM Area ");
        query.append("WHERE Status = 'A' ");

        entityClass = Area.class;

    }
}
