/*
 * Builds parameter maps for compiled JasperReports templates and sends each filled report to one
 * of three outputs: an on-screen viewer, a plain-text job on the default printer, or a PDF
 * attached to an SMTP message. Each public entry point puts its arguments under the parameter
 * names its report expects and calls loadReport, printReportLX300 or sendEmail. Those three load
 * "report/<name>.jasper" from the classpath and fill it over the JDBC connection unwrapped from
 * the given EntityManager. They share one transaction rule: begin a transaction only when none is
 * active, and roll back only the one they began, so a caller's open transaction is left as it was.
 * Entry points differ in error handling: many swallow every exception, some show it in a dialog,
 * and others declare JRException or I/O errors and pass them on.
 */
package report;

import common.LoginInfo;

import control.JasperViewPanel;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.imageio.ImageIO;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;

/**
 * Has no fields and every member is static, so calls share no state beyond the EntityManager they
 * are given and the system properties that sendEmail writes.
 */
public class ReportLoader {

    /**
     * Here and in the other show methods wrapped in try/catch, every failure is swallowed silently;
     * the caller gets no signal that the report did not appear.
     */
    public static void showSalesReport(Date start, Date end, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            // Keys must match the parameter names declared in the .jasper file, and they are
            // matched case-sensitively: this report takes StartDate and EndDate, while
            // showSalesPerAgent passes startDate and endDate.
            map.put("StartDate", start);
            map.put("EndDate", end);
            loadReport("SalesForce", map, manager);
        } catch (Exception e) {
        }

    }

    public static void showCustomerPurchases(Date date, String customer, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("date", date);
            map.put("customer", customer);
            // getSystemResourceAsStream returns null when form/logo.jpg is not on the classpath,
            // and ImageIO.read then throws IllegalArgumentException, which the catch below
            // swallows, so no report appears.
            Image logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("form/logo.jpg"));
            // The image goes under lower-case logo here but under Logo in showStatementOfAccount
            // and showPurchaseOrder; each key has to match its own report.
            map.put("logo", logo);
            loadReport("PurchasesPerCustomer", map, manager);
        } catch (Exception e) {
        }

    }

    public static void showPayablesSummary(Date date, EntityManager manager) {
        HashMap map = new HashMap();
        map.put("date", date);
        try {
            // loadReport passes on only JRException, so this narrower catch still silences the
            // fill failures that loadReport reports.
            loadReport("PaymentsSummary_1", map, manager);
        } catch (JRException e) {
        }
    }

    /**
     * Fills from the rows of a Swing TableModel instead of the database, with an empty parameter
     * map, so no EntityManager or transaction is involved; a JRException here propagates without
     * being printed.
     */
    public static void loadReport(String reportname, TableModel theModel) throws JRException {
        JasperReport report = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportname + ".jasper"));
        JasperPrint print = JasperFillManager.fillReport(report, new HashMap(), new JRTableModelDataSource(theModel));
        print.setName(reportname);
        JasperViewPanel.viewReport(print);
    }

    /**
     * Fills a compiled report from "report/<reportname>.jasper" against the JDBC connection behind
     * the EntityManager and shows it in the viewer. Every exception is caught and its message
     * printed; a JRException is then passed on to the caller.
     */
    public static void loadReport(String reportname, HashMap map, EntityManager manager) throws JRException {
        // Records whether this call opened the transaction, so the rollbacks below never end a
        // transaction the caller began.
        boolean transactionStarted = false;
        try {
            if (!manager.getTransaction().isActive()) {
                manager.getTransaction().begin();
                transactionStarted = true;
            }
            JasperReport report = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportname + ".jasper"));
            // Sets the JasperReports property that makes XLS exports of this report detect numeric
            // and date cell types instead of writing text; it changes only the loaded report
            // object, not the .jasper resource.
            report.getPropertiesMap().setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
            // Copies the template's own ignore-pagination flag into the fill parameters; the put
            // writes into the caller's map, so that map still holds this key after the call.
            map.put("IS_IGNORE_PAGINATION", report.isIgnorePagination());
            // The JDBC connection is unwrapped while a transaction is active, whether the caller's
            // or the one begun above, and the report runs its own query on it using the values in
            // map.
            JasperPrint print = JasperFillManager.fillReport(report, map, manager.unwrap(Connection.class));
            print.setName(reportname);
            JasperViewPanel.viewReport(print);
            // A transaction started here is rolled back rather than committed, so filling a report
            // never persists anything; the catch rolls it back too.
            if (transactionStarted) {
                manager.getTransaction().rollback();
            }
        } catch (Exception e) {
            // isActive is checked again so that, if the rollback above is what threw, no second
            // rollback is tried on a transaction that is no longer active.
            if (transactionStarted && manager.getTransaction().isActive()) {
                manager.getTransaction().rollback();
            }
            System.out.println(e.getMessage());
            if (e instanceof JRException) {
                throw (JRException) e;
            }
        }
    }

    /**
     * Exports the filled report as a character grid in which each cell covers charwidth by
     * charheight pixels of the page, so smaller values give more columns and lines: a
     * 600-pixel-wide page gives 100 columns at width 6 and 120 at width 5.
     */
    private static void printReportLX300(String reportname, HashMap map, EntityManager manager, float charwidth, float charheight) throws JRException, IOException, PrintException {
        boolean transactionStarted = false;
        // The transaction is begun before the try, so the finally below rolls back a transaction
        // this call opened even when loading or filling throws.
        if (!manager.getTransaction().isActive()) {
            manager.getTransaction().begin();
            transactionStarted = true;
        }
        File tempFile = null;
        try {
            JasperReport report = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportname + ".jasper"));
            // The template is filled before the temporary file is created, so a fill failure
            // leaves no file on disk.
            JasperPrint print = JasperFillManager.fillReport(report, map, manager.unwrap(Connection.class));
            // The temporary text file is deleted by printFile after the print job, and below if
            // export or printing throws.
            tempFile = File.createTempFile("temp", ".txt");
            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, print);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, tempFile);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, charwidth);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, charheight);
            exporter.exportReport();
            printFile(tempFile);
        } finally {
            if (tempFile != null) {
                // After printFile has already removed the file, this delete just returns false,
                // and the result is ignored.
                tempFile.delete();
            }
            // As in loadReport, a transaction opened here is rolled back after printing, also if
            // any step above throws.
            if (transactionStarted && manager.getTransaction().isActive()) {
                manager.getTransaction().rollback();
            }
        }
    }

    /**
     * The filled report is attached as a PDF named after fileInfo, after the body part. A
     * MessagingException while building or sending is passed on to the caller.
     */
    private static void sendEmail(String reportname, HashMap map, EntityManager manager, String fileInfo, String name) throws JRException, IOException, PrintException, NoSuchProviderException, MessagingException {
        // Follows the same transaction rule as loadReport: begin only when none is active, and
        // roll back only that transaction in the finally.
        boolean transactionStarted = false;
        if (!manager.getTransaction().isActive()) {
            manager.getTransaction().begin();
            transactionStarted = true;
        }
        try {
            JasperReport report = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportname + ".jasper"));

            JasperPrint print = JasperFillManager.fillReport(report, map, manager.unwrap(Connection.class));

            // Host, user, password and port are read from the system properties smtp.host,
            // smtp.user, smtp.password and smtp.port, each with a fallback; Integer.getInteger
            // also falls back to 587 when smtp.port is not a valid integer.
            String host = System.getProperty("smtp.host", "smtp.gmail.com");
            String to = "recipient@mail.example";
            String from = "sender@mail.example";
            String username = System.getProperty("smtp.user", "sender");
            String password = System.getProperty("smtp.password", "<SMTP_PASSWORD>");
            int port = Integer.getInteger("smtp.port", 587);

            String messageText = "I am sending a message using the"
                    + " JavaMail API.\nHere type your message.";
            boolean sessionDebug = false;

            // Create some properties and get the default Session.
            Properties props = System.getProperties();
            // props is the JVM's own system Properties object, so these puts change the mail
            // settings for the whole process; the port is stored as an Integer, not a String.
            props.put("mail.host", host);
            props.put("mail.transport.protocol", "smtp");
            // With auth and starttls enabled, the transport logs in and upgrades the connection to
            // TLS before it sends.
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.starttls.enable", "true");
            props.put("mail.smtp.port", port);

            // getDefaultInstance returns the process-wide default Session, built from props on the
            // first call only; later calls get that same session even if the properties have
            // changed.
            Session session = Session.getDefaultInstance(props);

            // Instantiate a new MimeMessage and fill it with the
            // required information.
            MimeMessage msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(from));
            msg.setSender(new InternetAddress(from));
            StringBuilder sbf = new StringBuilder();
            sbf.append("test").append(" | ");
            msg.setSubject(sbf.toString());
            // Create the message part
            MimeBodyPart messageBodyPart = new MimeBodyPart();
            StringBuilder sb = new StringBuilder();
            // name goes into the greeting as given; StringBuilder.append turns a null name into
            // the text null.
            sb.append("To: ").append(name).append("\r\n\r\n");
            // Fill the message
            sb.append("\r\n\r\nPlease see attached file.\r\n\r\n");

            // Create a Mutlipart
            Multipart multipart = new MimeMultipart();

            // Add part one
            multipart.addBodyPart(messageBodyPart);

            // Part two is attachment
            MimeBodyPart attachmentPart = new MimeBodyPart();
            // exportReportToPdf renders the whole filled report into a byte array in memory, and
            // that array becomes the attachment.
            attachmentPart.setDataHandler(new DataHandler(new ByteArrayDataSource(JasperExportManager.exportReportToPdf(print), "application/pdf")));
            // fileInfo names the attachment; sendSalesInvoice passes the withdrawal number, so
            // W-100 becomes W-100.pdf.
            attachmentPart.setFileName(fileInfo + ".pdf");

            multipart.addBodyPart(attachmentPart);
            sb.append("\r\n\r\nNote: This is a system generated message.");
            // Put parts in message
            messageBodyPart.setText(sb.toString());
            msg.setContent(multipart);
            // The String form of setRecipients parses its argument as a comma-separated address
            // list.
            msg.setRecipients(Message.RecipientType.TO, to);

            Transport t = session.getTransport();
            // connect uses the explicit host, port and credentials; the inner finally closes the
            // transport even when sending fails.
            t.connect(host, port, username, password);
            try {
                t.sendMessage(msg, msg.getRecipients(Message.RecipientType.TO));
            } finally {
                t.close();
            }

        } finally {
            System.gc();
            if (transactionStarted && manager.getTransaction().isActive()) {
                manager.getTransaction().rollback();
            }
        }
    }

    /**
     * Sends the file to the default print service with an autosensed flavor.
     * lookupDefaultPrintService returns null when no default printer exists, which is reported as
     * a PrintException.
     */
    private static void printFile(File tempFile) throws PrintException, IOException {
        // AUTOSENSE leaves it to the print service to detect the format of the raw byte stream
        // read from the text file.
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        if (printService == null) {
            throw new PrintException("No default printer");
        }
        DocPrintJob job = printService.createPrintJob();
        // The input stream is closed after the print job, before the delete at the end, whose
        // result is not checked.
        FileInputStream fis = new FileInputStream(tempFile);
        try {
            Doc doc = new SimpleDoc(fis, flavor, null);
            job.print(doc, pras);
        } finally {
            fis.close();
        }
        tempFile.delete();
    }

    public static void showReceivingReportWithoutPO(String receivingno, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("receivingNo", receivingno);
            loadReport("ReceivingReportWithoutPO", map, manager);
        } catch (Exception e) {
        }

    }
    
    public static void printReceivingReportWithoutPO(String receivingno, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("receivingNo", receivingno);
            // Prints the same report that showReceivingReportWithoutPO displays, as text on a 6 by
            // 12 pixel character grid; a failure is shown in a dialog instead of being swallowed.
            printReportLX300("ReceivingReportWithoutPO", map, manager, 6f, 12f);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }

    public static void showSalesInvoice(String withdrawalno, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNo", withdrawalno);
            // Fills the same DeliverySlipLX template as showSalesInvoiceLX; the preprinted flag,
            // TRUE here and FALSE there, is the only difference.
            map.put("preprinted", Boolean.TRUE);
            loadReport("DeliverySlipLX", map, manager);
        } catch (Exception e) {
        }

    }
    
    public static void showSalesInvoiceNew(String withdrawalno, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNo", withdrawalno);
            map.put("preprinted", Boolean.TRUE);
            // Uses the separate DeliverySlipPreprinted_New template with the same two parameters
            // as showSalesInvoice.
            loadReport("DeliverySlipPreprinted_New", map, manager);
        } catch (Exception e) {
        }

    }
    public static void showSalesInvoiceLX(String withdrawalno, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNo", withdrawalno);
            map.put("preprinted", Boolean.FALSE);
            loadReport("DeliverySlipLX", map, manager);
        } catch (Exception e) {
        }

    }
    
    public static void printSalesInvoice(String withdrawalno, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNo", withdrawalno);
            map.put("preprinted", Boolean.FALSE);
            // Prints the preprinted=FALSE form of DeliverySlipLX as text; errors appear in a
            // dialog.
            printReportLX300("DeliverySlipLX", map, manager, 6f, 12f);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }
    public static void showSalesVolumePerCustomer(String category, Date date, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("categoryCode", category);
            map.put("period", date);
            loadReport("SalesVolumePerCustomer", map, manager);
        } catch (Exception e) {
        }

    }
    
    public static void showSalesVolumePerProduct(Date date, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("period", date);
            loadReport("SalesVolumePerProduct", map, manager);
        } catch (Exception e) {
        }

    }
    
    /**
     * Unlike the other print entry points, this one does not catch failures; JRException,
     * IOException and PrintException all reach the caller.
     */
    public static void printSalesVolumePerCustomer(String category, Date date, EntityManager manager) throws JRException, IOException, PrintException {
            HashMap map = new HashMap();
            map.put("categoryCode", category);
            map.put("period", date);
            // 5 by 8 pixel cells fit more characters per line and more lines per page than the 6
            // by 12 used for the slips.
            printReportLX300("SalesVolumePerCustomer", map, manager, 5f, 8f);
    }
    
    public static void printSalesVolumePerProduct(Date date, EntityManager manager) throws JRException, IOException, PrintException {
            HashMap map = new HashMap();
            map.put("period", date);
            printReportLX300("SalesVolumePerProduct", map, manager, 5f, 8f);
    }
    public static void showStatementOfAccount(String customerCode, Date fromDate, Date toDate, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("fromDate", fromDate);           
            map.put("toDate", toDate);
            // If LoginInfo.getUser() returns null, the resulting NullPointerException is caught
            // below and no statement is shown.
            map.put("preparedBy", LoginInfo.getUser().toString());
            // The logo is read from report/logo.jpg, a different classpath path from the
            // form/logo.jpg used by showCustomerPurchases and showPurchaseOrder.
            Image logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            map.put("Logo", logo);
            loadReport("StatementOfAccount", map, manager);
        } catch (Exception ex) {
        }
    }
    
   public static void showSalesPerAgent(String agent, Date from, Date to, String category, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            // The agent argument goes under agentType, and the dates under lower-camel-case
            // startDate and endDate.
            map.put("agentType", agent);
            map.put("startDate", from);           
            map.put("endDate", to);
            map.put("category", category);
            loadReport("SalesPerAgent", map, manager);
        } catch (Exception ex) {
        }
    }

    /**
     * An exception from reading the logo or a JRException from loadReport propagates to the
     * caller.
     */
    public static void showPurchaseOrder(String poNo, EntityManager manager) throws JRException, IOException {
        HashMap map;
        map = new HashMap();
        map.put("purchasingNo", poNo);
        Image logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("form/logo.jpg"));
        map.put("Logo", logo);
        loadReport("PurchaseOrder", map, manager);
    }
    
    public static void sendSalesInvoice(String withdrawalno, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNo", withdrawalno);
            map.put("preprinted", Boolean.FALSE);
            // Sends the DeliverySlip template, not the DeliverySlipLX used for showing and
            // printing; the withdrawal number also names the PDF. Any failure, including a
            // connection or login error, is shown in a dialog.
            ReportLoader.sendEmail("DeliverySlip", map, manager, withdrawalno, "Alex");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Both id lists are passed to the report as List objects, and the user name goes under the
     * capitalised key User; a JRException reaches the caller.
     */
    public static void showLabels(List<Long> receivingIds, List<Long> withdrawalIds, EntityManager manager, String user) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingList", receivingIds);
        map.put("withdrawalList", withdrawalIds);
        map.put("User", user);
        loadReport("Label", map, manager);
    }

    public static void showDailyInventory(String type, Date date, EntityManager manager) throws JRException {
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("date", date);
        loadReport("DailyInventory", map, manager);
    }

    /**
     * Each filter list goes into the map unchanged, null included, under a key that sometimes
     * differs from the argument name: customerTypes becomes customertypes and withdrawalGroups
     * becomes withdrawaltypes.
     */
    public static void showSIVSOV(String type, Date startDate, Date endDate, List agents, List areas, List categories, List customers, List customerTypes, List items, List itemgroups, List towns, List withdrawalGroups, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("measure", type);
            map.put("fromDate", startDate);
            map.put("toDate", endDate);
            map.put("agents", agents);
            map.put("areas", areas);
            map.put("categories", categories);
            map.put("customers", customers);
            map.put("customertypes", customerTypes);
            map.put("items", items);
            map.put("itemgroups", itemgroups);
            map.put("towns", towns);
            map.put("withdrawaltypes", withdrawalGroups);
            loadReport("SIV-SOV", map, manager);
        } catch (Exception e) {
        }
    }
    /**
     * Takes the same arguments and fills the same keys as showSIVSOV; only the template, SIV-SOV2,
     * differs.
     */
    public static void showSIVSOV2(String type, Date startDate, Date endDate, List agents, List areas, List categories, List customers, List customerTypes, List items, List itemgroups, List towns, List withdrawalGroups, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("measure", type);
            map.put("fromDate", startDate);
            map.put("toDate", endDate);
            map.put("agents", agents);
            map.put("areas", areas);
            map.put("categories", categories);
            map.put("customers", customers);
            map.put("customertypes", customerTypes);
            map.put("items", items);
            map.put("itemgroups", itemgroups);
            map.put("towns", towns);
            map.put("withdrawaltypes", withdrawalGroups);
            loadReport("SIV-SOV2", map, manager);
        } catch (Exception e) {
        }
    }
    
    /**
     * Like the sibling filter methods, a failure to fill the report is caught here.
     */
    public static void showFlexReport(String row1, String row2, String row3, String col1, String col2, String measure, Date startDate, Date endDate, List agents, List areas, List categories, List customers, List customerTypes, List items, List itemgroups, List towns, List withdrawalGroups, EntityManager manager) {
        // The row and column selectors and the measure go in as given, next to the same filter
        // keys that showSIVSOV uses.
        HashMap map = new HashMap();
            map.put("row1", row1);
            map.put("row2", row2);
            map.put("row3", row3);
            map.put("col1", col1);
            map.put("col2", col2);
            map.put("measure", measure);
            map.put("fromDate", startDate);
            map.put("toDate", endDate);
            map.put("agents", agents);
            map.put("areas", areas);
            map.put("categories", categories);
            map.put("customers", customers);
            map.put("customertypes", customerTypes);
            map.put("items", items);
            map.put("itemgroups", itemgroups);
            map.put("towns", towns);
            map.put("withdrawaltypes", withdrawalGroups);
        try {
            loadReport("FlexReport", map, manager);
        } catch (JRException e) {
        }
    }

    /**
     * Uses the same filter keys as showSIVSOV, without measure.
     */
    public static void showIncoming(Date startDate, Date endDate, List agents, List areas, List categories, List customers, List customerTypes, List items, List itemgroups, List towns, List withdrawalGroups, EntityManager manager) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("fromDate", startDate);
            map.put("toDate", endDate);
            map.put("agents", agents);
            map.put("areas", areas);
            map.put("categories", categories);
            map.put("customers", customers);
            map.put("customertypes", customerTypes);
            map.put("items", items);
            map.put("itemgroups", itemgroups);
            map.put("towns", towns);
            map.put("withdrawaltypes", withdrawalGroups);
            loadReport("Incoming", map, manager);
        } catch (Exception e) {
        }
    }
    /**
     * The agent argument is stored under the key type; the four FDR methods differ only in the
     * template they fill.
     */
    public static void showFDR(String agent, Date date, EntityManager manager){
         HashMap map;
        try {
            map = new HashMap();
            map.put("type", agent);
            map.put("date", date);
            loadReport("FDR", map, manager);
        } catch (Exception e) {
        }
    }
    
    public static void showFDR_VET(String agent, Date date, EntityManager manager){
         HashMap map;
        try {
            map = new HashMap();
            map.put("type", agent);
            map.put("date", date);
            loadReport("FDR_VET", map, manager);
        } catch (Exception e) {
        }
    }
    
    public static void showFDR_EGG(String agent, Date date, EntityManager manager){
         HashMap map;
        try {
            map = new HashMap();
            map.put("type", agent);
            map.put("date", date);
            loadReport("FDR_EGG", map, manager);
        } catch (Exception e) {
        }
    }
    
    public static void showFDR_RICE(String agent, Date date, EntityManager manager){
         HashMap map;
        try {
            map = new HashMap();
            map.put("type", agent);
            map.put("date", date);
            loadReport("FDR_RICE", map, manager);
        } catch (Exception e) {
        }
    }
   
    /**
     * The methods from here on declare JRException instead of catching it, so a fill failure
     * reaches the caller after loadReport has printed its message.
     */
    public static void showExpensesDetail(Date from, Date to, EntityManager manager) throws JRException {
        HashMap map = new HashMap();
        map.put("from", from);
        map.put("to", to);
        loadReport("Expenses", map, manager);
    }

    public static void showPayments(String agent, Date date, EntityManager manager) throws JRException {
        HashMap map = new HashMap();
        map.put("agent", agent);
        map.put("date", date);
        loadReport("Payments", map, manager);
    }

    public static void showReceivables(Date retrievalDate, EntityManager manager) throws JRException {
        HashMap map = new HashMap();
        map.put("retrievaldate", retrievalDate);
        loadReport("Receivables", map, manager);
    }

    public static void showYearlySummary(String year, EntityManager manager) throws JRException {
        HashMap map = new HashMap();
        map.put("year", year);
        loadReport("YearlySummary", map, manager);
    }

    public static void showPayables(Date date, EntityManager manager) throws JRException {
        HashMap map = new HashMap();
        map.put("date", date);
        loadReport("Payables", map, manager);
    }

    /**
     * agent is an Integer and may be null; HashMap stores the null, so the report receives a null
     * AgentID.
     */
    public static void showAging(Integer agent, String customer, Date date, EntityManager manager) throws JRException {
        HashMap map = new HashMap();
        map.put("AgentID", agent);
        map.put("CustomerCode", customer);
        map.put("Date", date);
        loadReport("AgingWithDetails", map, manager);
    }
    
    /**
     * Takes the same agent and customer inputs as showAging, but under the keys Agent and Customer
     * for StatementPerAgent.
     */
    public static void showAgentBalance(Integer agent, String customer, EntityManager manager) throws JRException {
        HashMap map = new HashMap();
        map.put("Agent", agent);
        map.put("Customer", customer);
        loadReport("StatementPerAgent", map, manager);
    }
    
    /**
     * The key Date is capitalised here, as it is in showAging, while most other reports take
     * lower-case date.
     */
    public static void showDailySales(Date date, EntityManager manager) throws JRException {
        HashMap map = new HashMap();
        map.put("Date", date);
        loadReport("DailySales", map, manager);
    }
}
