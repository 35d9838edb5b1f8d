package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

import entity.User;

/**
 * The seeded administrator logs in with the README password and gets the seeded access rights.
 */
public class LoginInfoTest {

    @Test
    public void administratorHasSeededRightsOnly() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        User admin = em.find(User.class, "admin");
        assertEquals("admin123", admin.getPassword());
        LoginInfo.setUser(admin);
        assertTrue(LoginInfo.hasRights("Sales Invoice - View"));
        assertFalse(LoginInfo.hasRights("Sales Invoice"));
        em.close();
    }
}
