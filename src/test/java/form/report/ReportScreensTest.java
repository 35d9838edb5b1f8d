package form.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import form.Screens;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/** Daily VAT, Flex Report and Barcoding, opened as MainMDI opens them, on the rows of form.Screens. */
public class ReportScreensTest extends Screens {

    private static final java.sql.Date DATE = java.sql.Date.valueOf("2003-03-03");

    @Test
    public void dailyVATSplitsTheSaleIntoVatableAndExempt() throws Exception {
        DailyVATReport form = open(new DailyVATReport(), "Daily VAT");
        ((JDateChooser) field(form, "startDateFilter")).setDate(DATE);
        ((JDateChooser) field(form, "endDateFilter")).setDate(DATE);
        assertEquals(List.of(), click(form, "Load"));
        JTable table = field(form, "resultTable");
        assertEquals(1, table.getRowCount());
        double[] expected = {1120, 0, 120, 0, 1000, 300, 0, 0, 300};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(table.getColumnName(i + 1), expected[i], ((Number) table.getValueAt(0, i + 1)).doubleValue(), 0.001);
        }
    }

    @Test
    public void flexReportShowsTheAmountsPerCustomerAndItem() throws Exception {
        FlexReport form = open(new FlexReport(), "Flex Report");
        String[] combos = {"row1Combo", "CustomerName", "row2Combo", "None", "row3Combo", "None", "col1Combo", "ItemDesc", "col2Combo", "None", "measureCombo", "Amount"};
        for (int i = 0; i < combos.length; i += 2) {
            ((JComboBox) field(form, combos[i])).setSelectedItem(combos[i + 1]);
        }
        ((JDateChooser) field(form, "fromDateField")).setDate(DATE);
        ((JDateChooser) field(form, "toDateField")).setDate(DATE);
        assertEquals(List.of(), click(form, "Print"));
        List<String> texts = new ArrayList<>();
        for (Frame frame : Frame.getFrames()) {
            if (frame.isDisplayable() && "FlexReport".equals(frame.getTitle())) {
                JasperPrint print = field(((JFrame) frame).getContentPane().getComponent(0), "jasperPrint");
                print.getPages().forEach(page -> texts(page.getElements(), texts));
                frame.dispose();
            }
        }
        assertTrue(texts.toString(), texts.containsAll(List.of(ID + " Customer", ID + "V", "1,120.00", ID + "E", "300.00")));
    }

    @Test
    public void barcodingListsTheReceiptsAndForReprintOnlyTodays() throws Exception {
        Barcoding form = open(new Barcoding(), "Barcoding");
        assertEquals(List.of(ID + "R1", ID + "R2"), receipts(field(form, "resultTable")));
        assertEquals(List.of(), click(form, "for Reprint"));
        assertEquals(List.of(ID + "R2"), receipts(field(form, "resultTable")));
    }

    // the table's receipts of the shared rows, each with its balance of 10
    private static List<String> receipts(JTable table) {
        List<String> receipts = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++) {
            if (String.valueOf(table.getValueAt(i, 2)).startsWith(ID)) {
                receipts.add((String) table.getValueAt(i, 2));
                assertEquals(10D, table.getValueAt(i, 7));
            }
        }
        receipts.sort(null);
        return receipts;
    }

    private static void texts(List<JRPrintElement> elements, List<String> texts) {
        for (JRPrintElement element : elements) {
            if (element instanceof JRPrintText) texts.add(((JRPrintText) element).getFullText());
            if (element instanceof JRPrintFrame) texts(((JRPrintFrame) element).getElements(), texts);
        }
    }
}
