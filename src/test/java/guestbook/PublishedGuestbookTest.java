/*
 * Drives a full round trip of the published guestbook: it publishes the visitor part and the admin
 * part through the example host, serves the site folder with PHP's built-in web server, and talks
 * to it over HTTP with a shared cookie store. A one-message SMTP listener on its own thread
 * records the notification mail that an accepted entry triggers. Dialog answers are queued with
 * whenShown before the publish call that opens the dialog. startPhp sets the port field that every
 * http call reads.
 */
package guestbook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almenix.nfc.api.DPage;
import com.almenix.nfc.host.ExampleHost;
import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/** The site that the example host published with PHP runs under php -S. */
public class PublishedGuestbookTest extends PartsFixture
{
    private int port;

    @Test
    public void visitorsSignAndReadAndTheAdminEditsAndDeletes() throws Exception
    {
        // Port 0 lets the system pick a free port; that number goes into the dialog so the
        // published script mails here.
        final ServerSocket smtp = new ServerSocket(0);
        final StringBuffer mail = new StringBuffer();
        Thread smtpPeer = new Thread(() -> answerSmtp(smtp, mail));
        smtpPeer.start();
        // Selects the second entry of the first combo box, presses the separate and notify
        // buttons, then fills the owner address and the mail server as host:port.
        whenShown(d -> {
            all(d, JComboBox.class).get(0).setSelectedIndex(1);
            button(d, "gb.separate").doClick();
            button(d, "gb.notify").doClick();
            List<JTextField> fields = all(d, JTextField.class);
            fields.get(0).setText("owner@example.org");
            fields.get(1).setText("127.0.0.1:" + smtp.getLocalPort());
            d.okButton.doClick();
        });
        GuestbookModule gb = (GuestbookModule)ExampleHost.publish(new GuestbookModule(), "index", CODE_BASE);
        // The admin part gets its own open page, so its page file is written as admin.html and not
        // over index.
        DPage.open("admin", "html");
        whenShown(d -> {
            all(d, JTextField.class).get(0).setText("pw");
            d.okButton.doClick();
        });
        GuestbookAdminModule admin = (GuestbookAdminModule)ExampleHost.publish(new GuestbookAdminModule(), "admin", CODE_BASE);
        // A process-wide cookie manager keeps the session cookie from the password login for the
        // later admin requests; finally resets it.
        CookieHandler.setDefault(new CookieManager());
        Process php = startPhp();
        try
        {
            assertTrue(http("index.html", null).contains("src=\"guestbook.php\""));
            assertTrue(http("guestbook.php?sign=1", null).contains("<textarea name=\"comment\""));
            // A form body makes the request a post; Ann's entry is accepted, while Bob's, with an
            // empty comment, is refused.
            assertTrue(http("guestbook.php?", "name=Ann&comment=Hello+:)").contains("Thank you"));
            assertTrue(http("guestbook.php?", "name=Bob&comment=").contains("not stored"));
            // Waits at most ten seconds for the SMTP thread; the mail check runs even if it timed
            // out.
            smtpPeer.join(10000);
            assertTrue(mail.toString(), mail.toString().contains("RCPT TO:<owner@example.org>") && mail.toString().contains("comment: Hello :)"));
            String entries = http("guestbook.php", null);
            // Form encoding turns + into a space, and ":)" is expected back as that numeric
            // character reference; Bob's refused entry must not be listed.
            assertTrue(entries.contains("Ann") && entries.contains("Hello &#9786;") && !entries.contains("Bob"));
            http("guestbook.php?", "name=Cy&comment=Hi");

            // A wrong password shows no entries; the right one lists edit links, where Cy, the
            // second stored entry, has id 1.
            assertFalse(http("admin.php", "gbpassword=wrong").contains("Cy"));
            assertTrue(http("admin.php", "gbpassword=pw").contains("editguest.php?id=1"));
            assertTrue(http("editguest.php?id=1", "name=Cy+Edited&comment=Changed").contains("Cy Edited"));
            // Deleting id 0 removes Ann, the first entry, so only the edited entry remains.
            assertFalse(http("admin.php?delete=0", null).contains("Ann"));
            entries = http("guestbook.php", null);
            assertTrue(entries.contains("Cy Edited") && entries.contains("Changed") && !entries.contains("Ann"));
        }
        finally
        {
            // Runs even after a failed assertion, so the server stops and both parts remove what
            // they published.
            php.destroy();
            CookieHandler.setDefault(null);
            admin.onFinalize();
            gb.onFinalize();
        }
    }

    private Process startPhp() throws Exception
    {
        // Binds and closes a socket only to learn a free port number for the server.
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        Process php = new ProcessBuilder("php", "-S", "127.0.0.1:" + port, "-t", site.getPath())
            .redirectErrorStream(true).redirectOutput(new File(temp.getRoot(), "php.log")).start();
        // Polls up to 100 times, 100 ms apart, until a connection succeeds; if none does, the
        // process is returned anyway and the first request fails.
        for(int i = 0; i < 100; i++)
            try
            {
                new Socket("127.0.0.1", port).close();
                return php;
            }
            catch(Exception notYet)
            {
                Thread.sleep(100);
            }
        return php;
    }

    private String http(String path, String form) throws Exception
    {
        // Without a form this is a GET; with one, setDoOutput turns it into a POST carrying the
        // bytes as its body.
        HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        if(form != null)
        {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // The \A delimiter makes the whole body one token; an empty body gives "".
        Scanner body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return body.hasNext() ? body.next() : "";
    }

    /** A mail server for one message: it agrees to everything and keeps what it was told. */
    private static void answerSmtp(ServerSocket server, StringBuffer mail)
    {
        try(Socket s = server.accept())
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            OutputStream out = s.getOutputStream();
            // The greeting is sent first, since an SMTP client waits for it before speaking.
            out.write("220 ready\r\n".getBytes());
            boolean data = false;
            // Every line, message text included, is recorded; QUIT ends the loop unrecorded.
            for(String line; (line = in.readLine()) != null && !line.equals("QUIT");)
            {
                mail.append(line).append('\n');
                // Inside DATA no line is answered until the lone "." that ends the message.
                if(data && !line.equals("."))
                    continue;
                out.write((line.equals("DATA") ? "354 go on\r\n" : "250 ok\r\n").getBytes());
                data = line.equals("DATA");
            }
            server.close();
        }
        catch(Exception e)
        {
            // The error goes into the mail text, so the failing assertion shows it.
            mail.append(e);
        }
    }
}
