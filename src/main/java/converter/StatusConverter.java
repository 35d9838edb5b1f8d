/*
 * Maps the status chars 'A' and 'I' to "Active" and "Inactive" and back through a two-way map, and
 * offers the same two labels as combo box choices.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Record status of master files: 'A' is active, 'I' inactive.
 */
public class StatusConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public StatusConverter() {
        map.put('A', "Active");
        map.put('I', "Inactive");
    }

    public Object convertForward(Object arg) {
        // Only the first character counts, so 'A' and "Active" both give "Active". Blank input, or
        // an unknown char such as 'X', gives null.
        if(arg == null || arg.toString().trim().isEmpty()) return null;
        Object result = map.get(arg.toString().charAt(0));
        if(result==null) return null;
        return result.toString();
    }

    public Object convertReverse(Object arg) {
        if(arg == null) return null;
        // A label outside the map, such as "active" in lower case, gives null.
        Object result = map.getKey(arg.toString());
        if(result==null) return null;
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        return new DefaultComboBoxModel(new String[] {"Active", "Inactive"});
    }

}
