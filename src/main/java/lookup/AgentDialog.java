/*
 * Configures an agent lookup that lists the ID and name of each agent whose Status is 'A', with
 * Agent as the entity class for the chosen row.
 */
package lookup;

import entity.Agent;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AgentDialog extends LookupDialog {

    public AgentDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Agent List");

        query.append("SELECT AgentID 'ID' ");
        query.append(",AgentName 'Name' ");
        query.append("FROM agent ");
        query.append("WHERE Status = 'A' ");

        entityClass = Agent.class;

    }
}
