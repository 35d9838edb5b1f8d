package lookup;

import entity.Shipper;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ShipperDialog extends LookupDialog {

    public ShipperDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Shipper List");

        query.append("SELECT ShipperCode 'Code' ");
        query.append("FROM shipper ");
        // Only active shippers; any filter must start with AND to join this condition.
        query.append("WHERE Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Shipper.class;
    }
}
