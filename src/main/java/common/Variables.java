/*
 * Looks up an entity by a business code in two steps: a native query fetches its key, then
 * EntityManager.find loads the managed entity by that key.
 */
package common;

import entity.Subsidiary;
import entity.Vouchersummary;

import java.util.List;

import javax.persistence.EntityManager;

public class Variables {
    
    public static Subsidiary getSubsidiaryByCode ( String code,EntityManager em){
        List< Integer >keyList = em.createNativeQuery("Select subsidiaryID from subsidiary where subsidiaryCode = ?1 ").setParameter(1, code).getResultList();
        // Only the first key is used when several rows match; no row or a null key yields null.
        if(keyList.isEmpty() || keyList.get(0)==null)
                return null;
            else
                return em.find( Subsidiary.class, keyList.get(0));
    
    }
     /**
      * Same two-step lookup, matching a voucher summary by its reference and using its transaction
      * number as the key.
      */
     public static Vouchersummary getVouchersummary ( String code,EntityManager em){
        List< String >keyList = em.createNativeQuery("Select transactionNo from vouchersummary where reference = ?1 ").setParameter(1, code).getResultList();
        if(keyList.isEmpty() || keyList.get(0)==null)
                return null;
            else
                return em.find( Vouchersummary.class, keyList.get(0));
    
    }
}
