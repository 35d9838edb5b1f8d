/*
 * Checks the Variables lookups inside one open transaction, using the same EntityManager for both
 * the inserts and the lookups. The subsidiary is persisted first so the voucher summary can point
 * at it. The finally block runs whether or not an assertion fails.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

import entity.Subsidiary;
import entity.Vouchersummary;

/**
 * Subsidiary by code and voucher summary by reference on the accounting database; unknown keys
 * give null.
 */
public class VariablesTest {

    @Test
    public void looksUpByCodeAndReference() {
        EntityManager em = Persistence.createEntityManagerFactory("AcctgPU").createEntityManager();
        em.getTransaction().begin();
        try {
            Subsidiary s = new Subsidiary();
            s.setSubsidiaryCode("VAR-C1");
            s.setCreatedID("VAR");
            s.setCreatedDate(new java.util.Date());
            em.persist(s);
            Vouchersummary vs = new Vouchersummary();
            vs.setTransactionNo("VAR-AR1");
            vs.setTransactionDate(new java.util.Date());
            vs.setSubsidiaryID(s);
            vs.setReference("VAR-WD1");
            vs.setCreatedID("VAR");
            vs.setCreatedDate(new java.util.Date());
            em.persist(vs);
            // Writes both pending inserts before the lookups, which run through em inside this
            // still-open transaction.
            em.flush();

            assertEquals(s.getSubsidiaryID(), Variables.getSubsidiaryByCode("VAR-C1", em).getSubsidiaryID());
            assertEquals("VAR-AR1", Variables.getVouchersummary("VAR-WD1", em).getTransactionNo());
            assertNull(Variables.getSubsidiaryByCode("VAR-NONE", em));
            assertNull(Variables.getVouchersummary("VAR-NONE", em));
        } finally {
            // Rolling back discards both rows, so the fixed codes can be used again on the next
            // run.
            em.getTransaction().rollback();
            em.close();
        }
    }
}
