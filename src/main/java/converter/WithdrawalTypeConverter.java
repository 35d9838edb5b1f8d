package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class WithdrawalTypeConverter extends BaseConverter {
    
    BidiMap map = new DualHashBidiMap();

    public WithdrawalTypeConverter() {
        map.put('W', "Internal Use");
        map.put('I', "Sales Invoice");
        map.put('D', "Delivery Receipt");
    }

    public Object convertForward(Object arg) {
        if(arg == null || arg.toString().trim().isEmpty()) return null;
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
        // The labels come from a hash-backed map, so their order in the list is not guaranteed to
        // follow the put order in the constructor.
        Object[] values = map.values().toArray();
        for(int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
    
}
