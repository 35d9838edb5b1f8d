/*
 * Lists active towns with code, name and area; the town code in column 0 is the returned key.
 */
package lookup;

import entity.Town;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class TownDialog extends LookupDialog
{
    public TownDialog(Frame parent, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);
        
        setTitle("Town List");
        
        query.append("SELECT TownCode 'Code' ");
        query.append(",TownName 'Name' ");
        query.append(",AreaCode 'Area' ");
        query.append("FROM town ");
        // Binds no parameters and has no ORDER BY, so row order is left to the database.
        query.append("WHERE Status = 'A' ");
        
        entityClass = Town.class;
    }
}
