/*
 * Holds the logged-in user as static, application-wide state, and derives the set of access codes
 * that hasRights checks. setUser must run before hasRights, since the set is only created there.
 */
package common;

import entity.User;
import entity.User1;

import java.util.HashSet;

public class LoginInfo {
    private static User user;
    private static User1 user1;
    private static HashSet menus;

    public static User getUser() {
        return user;
    }

    /**
     * Rebuilds the set on each call, keeping only access codes whose group entry has status 'A'. A
     * code listed twice is stored once.
     */
    public static void setUser(User u) {
        user = u;
        menus = new HashSet();
        for(int i = 0; i < user.getGroupCode().getUsergroupaccessList().size(); i++){
            if(user.getGroupCode().getUsergroupaccessList().get(i).getStatus() == 'A'){
                menus.add(user.getGroupCode().getUsergroupaccessList().get(i).getAccessCode().getAccessCode());
            }
        }
    }

    public static User1 getUser1() {
        return user1;
    }

    public static void setUser1(User1 u) {
        user1 = u;
    }
    
    public static boolean hasRights(String value){
        if(menus.contains(value))
            return true;
        else
            return false;                        
    }
}
