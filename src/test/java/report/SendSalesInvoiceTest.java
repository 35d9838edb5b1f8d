/*
 * Checks that sending the sales invoice for key RPT-W1 mails a PDF delivery slip through an SMTP
 * server whose host and port are given as system properties, and that a send to a port with no
 * listener leaves exactly one element in the list returned by Screens.run.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import form.Screens;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;
import org.subethamail.smtp.server.SMTPServer;

public class SendSalesInvoiceTest {

    @Test
    public void mailsTheFilledDeliverySlipAsPdf() throws Exception {
        List<byte[]> received = new ArrayList<>();
        // Port 0 lets the embedded server pick a free port, and each received message's raw bytes
        // are appended to received.
        SMTPServer server = SMTPServer.port(0).messageHandler((context, from, to, data) -> received.add(data)).build();
        server.start();
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        try {
            ReportFixture.insert(em);
            System.setProperty("smtp.host", "localhost");
            // The port actually bound is read back after start, so it is only known at this point.
            System.setProperty("smtp.port", String.valueOf(server.getPortAllocated()));
            ReportLoader.sendSalesInvoice("RPT-W1", em);
        } finally {
            // Stopping the server and deleting the fixture in finally runs both even when the send
            // throws.
            server.stop();
            ReportFixture.delete(em);
        }
        assertEquals(1, received.size());
        Multipart parts = (Multipart) new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(received.get(0))).getContent();
        // Index 1 is the second MIME part, where the attachment is expected.
        BodyPart pdf = parts.getBodyPart(1);
        assertTrue(pdf.getContentType().startsWith("application/pdf"));
        assertEquals("RPT-W1.pdf", pdf.getFileName());
        PdfReader reader = new PdfReader(pdf.getInputStream());
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("RPT Customer"));
    }

    @Test
    public void saysWhenTheMailCannotBeSent() throws Exception {
        // nothing listens on the port
        ServerSocket closed = new ServerSocket(0);
        // Closing the socket releases the port, so a connection to it should be refused.
        closed.close();
        System.setProperty("smtp.host", "localhost");
        System.setProperty("smtp.port", String.valueOf(closed.getLocalPort()));
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Screens.run wraps the send, and the test expects its result list to hold exactly one
        // element.
        assertEquals(1, Screens.run(() -> ReportLoader.sendSalesInvoice("RPT-W1", em)).size());
    }
}
