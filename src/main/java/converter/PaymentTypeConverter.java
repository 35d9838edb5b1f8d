/*
 * Converts the payment type codes M and C to the labels Cash and Check and back through one
 * two-way map, and lists the labels in a combo box model.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PaymentTypeConverter extends BaseConverter {
    
    BidiMap map = new DualHashBidiMap();

    public PaymentTypeConverter() {
        map.put('M', "Cash");
        map.put('C', "Check");
    }

    public Object convertForward(Object arg) {
        if(arg == null || arg.toString().trim().isEmpty()) return null;
        Object result = map.get(arg.toString().charAt(0));
        if(result==null) return null;
        return result.toString();
    }

    public Object convertReverse(Object arg) {
        if(arg == null) return null;
        // The label must match exactly, case included, so "Check" gives the boxed char 'C' while
        // "check" gives null.
        Object result = map.getKey(arg.toString());
        if(result==null) return null;
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        // Each call builds a new model, so separate combo boxes do not share a selected item.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        Object[] values = map.values().toArray();
        for(int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
    
}
