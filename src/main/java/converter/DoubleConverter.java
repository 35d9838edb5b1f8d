package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Passes a Double to a formatted field and writes its value back as a Double, since the field
 * commits a Long for whole numbers.
 */
public class DoubleConverter extends Converter<Object, Object> {

    public Object convertForward(Object value) {
        return value;
    }

    public Object convertReverse(Object value) {
        // Any Number, including a Long committed for a whole entry, comes back as a Double.
        return ((Number) value).doubleValue();
    }
}
