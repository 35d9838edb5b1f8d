/*
 * Opens the report screens as BaseReport forms on the ReportFixture rows, with every date set to
 * the fixture's and the customer, agent, category and agent type filters chosen, then checks what
 * they show. One test reads figures from the loaded result table, and another clicks each report
 * button and checks lines of the filled report. Two more check the LX print and the report
 * window's file errors. setUp inserts the fixture, changes two of its values, logs in as admin and
 * builds the filter values; tearDown removes the fixture.
 */
package report;

import static form.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static report.ReportFixture.DATE;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import control.JasperViewPanel;
import entity.Agent;
import entity.Category;
import entity.Customer;
import entity.User;
import form.Screens;
import form.report.Aging;
import form.report.BaseReport;
import form.report.Credit;
import form.report.CustomerList;
import form.report.Deliveries;
import form.report.ExpenseDetail;
import form.report.FlexReport;
import form.report.Inventory;
import form.report.PurchasesperCustomer;
import form.report.Receivables;
import form.report.Receiving;
import form.report.VATPurchases;
import form.report.VATReport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The report screens, opened as MainMDI.showMenu does, on the ReportFixture rows. */
public class ReportsMenuScreensTest {

    /**
     * Shared by setUp, the checks and tearDown.
     */
    static EntityManager em;
    /**
     * Values for components, keyed by name; Map.of takes no nulls, so a case clears a filter by
     * giving null itself.
     */
    static Map<String, Object> filters;

    @BeforeClass
    public static void setUp() {
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        ReportFixture.insert(em);
        em.getTransaction().begin();
        // R1's receiving line gets VatExpense 1 and RPT-C a credit limit of 5000, for the VAT
        // Purchases and Credit checks.
        for (String sql : new String[]{"receiving SET VatExpense = 1 WHERE ReceivingNo = 'RPT-R1'", "customer SET CreditLimit = 5000 WHERE CustomerCode = 'RPT-C'"}) {
            em.createNativeQuery("UPDATE " + sql).executeUpdate();
        }
        em.getTransaction().commit();
        // The native updates bypass the cache, so it is cleared before the entities are found.
        em.getEntityManagerFactory().getCache().evictAll();
        // The screens run as the admin user.
        LoginInfo.setUser(em.find(User.class, "admin"));
        filters = Map.of("customerField", em.find(Customer.class, "RPT-C"), "agentField", em.find(Agent.class, ReportFixture.agentID),
                "categoryField", em.find(Category.class, "RPT-CAT"), "agentTypeCombo", "RPT-AG");
    }

    @AfterClass
    public static void tearDown() {
        ReportFixture.delete(em);
    }

    @Test
    public void loadShowsTheInsertedRowsWithTheirFigures() throws Exception {
        em.getTransaction().begin();
        // The stock is read inside a transaction that is rolled back at once; 1290 is RPT-W1's
        // total, 700 + 300 + 40 + 250.
        double available = common.Inventory.getAvailableQuantity("RPT-F", "L", em), sales = 1290;
        em.getTransaction().rollback();
        double balance = em.find(Customer.class, "RPT-C").getBalance();
        // screen, title, key column, key, then column and figure pairs of the key's row
        Object[][] cases = {
            {Receiving.class, "Receiving", "RR #", "RPT-R1", "Item", "RPT Feeds", "Quantity", 11, "Amount", 1100},
            {Inventory.class, "Inventory", "Code", "RPT-F", "Balance", available},
            {ExpenseDetail.class, "Expenses", "RR #", "RPT-R2", "Expense", "RPT Expense", "Amount", 75},
            {CustomerList.class, "Customer List", "Code", "RPT-C", "Town", "RPT Town", "Type", "Farm", "Credit Limit", 5000},
            {VATPurchases.class, "VAT Purchases", "RR #", "RPT-R1", "Gross", 1100, "Input VAT", em.find(entity.Receiving.class, ReportFixture.receivingID).getVatAmount()},
            {VATReport.class, "VAT Report", "System #", "RPT-W1", "VAT Amount", sales * 0.12 / 1.12, "Total", sales},
            {Deliveries.class, "Sales", "Customer", "RPT Customer", "Quantity", 7, "Amount", 700},
            {Credit.class, "Credit", "Code", "RPT-C", "Balance", balance, "Available Credit", 5000 - balance},
            {Receivables.class, "Customer Transaction", "Transaction #", "RPT-W1", "Amount", sales + 200},
            {Aging.class, "Aging", "Invoice #", "RPT-W1", "0-30", sales - 200, "Balance", sales - 200},
        };
        // Each screen is opened and Load must show nothing; the test then finds the row whose key
        // column holds the key and compares each named column. For example, VAT Report expects
        // 1290 × 0.12 / 1.12 ≈ 138.21, and Aging expects 1290 − 200 = 1090.
        for (Object[] c : cases) {
            BaseReport form = open(c);
            assertTrue(c[1] + " showed a dialog", click(form, "Load").isEmpty());
            JTable table = find(form, JTable.class, "resultTable");
            int row = row(table, c[2], c[3]);
            for (int i = 4; i < c.length; i += 2) {
                // Columns are found by header name in the model, so the view's column order does
                // not matter.
                check(c[1] + " " + c[i], c[i + 1], table.getModel().getValueAt(row, ((AbstractTableModel) table.getModel()).findColumn((String) c[i])));
            }
            if (form instanceof Receivables) {
                // a double click drills into the invoice, payments included
                edit(() -> table.setRowSelectionInterval(row, row));
                // A synthetic double click (click count 2) on the selected row; the first thing it
                // shows must be the invoice dialog.
                JDialog dialog = (JDialog) run(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false))).get(0);
                JTable details = find(dialog, JTable.class, null);
                // Column 4 of the RPT-P1 row holds the payment as -200.
                check("payment", -200, details.getModel().getValueAt(row(details, "Transaction #", "RPT-P1"), 4));
            }
            edit(form::dispose);
        }
    }

    @Test
    public void reportButtonsOpenTheirReportsFilled() throws Exception {
        // screen, title, button, template, the texts it shows (split at |), then filters to set or, with true, buttons to click.
        // The feeds line kept 7 of 9; customer RPT-C2's town has no agents, its item no category and the receipts no area.
        Object[][] cases = {
            {Inventory.class, "Inventory", "Print", "DailyInventory", "RPT Feeds"},
            {ExpenseDetail.class, "Expenses", "Print", "Expenses", "RPT Expense"},
            // a date past the purchase's month: the purchases up to it
            {PurchasesperCustomer.class, "Customer Purchases", "Print", "PurchasesPerCustomer", "RPT-W1|7.00|17.00|1,290.00", "dateField", java.sql.Date.valueOf("2031-05-31")},
            {Receivables.class, "Customer Transaction", "Statement", "StatementOfAccount", "RPT-W1"},
            {Aging.class, "Aging", "Aging", "AgingWithDetails", "RPT-W1"},
            {Aging.class, "Aging", "Agent Balance", "StatementPerAgent", "RPT-W1"},
            {Aging.class, "Aging", "Payments", "Payments", "RPT-P1"},
            {Aging.class, "Aging", "Payments", "Payments", "RPT-P1|RPT-P2|215.00", "agentField", null},
            {Deliveries.class, "Sales", "Print", "SalesVolumePerCustomer", "RPT Customer|17.00|1,290.00|RPT Customer 2", "reportCombo", "Sales Volume per Customer", "categoryField", null},
            {Deliveries.class, "Sales", "Print", "SalesVolumePerProduct", "RPT Feeds|7.00", "reportCombo", "Sales Volume per Product"},
            {Deliveries.class, "Sales", "Print", "SalesPerAgent", "RPT Customer|17.00|1,290.00", "reportCombo", "Sales per Agent", "categoryField", null},
            // feeds are the items not of category VETMED: feeds, egg and rice
            {Deliveries.class, "Sales", "Print", "FDR", "RPT Feeds|7.00|14.00", "reportCombo", "FDR"},
            {Deliveries.class, "Sales", "Print", "FDR_VET", "RPT Vet", "reportCombo", "FDR Vetmed"},
            {Deliveries.class, "Sales", "Print", "FDR_EGG", "RPT Egg", "reportCombo", "FDR Egg"},
            {Deliveries.class, "Sales", "Print", "FDR_RICE", "RPT Rice", "reportCombo", "FDR Rice"},
            {Deliveries.class, "Sales", "Print", "YearlySummary", "March|14.00|21.00|1,330.00", "reportCombo", "Yearly Summary"},
            // every box ticked
            {FlexReport.class, "Flex Report", "Print", "FlexReport", "RPT Customer 2|7.00|4.00", "row1Combo", "CustomerName", "col1Combo", "ItemDesc"},
            {FlexReport.class, "Flex Report", "Print", "SIV-SOV", "RPT Nocat|11.00|7.00|4.00", "SIV SOV", true},
            {FlexReport.class, "Flex Report", "Print", "SIV-SOV2", "RPT Nocat|11.00|7.00|4.00", "SIV SOV 2 Months Summary", true},
            {FlexReport.class, "Flex Report", "Print", "Incoming", "RPT-P1|RPT-P2", "Incoming", true},
        };
        // Pairs are read from index 5: the value true means click the named button, and any other
        // value, null included, is set on the named component.
        for (Object[] c : cases) {
            BaseReport form = open(c);
            for (int i = 5; i < c.length; i += 2) {
                if (c[i + 1] == Boolean.TRUE) click(form, (String) c[i]); else set(form, (String) c[i], c[i + 1]);
            }
            assertTrue(c[3] + " showed a dialog", click(form, (String) c[2]).isEmpty());
            // Each expected piece must equal a whole line of the report text. FDR's 14.00 is 7 + 2
            // + 5 for feeds, egg and rice; YearlySummary's 21.00 is 17 + 4 and its 1,330.00 is
            // 1290 + 40; the cleared-agent Payments total 215.00 is 200 + 15.
            List<String> texts = Arrays.asList(report((String) c[3]).split("\n"));
            assertTrue(c[3] + " shows " + texts, texts.containsAll(Arrays.asList(((String) c[4]).split("\\|"))));
            edit(form::dispose);
        }
    }

    @Test
    public void printLXEndsItsTransactionAndRemovesItsTextFile() throws Exception {
        // Files present before are allowed; a new temp….txt name left afterwards fails the test.
        File tmp = new File(System.getProperty("java.io.tmpdir"));
        List<String> before = Arrays.asList(tmp.list());
        BaseReport form = open(new Object[]{Deliveries.class, "Sales"});
        set(form, "reportCombo", "Sales Volume per Customer");
        // printed, or a message where no printer is set up
        click(form, "Print LX");
        // The screen's EntityManager must have no open transaction after the print, whether the
        // print succeeded or not.
        assertFalse(form.getBaseEntityManager().getTransaction().isActive());
        for (String name : tmp.list()) {
            assertTrue(name + " left behind", before.contains(name) || !name.matches("temp.*\\.txt"));
        }
        edit(form::dispose);
    }

    @Test
    public void reportWindowSaysWhenItCannotWriteTheFile() throws Exception {
        // Print opens the DailyInventory window, which stays open after the screen is closed.
        BaseReport form = open(new Object[]{Inventory.class, "Inventory"});
        click(form, "Print");
        edit(form::dispose);
        Frame report = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isDisplayable() && "DailyInventory".equals(f.getTitle())) report = f;
        }
        // A path inside a folder that does not exist, so neither file can be written.
        String missing = new File(System.getProperty("java.io.tmpdir"), "no-such-folder/report").getPath();
        // Each export given that path must show exactly one message.
        assertEquals("PDF", 1, click(report, "PDF", missing).size());
        assertEquals("Excel", 1, click(report, "Excel", missing).size());
        edit(report::dispose);
    }

    // opens the screen with every date at the fixture's and its customer, agent and category chosen
    private static BaseReport open(Object[] c) throws Exception {
        // The screen class is built through its no-argument constructor.
        BaseReport form = Screens.open(() -> (BaseReport) ((Class) c[0]).getConstructor().newInstance(), (String) c[1]);
        edit(() -> {
            for (Component k : all(form)) {
                // && binds tighter than ||, so every date chooser and every lookup is set (a
                // lookup not in filters to null), while a combo is set only when its name is a
                // key; String.valueOf allows components with no name.
                if (k instanceof JDateChooser || k instanceof BaseLookup || k instanceof JComboBox && filters.containsKey(String.valueOf(k.getName()))) {
                    set(k, k instanceof JDateChooser ? DATE : filters.get(k.getName()));
                }
            }
        });
        return form;
    }

    /**
     * Collects every component under the container, depth first, including nested ones.
     */
    private static List<Component> all(Container container) {
        List<Component> found = new ArrayList<>();
        for (Component k : container.getComponents()) {
            found.add(k);
            if (k instanceof Container) found.addAll(all((Container) k));
        }
        return found;
    }

    /**
     * Returns the first model row whose value under the named header equals the key, and fails the
     * test when there is none.
     */
    private static int row(JTable table, Object column, Object key) {
        int index = ((AbstractTableModel) table.getModel()).findColumn((String) column);
        for (int row = 0; row < table.getModel().getRowCount(); row++) {
            if (key.equals(table.getModel().getValueAt(row, index))) return row;
        }
        throw new AssertionError(key + " not shown");
    }

    /**
     * Numbers compare as doubles within 0.005, so 11 matches 11.0 and figures rounded to cents
     * pass.
     */
    private static void check(String message, Object expected, Object shown) {
        if (expected instanceof Number) {
            assertEquals(message, ((Number) expected).doubleValue(), ((Number) shown).doubleValue(), 0.005);
        } else {
            assertEquals(message, expected, shown);
        }
    }

    // the text of the report window of that template, closed
    private static String report(String template) throws Exception {
        // Takes the first window of that template, reads its print as ReportTemplatesTest does,
        // closes the window on the event thread, and joins the text of all pages.
        for (Frame f : Frame.getFrames()) {
            if (f.isDisplayable() && template.equals(f.getTitle())) {
                Field field = JasperViewPanel.class.getDeclaredField("jasperPrint");
                field.setAccessible(true);
                JasperPrint print = (JasperPrint) field.get(((JFrame) f).getContentPane().getComponent(0));
                edit(f::dispose);
                StringBuilder sb = new StringBuilder();
                for (JRPrintPage page : print.getPages()) {
                    sb.append(ReportTemplatesTest.text(page.getElements()));
                }
                return sb.toString();
            }
        }
        throw new AssertionError("no report window for " + template);
    }
}
