/*
 * Computes an item's stock balance for one type as total received quantity minus total withdrawn
 * quantity, in one SQL statement run over the JDBC connection behind the given EntityManager. The
 * result is a Double, or null when preparing, running or reading the query throws.
 */
package common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.persistence.EntityManager;

public class Inventory {
    
    /**
     * Example: receipts of 100 and 20 and one withdrawal of 45 give 120 − 45 = 75. An item never
     * received or withdrawn gives 0 − 0 = 0 rather than null, because each IFNULL turns an empty
     * SUM into 0.
     */
    public static Double getAvailableQuantity(String itemCode,String type,EntityManager entityManager){
        StringBuilder query = new StringBuilder();
        query.append("         SELECT IFNULL((SELECT SUM(ReceivedQuantity) ");
        query.append("           FROM receiving ");
        query.append("           JOIN receivingsummary ");
        query.append("             ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("          WHERE Type = ? ");
        query.append("            AND ItemCode = ?), 0) -  ");
        query.append("        IFNULL((SELECT SUM(withdrawal.ReceivedQuantity)  ");
        query.append("           FROM withdrawal ");
        query.append("           JOIN withdrawalsummary ");
        query.append("             ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("          WHERE Type = ? ");
        query.append("            AND ItemCode = ?), 0) 'Balance' ");
       
        Connection conn = entityManager.unwrap(Connection.class);
         // closing the statement closes its result set too
         try (PreparedStatement stmt = conn.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY)) {
             // Placeholders 1 and 3 take the type and 2 and 4 the item code, matching their order
             // in the two subqueries.
             stmt.setString(1, type);
             stmt.setString(2, itemCode);
             stmt.setString(3, type);
             stmt.setString(4, itemCode);
             ResultSet rs = stmt.executeQuery();
             
             // The statement selects only scalar subqueries, so it yields exactly one row and
             // next() positions on it.
             rs.next();
             
             return rs.getDouble("Balance");
           
         } catch (Exception ex) {
             ex.getMessage();
         }
         return null;
    }
}
