/*
 * Runs one check per converter: the code maps to its label and back, an unknown code or label
 * gives null, and the label is among the elements of the converter's combo box model. JUnit builds
 * one ConverterTest from each row of data and runs the test once per instance.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.ComboBoxModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

@RunWith(Parameterized.class)
public class ConverterTest {

    /**
     * JUnit's "{0}" pattern names each run after the first parameter, the converter, as its
     * toString prints it.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> data() {
        // Each row holds a converter, its code and its label; 'Z' and "Unknown" below must be
        // unknown to every converter listed.
        return Arrays.asList(new Object[][] {
            {new CustomerTypeConverter(), 'W', "Walk-in"},
            {new PaymentTypeConverter(), 'M', "Cash"},
            {new WithdrawalTypeConverter(), 'D', "Delivery Receipt"},
            {new StatusConverter(), 'I', "Inactive"},
        });
    }

    private final BaseConverter converter;
    private final char code;
    private final String label;

    public ConverterTest(BaseConverter converter, char code, String label) {
        this.converter = converter;
        this.code = code;
        this.label = label;
    }

    @Test
    public void convertsBothWaysAndRejectsUnknownCodes() {
        assertEquals(label, converter.convertForward(code));
        assertEquals(code, converter.convertReverse(label));
        assertNull(converter.convertForward('Z'));
        assertNull(converter.convertReverse("Unknown"));
        ComboBoxModel model = converter.getModel();
        boolean listed = false;
        for (int i = 0; i < model.getSize(); i++) {
            // Once any element equals the label, |= keeps the flag true; the loop still walks
            // every element of the model.
            listed |= label.equals(model.getElementAt(i));
        }
        assertEquals(true, listed);
    }
}
