package entity;

import static org.junit.Assert.assertEquals;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

/**
 * A row saved and read back through each persistence unit; flushed, read from the database and
 * rolled back.
 */
public class PersistenceUnitTest {

    @Test
    public void savesAndReadsBackThroughPU() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        try {
            Agent agent = new Agent();
            agent.setAgentName("PUT Agent");
            agent.setAgentType("PUT");
            agent.setCreatedID("PUT");
            agent.setCreatedDate(new java.util.Date());
            em.persist(agent);
            em.flush();
            em.clear();
            assertEquals("PUT Agent", em.find(Agent.class, agent.getAgentID()).getAgentName());
        } finally {
            em.getTransaction().rollback();
            em.close();
        }
    }

    @Test
    public void savesAndReadsBackThroughAcctgPU() {
        EntityManager em = Persistence.createEntityManagerFactory("AcctgPU").createEntityManager();
        em.getTransaction().begin();
        try {
            Subsidiary subsidiary = new Subsidiary();
            subsidiary.setSubsidiaryCode("PUT-SUB");
            subsidiary.setCreatedID("PUT");
            subsidiary.setCreatedDate(new java.util.Date());
            em.persist(subsidiary);
            em.flush();
            em.clear();
            assertEquals("PUT-SUB", em.find(Subsidiary.class, subsidiary.getSubsidiaryID()).getSubsidiaryCode());
        } finally {
            em.getTransaction().rollback();
            em.close();
        }
    }
}
