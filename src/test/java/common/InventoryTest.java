/*
 * Checks that Inventory.getAvailableQuantity counts only receipts and withdrawals of the requested
 * type. The test reads baselines for types "L" and "B", persists one type-L receipt of 10 and one
 * type-L withdrawal of 4, flushes, and expects L to rise by 6 and B to stay put. Everything runs
 * in one transaction that is always rolled back.
 */
package common;

import static org.junit.Assert.assertEquals;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.User;
import entity.Withdrawal;
import entity.Withdrawalsummary;

/**
 * Stock is received minus withdrawn for the item and type; rows are flushed inside the
 * transaction the query needs and rolled back.
 */
public class InventoryTest {

    @Test
    public void availableIsReceivedMinusWithdrawnOfTheType() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The transaction opens before any query or persist, and all later work stays inside it.
        em.getTransaction().begin();
        try {
            LoginInfo.setUser(em.find(User.class, "admin"));
            Item item = em.find(Item.class, "D-0001");
            // Baselines are read before the new rows exist, so the assertions compare differences
            // and do not depend on the stock already stored.
            double before = Inventory.getAvailableQuantity("D-0001", "L", em);
            double otherType = Inventory.getAvailableQuantity("D-0001", "B", em);

            Receivingsummary rs = new Receivingsummary();
            rs.setReceivingNo("INV-R1");
            rs.setSupplierCode(em.find(Supplier.class, "S-0000"));
            rs.setType('L');
            // The new receiving summary gets an empty list of its receiving rows.
            rs.setReceivingList(new java.util.ArrayList<Receiving>());
            em.persist(rs);
            Receiving r = new Receiving();
            r.setReceivingNo(rs);
            r.setItemCode(item);
            r.setReceivedQuantity(10D);
            r.setPrice(0D);
            // Receipt of 10 at price 0 against the type-L summary.
            em.persist(r);

            Withdrawalsummary ws = new Withdrawalsummary();
            ws.setWithdrawalNo("INV-W1");
            ws.setCustomerCode(em.find(Customer.class, "C-0000"));
            ws.setType('L');
            em.persist(ws);
            Withdrawal w = new Withdrawal();
            w.setWithdrawalNo(ws);
            w.setItemCode(item);
            w.setPrice(0D);
            // Withdrawal of 4 against a type-L summary, so L should change by 10 - 4 = 6.
            w.setReleasedQuantity(4D);
            em.persist(w);
            // Sends the pending inserts to the database so the following queries can see them.
            em.flush();

            assertEquals(before + 6, Inventory.getAvailableQuantity("D-0001", "L", em), 0.0001);
            // The type-B figure must be unchanged, as both new rows are type L.
            assertEquals(otherType, Inventory.getAvailableQuantity("D-0001", "B", em), 0.0001);
        } finally {
            // Rolls back in finally, so the test rows are never committed even when an assertion
            // fails.
            em.getTransaction().rollback();
            em.close();
        }
    }
}
