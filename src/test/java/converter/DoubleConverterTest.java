package converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DoubleConverterTest {

    @Test
    public void writesBackADouble() {
        DoubleConverter converter = new DoubleConverter();
        assertEquals(2.5, converter.convertForward(2.5));
        // a formatted field commits a Long for whole numbers
        assertEquals(5.0, converter.convertReverse(5L));
    }
}
