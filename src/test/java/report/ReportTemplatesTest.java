/*
 * Fills report templates through ReportLoader on the ReportFixture rows and checks the text of
 * each shown report. The fixture is inserted once for all cases and removed after them. Each case
 * calls one loader method, finds the open window titled with the template, reads the JasperPrint
 * out of its JasperViewPanel by reflection, closes the window, and looks for the expected text on
 * any page.
 */
package report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static report.ReportFixture.DATE;

import control.JasperViewPanel;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JFrame;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/** Fills the templates no report screen test fills, through ReportLoader on the fixture rows, and reads the viewer's print. */
@RunWith(Parameterized.class)
public class ReportTemplatesTest {

    /**
     * A call that may throw a checked exception, which Runnable does not allow.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * Shared by setUp, tearDown and every loader call.
     */
    static EntityManager em;

    @BeforeClass
    public static void setUp() {
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        ReportFixture.insert(em);
    }

    @AfterClass
    public static void tearDown() {
        ReportFixture.delete(em);
    }

    /**
     * The index keeps the two DeliverySlipLX cases apart. "17.00" is 7 + 3 + 2 + 5 received on
     * RPT-W1, and "7.00" is the feeds kept.
     */
    @Parameters(name = "{index} {0}")
    public static Collection<Object[]> data() {
        // the quantities kept after the return of 2 of the 9 feeds
        return Arrays.asList(new Object[][]{
            {"SalesForce", "17.00", (Call) () -> ReportLoader.showSalesReport(DATE, DATE, em)},
            {"PaymentsSummary_1", "RPT Supplier", (Call) () -> ReportLoader.showPayablesSummary(DATE, em)},
            {"ReceivingReportWithoutPO", "RPT Feeds", (Call) () -> ReportLoader.showReceivingReportWithoutPO("RPT-R1", em)},
            {"DeliverySlipLX", "RPT Customer", (Call) () -> ReportLoader.showSalesInvoice("RPT-W1", em)},
            {"DeliverySlipLX", "RPT Feeds", (Call) () -> ReportLoader.showSalesInvoiceLX("RPT-W1", em)},
            {"DeliverySlipPreprinted_New", "RPT Feeds", (Call) () -> ReportLoader.showSalesInvoiceNew("RPT-W1", em)},
            {"PurchaseOrder", "RPT Supplier", (Call) () -> ReportLoader.showPurchaseOrder("RPT-PO1", em)},
            {"Label", "RPT Feeds", (Call) () -> ReportLoader.showLabels(Arrays.asList(-1L, ReportFixture.receivingID), Arrays.asList(-1L, ReportFixture.withdrawalID), em, "RPT")},
            {"Receivables", "RPT Customer", (Call) () -> ReportLoader.showReceivables(DATE, em)},
            {"Payables", "RPT-R1", (Call) () -> ReportLoader.showPayables(DATE, em)},
            {"DailySales", "7.00", (Call) () -> ReportLoader.showDailySales(DATE, em)},
        });
    }

    private final String template;
    private final String expected;
    private final Call call;

    public ReportTemplatesTest(String template, String expected, Call call) {
        this.template = template;
        this.expected = expected;
        this.call = call;
    }

    @Test
    public void fillsAndShowsTheInsertedRows() throws Exception {
        // The loader opens its report window.
        call.run();
        JasperPrint print = null;
        // Every displayable frame with the template's title is read and closed; the last one gives
        // the print.
        for (Frame f : Frame.getFrames()) {
            if (f.isDisplayable() && template.equals(f.getTitle())) {
                // jasperPrint is private, so it is read by reflection from the panel at the
                // frame's first content position.
                Field field = JasperViewPanel.class.getDeclaredField("jasperPrint");
                field.setAccessible(true);
                print = (JasperPrint) field.get(((JFrame) f).getContentPane().getComponent(0));
                f.dispose();
            }
        }
        assertNotNull("no report window for " + template, print);
        boolean shown = false;
        for (JRPrintPage page : print.getPages()) {
            // A match on any page is enough.
            shown |= text(page.getElements()).contains(expected);
        }
        assertTrue(template + " does not show " + expected, shown);
    }

    /**
     * Joins the full text of every text element, one per line, descending into frames; other
     * elements add nothing.
     */
    static String text(List<JRPrintElement> elements) {
        StringBuilder sb = new StringBuilder();
        for (JRPrintElement e : elements) {
            if (e instanceof JRPrintText) {
                sb.append(((JRPrintText) e).getFullText()).append('\n');
            } else if (e instanceof JRPrintFrame) {
                sb.append(text(((JRPrintFrame) e).getElements()));
            }
        }
        return sb.toString();
    }
}
