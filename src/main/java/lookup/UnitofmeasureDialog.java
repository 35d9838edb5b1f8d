package lookup;

import entity.Unitofmeasure;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UnitofmeasureDialog extends LookupDialog {

    public UnitofmeasureDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Unit of Measure List");

        query.append("SELECT UnitOfMeasureCode 'Code' ");
        query.append(",UnitOfMeasureDesc 'Description' ");
        query.append("FROM unitofmeasure ");
        // Only active units are listed; a non-null filter is appended as-is and must open with
        // AND.
        query.append("WHERE Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Unitofmeasure.class;
    }
}
