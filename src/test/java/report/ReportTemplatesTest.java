package report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static report.ReportFixture.DATE;

import common.LoginInfo;
import control.JasperViewPanel;
import entity.User;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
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

/** Fills every template through ReportLoader on the fixture rows and reads the viewer's print. */
@RunWith(Parameterized.class)
public class ReportTemplatesTest {

    interface Call {
        void run() throws Exception;
    }

    static EntityManager em;

    @BeforeClass
    public static void setUp() {
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        ReportFixture.insert(em);
        LoginInfo.setUser(em.find(User.class, "RPT-USR"));
    }

    @AfterClass
    public static void tearDown() {
        ReportFixture.delete(em);
    }

    @Parameters(name = "{index} {0}")
    public static Collection<Object[]> data() {
        List<String> none = Arrays.asList(), types = Arrays.asList("F", "T", "W"), wtypes = Arrays.asList("B", "L");
        java.sql.Date aged = java.sql.Date.valueOf("2031-04-30");
        return Arrays.asList(new Object[][]{
            {"SalesForce", "RPT Agent", (Call) () -> ReportLoader.showSalesReport(DATE, DATE, em)},
            {"PurchasesPerCustomer", "RPT-W1", (Call) () -> ReportLoader.showCustomerPurchases(DATE, "RPT-C", em)},
            {"PaymentsSummary_1", "RPT Supplier", (Call) () -> ReportLoader.showPayablesSummary(DATE, em)},
            {"ReceivingReportWithoutPO", "RPT Feeds", (Call) () -> ReportLoader.showReceivingReportWithoutPO("RPT-R1", em)},
            {"DeliverySlipLX", "RPT Customer", (Call) () -> ReportLoader.showSalesInvoice("RPT-W1", em)},
            {"DeliverySlipLX", "RPT Feeds", (Call) () -> ReportLoader.showSalesInvoiceLX("RPT-W1", em)},
            {"DeliverySlipPreprinted_New", "RPT Feeds", (Call) () -> ReportLoader.showSalesInvoiceNew("RPT-W1", em)},
            // Only sendSalesInvoice fills DeliverySlip; this is its map, shown instead of mailed.
            {"DeliverySlip", "RPT Customer", (Call) () -> ReportLoader.loadReport("DeliverySlip", new HashMap<>(java.util.Map.of("withdrawalNo", "RPT-W1", "preprinted", false)), em)},
            {"SalesVolumePerCustomer", "RPT Customer", (Call) () -> ReportLoader.showSalesVolumePerCustomer("RPT-CAT", DATE, em)},
            {"SalesVolumePerProduct", "RPT Feeds", (Call) () -> ReportLoader.showSalesVolumePerProduct(DATE, em)},
            {"StatementOfAccount", "RPT-W1", (Call) () -> ReportLoader.showStatementOfAccount("RPT-C", DATE, DATE, em)},
            {"SalesPerAgent", "RPT Customer", (Call) () -> ReportLoader.showSalesPerAgent("RPT-AG", DATE, DATE, "RPT-CAT", em)},
            {"PurchaseOrder", "RPT Supplier", (Call) () -> ReportLoader.showPurchaseOrder("RPT-PO1", em)},
            {"Label", "RPT Feeds", (Call) () -> ReportLoader.showLabels(Arrays.asList(-1L, ReportFixture.receivingID), Arrays.asList(-1L, ReportFixture.withdrawalID), em, "RPT")},
            {"DailyInventory", "RPT Feeds", (Call) () -> ReportLoader.showDailyInventory("L", DATE, em)},
            {"SIV-SOV", "RPT Feeds", (Call) () -> ReportLoader.showSIVSOV("Bags", DATE, DATE, agents(), none, none, none, types, none, none, none, wtypes, em)},
            {"SIV-SOV2", "RPT Feeds", (Call) () -> ReportLoader.showSIVSOV2("Amount", DATE, DATE, agents(), none, none, none, types, none, none, none, wtypes, em)},
            {"FlexReport", "RPT Customer", (Call) () -> ReportLoader.showFlexReport("CustomerName", "AreaCode", "None", "ItemDesc", "None", "Converted", DATE, DATE, agents(), none, none, none, types, none, none, none, wtypes, em)},
            {"Incoming", "RPT-P1", (Call) () -> ReportLoader.showIncoming(DATE, DATE, agents(), none, none, none, types, none, none, none, wtypes, em)},
            {"FDR", "RPT Feeds", (Call) () -> ReportLoader.showFDR("RPT-AG", DATE, em)},
            {"FDR_VET", "RPT Vet", (Call) () -> ReportLoader.showFDR_VET("RPT-AG", DATE, em)},
            {"FDR_EGG", "RPT Egg", (Call) () -> ReportLoader.showFDR_EGG("RPT-AG", DATE, em)},
            {"FDR_RICE", "RPT Rice", (Call) () -> ReportLoader.showFDR_RICE("RPT-AG", DATE, em)},
            {"Expenses", "RPT Expense", (Call) () -> ReportLoader.showExpensesDetail(DATE, DATE, em)},
            {"Payments", "RPT-P1", (Call) () -> ReportLoader.showPayments("RPT-AG", DATE, em)},
            {"Receivables", "RPT Customer", (Call) () -> ReportLoader.showReceivables(DATE, em)},
            {"YearlySummary", "March", (Call) () -> ReportLoader.showYearlySummary("2031", em)},
            {"Payables", "RPT-R1", (Call) () -> ReportLoader.showPayables(DATE, em)},
            {"AgingWithDetails", "RPT-W1", (Call) () -> ReportLoader.showAging(ReportFixture.agentID, null, aged, em)},
            {"StatementPerAgent", "RPT-W1", (Call) () -> ReportLoader.showAgentBalance(null, "RPT-C", em)},
            {"DailySales", "RPT-W1", (Call) () -> ReportLoader.showDailySales(DATE, em)},
        });
    }

    static List<Integer> agents() {
        return Arrays.asList(ReportFixture.agentID);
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
        call.run();
        JasperPrint print = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isDisplayable() && template.equals(f.getTitle())) {
                Field field = JasperViewPanel.class.getDeclaredField("jasperPrint");
                field.setAccessible(true);
                print = (JasperPrint) field.get(((JFrame) f).getContentPane().getComponent(0));
                f.dispose();
            }
        }
        assertNotNull("no report window for " + template, print);
        boolean shown = false;
        for (JRPrintPage page : print.getPages()) {
            shown |= text(page.getElements()).contains(expected);
        }
        assertTrue(template + " does not show " + expected, shown);
    }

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
