/*
 * Publishes a PHP guestbook admin, then seeds the local folder with an unrelated file and a
 * property file that has three entries. After the admin is finalized, the published and local
 * editguest.php must be gone, the unrelated file must be kept, and only the admin's guestbook
 * entry may be dropped. The page extension must also be back to html.
 */
package guestbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almenix.nfc.api.DPage;
import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Deleting a part takes back what it published and its property-file entries. */
public class DeleteTest extends PartsFixture
{
    @Test
    public void deletingThePartRemovesItsFilesAndEntriesAndRestoresThePage() throws Exception
    {
        GuestbookAdminModule admin = publishAdmin();
        File local = new File(AssetPaths.getLocalPath(null, admin.getStrings()));
        assertTrue(new File(local, "editguest.php").isFile());
        // An unrelated file in the same folder shows that finalizing removes only what publishing
        // wrote.
        File other = new File(local, "other.xml");
        Files.write(other.toPath(), "<x/>".getBytes());
        File properties = new File(local, "components.html.xml");
        // Only the first entry matches both the tag and the admin's context. The second differs in
        // context and the third in tag, so both must survive.
        Files.write(properties.toPath(), ("<components>"
            + "<guestbook context=\"" + GuestbookAdminModule.class.getName() + "\"/>"
            + "<guestbook context=\"" + GuestbookModule.class.getName() + "\"/>"
            + "<other context=\"" + GuestbookAdminModule.class.getName() + "\"/></components>").getBytes());

        admin.onFinalize();
        assertFalse(new File(site, "editguest.php").exists());
        assertFalse(new File(local, "editguest.php").exists());
        assertTrue(other.isFile());
        String left = read(properties);
        assertFalse(left, left.contains("<guestbook context=\"" + GuestbookAdminModule.class.getName()));
        assertTrue(left.contains("<guestbook context=\"" + GuestbookModule.class.getName()));
        assertTrue(left.contains("<other context=\"" + GuestbookAdminModule.class.getName()));
        // publishAdmin set the page extension to php, and deleting the admin must restore html.
        assertEquals("html", new DPage().getExtension());
        // The local folder lies under user.dir rather than the temporary folder, so these files
        // are deleted by hand.
        other.delete();
        properties.delete();
    }
}
