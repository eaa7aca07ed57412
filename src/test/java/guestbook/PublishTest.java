/*
 * Publishes each part into the temporary site folder and inspects the result. For the guestbook,
 * that is the written script, the page head, and the HTML around the picture. For the admin, it is
 * the page extension, the header, and editguest.php. Publishing again must first remove the script
 * written under the previous extension.
 */
package guestbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almenix.nfc.api.DDrawPicture;
import com.almenix.nfc.api.DPage;
import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.io.File;

import org.junit.Test;

/** Publishing each part. */
public class PublishTest extends PartsFixture
{
    @Test
    public void theGuestbookWritesItsScriptAndItsPageHtml() throws Exception
    {
        GuestbookModule gb = place(new GuestbookModule());
        gb.settings.extension = "php";
        gb.settings.displayMode = 2;
        gb.settings.title = "owner@example.org";
        gb.settings.fileName = "modern.xml";
        gb.onPublish(assetManager, 0);

        String script = read(new File(site, "guestbook.php"));
        // The display mode fills template placeholder {1}, which yields this assignment in the
        // script.
        assertTrue(script.contains("$mode = 2;"));
        assertTrue(script.contains("$email = 'owner@example.org';"));
        // The whole style file is copied into the script through placeholder {8}.
        assertTrue(script.contains(read(new File(CODE_BASE, "styles/modern.xml"))));
        assertTrue(new DPage().getBetweenHeadTagsHTML().contains("iframe.guestbook { width"));
        DDrawPicture picture = gb.getPicture();
        // The top section opens an HTML comment that the bottom section closes, so the picture's
        // own output between them is hidden.
        assertTrue(picture.getHTMLBefore().endsWith("<!--"));
        assertTrue(picture.getHTMLAfter().startsWith("-->"));
        // The frame points at the script by a bare name, since the script lies in the page's
        // folder.
        assertTrue(picture.getHTMLAfter().contains("src=\"guestbook.php\""));
        // A guestbook alone leaves the page extension at html, unlike the admin below.
        assertEquals("html", new DPage().getExtension());
    }

    @Test
    public void publishingAgainRemovesTheAssetsOfTheTimeBefore() throws Exception
    {
        GuestbookModule gb = place(new GuestbookModule());
        gb.settings.fileName = "classic.xml";
        gb.onPublish(assetManager, 0);
        // With the extension unset, the script is published as asp.
        assertTrue(new File(site, "guestbook.asp").isFile());
        gb.settings.extension = "php";
        gb.onPublish(assetManager, 0);
        // The second publish removed the asp asset from the first publish before writing the php
        // one.
        assertFalse(new File(site, "guestbook.asp").exists());
        assertTrue(new File(site, "guestbook.php").isFile());
    }

    @Test
    public void theAdminWritesEditguestTheHeaderAndTakesTheScriptExtension() throws Exception
    {
        GuestbookAdminModule admin = publishAdmin();

        // The admin page takes the guestbook's php extension.
        assertEquals("php", new DPage().getExtension());
        assertEquals(admin.getStrings().getString("php_header"), admin.getPicture().getLayout().getHTMLAtTopOfFile());
        assertTrue(admin.getPicture().getHTMLAfter().contains("secret"));
        String editguest = read(new File(site, "editguest.php"));
        // The way back names the admin page under its new php extension.
        assertTrue("the way back names the published admin page", editguest.contains("header('Location: admin.php');"));
    }
}
