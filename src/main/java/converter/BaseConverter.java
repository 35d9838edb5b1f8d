package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * Converter between a stored code and its display label; getModel gives the labels for the combo
 * box bound through the same converter.
 */
public abstract class BaseConverter extends Converter<Object, Object> {

    /**
     * Must list exactly the labels that convertReverse can map back to a code.
     */
    public abstract ComboBoxModel getModel();
}
