/*
 * Maps the customer type codes F, T and W to display labels and back through one two-way map, and
 * offers the labels as a Swing combo box model so that a chosen label converts back to its code.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class CustomerTypeConverter extends BaseConverter {
    
    BidiMap map = new DualHashBidiMap();

    public CustomerTypeConverter() {
        map.put('F', "Farm");
        map.put('T', "Trade");
        map.put('W', "Walk-in");
    }

    public Object convertForward(Object arg) {
        if(arg == null || arg.toString().trim().isEmpty()) return null;
        // Only the first character is looked up, so "W" and "Walk-in" both yield "Walk-in"; blank
        // or unknown input yields null.
        Object result = map.get(arg.toString().charAt(0));
        if(result==null) return null;
        return result.toString();
    }

    public Object convertReverse(Object arg) {
        if(arg == null) return null;
        Object result = map.getKey(arg.toString());
        if(result==null) return null;
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        Object[] values = map.values().toArray();
        for(int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
    
}
