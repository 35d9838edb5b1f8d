/*
 * Opens three report screens in a test desktop, sets their filters and clicks their buttons
 * through Screens. It checks the output against the rows ScreenRows seeds for this run. Daily VAT
 * is read from its result table, and the Flex Report from the text of the JasperPrint in its
 * viewer frame. Barcoding is read from its receipt table before and after the reprint filter.
 */
package form.report;

import static form.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import form.ScreenRows;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/** Daily VAT, Flex Report and Barcoding, opened as MainMDI opens them, on the rows of form.ScreenRows. */
public class ReportScreensTest extends ScreenRows {

    /**
     * The date of the seeded sale and receipts; each filter gets it as both start and end.
     */
    private static final java.sql.Date DATE = java.sql.Date.valueOf("2003-03-03");

    @Test
    public void dailyVATSplitsTheSaleIntoVatableAndExempt() throws Exception {
        DailyVATReport form = open(DailyVATReport::new, "Daily VAT");
        set(form, "startDateFilter", DATE);
        set(form, "endDateFilter", DATE);
        // An empty list means no message and no other dialog appeared while loading.
        assertEquals(List.of(), click(form, "Load"));
        JTable table = field(form, "resultTable");
        assertEquals(1, table.getRowCount());
        // Values of the columns after the first: the V line's 1120 (2 × 560) appears with 120 and
        // 1000, which sum back to it, and the E line's 300 appears twice.
        double[] expected = {1120, 0, 120, 0, 1000, 300, 0, 0, 300};
        for (int i = 0; i < expected.length; i++) {
            // The column name labels any failure; values are compared as doubles whatever numeric
            // type the model holds.
            assertEquals(table.getColumnName(i + 1), expected[i], ((Number) table.getValueAt(0, i + 1)).doubleValue(), 0.001);
        }
    }

    @Test
    public void flexReportShowsTheAmountsPerCustomerAndItem() throws Exception {
        FlexReport form = open(FlexReport::new, "Flex Report");
        // Pairs of combo field name and value: rows by customer name, columns by item description,
        // Amount as the measure, and the other levels None.
        String[] combos = {"row1Combo", "CustomerName", "row2Combo", "None", "row3Combo", "None", "col1Combo", "ItemDesc", "col2Combo", "None", "measureCombo", "Amount"};
        for (int i = 0; i < combos.length; i += 2) {
            set(form, combos[i], combos[i + 1]);
        }
        set(form, "fromDateField", DATE);
        set(form, "toDateField", DATE);
        assertEquals(List.of(), click(form, "Print"));
        List<String> texts = new ArrayList<>();
        for (Frame frame : Frame.getFrames()) {
            // The viewer frame is found by its title; isDisplayable skips frames that are already
            // disposed.
            if (frame.isDisplayable() && "FlexReport".equals(frame.getTitle())) {
                // jasperPrint is read by reflection from the viewer component at the top of the
                // frame's content pane.
                JasperPrint print = field(((JFrame) frame).getContentPane().getComponent(0), "jasperPrint");
                print.getPages().forEach(page -> texts(page.getElements(), texts));
                // Disposed on the event thread, so a later search does not find it.
                edit(frame::dispose);
            }
        }
        // Amounts print with grouping and two decimals, so 1120 appears as "1,120.00".
        assertTrue(texts.toString(), texts.containsAll(List.of(ID + " Customer", ID + "V", "1,120.00", ID + "E", "300.00")));
    }

    @Test
    public void barcodingListsTheReceiptsAndForReprintOnlyTodays() throws Exception {
        Barcoding form = open(Barcoding::new, "Barcoding");
        assertEquals(List.of(ID + "R1", ID + "R2"), receipts(field(form, "resultTable")));
        // Only R2 is paired with a withdrawal dated today, so the reprint filter keeps it alone.
        assertEquals(List.of(), click(form, "for Reprint"));
        assertEquals(List.of(ID + "R2"), receipts(field(form, "resultTable")));
    }

    // the table's receipts of the shared rows, each with its balance of 10
    private static List<String> receipts(JTable table) {
        List<String> receipts = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++) {
            // Column 2 holds the receipt number; only this run's receipts are kept, since the
            // table may list others.
            if (String.valueOf(table.getValueAt(i, 2)).startsWith(ID)) {
                receipts.add((String) table.getValueAt(i, 2));
                // Column 7 is compared with each seeded line's 10 received.
                assertEquals(10D, table.getValueAt(i, 7));
            }
        }
        // Sorting in natural order makes the result independent of the table's row order.
        receipts.sort(null);
        return receipts;
    }

    private static void texts(List<JRPrintElement> elements, List<String> texts) {
        for (JRPrintElement element : elements) {
            if (element instanceof JRPrintText) texts.add(((JRPrintText) element).getFullText());
            // Frames hold their own elements, so they are walked recursively to reach every text.
            if (element instanceof JRPrintFrame) texts(((JRPrintFrame) element).getElements(), texts);
        }
    }
}
