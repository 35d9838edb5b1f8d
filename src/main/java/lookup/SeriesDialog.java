package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog {

    public SeriesDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Series List");

        query.append("SELECT SeriesCode 'Code' ");
        query.append(",SeriesDesc 'Description' ");
        query.append("FROM series ");
        // Series has no status test; 1 = 1 lets a filter beginning with AND follow the WHERE.
        query.append("WHERE 1 = 1 ");
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Series.class;
    }
}
