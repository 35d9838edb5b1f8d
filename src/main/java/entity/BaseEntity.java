/*
 * Gives every entity shared bean property-change support, audit stamping from the logged-in user
 * and the text of validation messages. Subclasses supply the key, the four audit fields and a
 * getSaveError that returns either msgNoError's "OK" or a message; getSaveError(List) runs that
 * check over detail rows. Calling addUpdateListener joins the two halves, so that each later
 * property change restamps the update fields.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

public abstract class BaseEntity {
    
    /**
     * Uses this entity as the event source; subclass setters fire through it directly.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Defaults to true; only isInclude and setInclude read or write it here.
     */
    protected boolean include = true;
    
    public abstract Object getPrimarykey();

    public abstract String getSaveError();
    
    public abstract String getCreatedID();
    
    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);
    
    /**
     * With no logged-in user this leaves the created fields unchanged.
     */
    public final void create() {
        if(LoginInfo.getUser()!=null) {
            this.setCreatedID(LoginInfo.getUser().getUserCode());
            setCreatedDate(new Date());
        }
    }
    
    public void update() {
        if(LoginInfo.getUser()!=null) {
            this.setUpdatedID(LoginInfo.getUser().getUserCode());
            setUpdatedDate(new Date());
        }
    }
    
    public void addUpdateListener() {
        this.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                // The update fields are excluded because update() sets them, and their events
                // would otherwise call update() again without end. Every other change, createdID
                // and createdDate included, restamps them.
                if(!pce.getPropertyName().equals("updatedDate") && !pce.getPropertyName().equals("updatedID"))
                    BaseEntity.this.update();
            }
            
        });
    }
    
    public String msgNoError() {
        return "OK";
    }
    
    public String msgValueRequired(String field) {
        return "Value required for " + field;
    }
    
    public String msgValueCannotBeZero(String field) {
        return "Value for " + field + " cannot be zero";
    }
    
    public String msgValueCannotBeNegative(String field) {
        return "Value for " + field + " cannot be negative";
    }
    
    public String msgValueCannotBeLater(String firstDate, String secondDate) {
        return firstDate + " cannot be later than " + secondDate;
    }
    
    public String msgValueCannotBeMoreThan(String firstValue, String secondValue) {
        return firstValue + " cannot be more than " + secondValue;
    }
    
    public String msgStringMustBeAtLeast(String field, String numOfCharacters) {
        return field + " must be at least " + numOfCharacters  + " characters long";
    }
    
    public String msgStringMustBeExactly(String field, String numOfCharacters) {
        return field + " must be exactly " + numOfCharacters  + " characters long";
    }
    
    public String msgStringMustBeLessThan(String field, String numOfCharacters) {
        return field + " must be less than " + numOfCharacters  + " characters long";
    }
    
    /**
     * Returns the first failing detail with a 1-based row number: with three rows where the second
     * reports "Value required for Town", the result is "Detail row # 2: Value required for Town".
     * Every element must be a BaseEntity, or the cast throws ClassCastException.
     */
    public String getSaveError(List list) {
        if(list.isEmpty())
            return "Record must have at least one detail.";
        
        String noError = msgNoError();
        for(int i = 0; i < list.size(); i++) {
            String value = ((BaseEntity)list.get(i)).getSaveError();
            if(!value.equals(noError))
                return "Detail row # " + Integer.toString(i+1) + ": " + value;
        }
        
        return msgNoError();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
    
    /**
     * Scales by 100, rounds to the nearest whole number and scales back: 1.236 becomes 123.6, then
     * 124, then 1.24. Null input returns null.
     */
    public static Double round2(Double num) {
        if(num==null) return null;
        num*=100D;
        num = (double)Math.round(num);
        num/=100D;
        return num;
    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }
    
}
