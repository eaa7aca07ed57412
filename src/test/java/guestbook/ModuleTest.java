/*
 * Checks the registration state, the inspector data, and whether parts survive Java serialization.
 * The last test publishes a guestbook, serializes it together with an admin, and reads both back.
 * It then makes the reopened copies clean up the published asset and their property-file entries,
 * which proves the data cleanup needs was kept.
 */
package guestbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import org.junit.Test;

/** Registration, saving and reopening, and what the inspector shows. */
public class ModuleTest extends PartsFixture
{
    @Test
    public void theEmptyRegistryLeavesBothPartsUnregistered() throws Exception
    {
        // With an empty registry, neither part reports itself as registered.
        assertFalse(place(new GuestbookModule()).isRegistered());
        assertFalse(place(new GuestbookAdminModule()).isRegistered());
    }

    @Test
    public void theInspectorShowsNameTagIconAndComponent() throws Exception
    {
        GuestbookModule gb = place(new GuestbookModule());
        GuestbookAdminModule admin = place(new GuestbookAdminModule());
        assertEquals("Guestbook", gb.getInspectorName());
        assertEquals("Guestbook Admin", admin.getInspectorName());
        assertEquals("guestbook", admin.getXmlTagName());
        assertTrue(new File(gb.getPageIcon()).isFile());
        assertTrue(new File(admin.getPageIcon()).isFile());
        // The icon path is built from the code base given at install.
        assertTrue(gb.getPageIcon().startsWith(CODE_BASE));
        assertEquals(GuestbookAdminModule.class.getName(), admin.getComponent().className);
        // The component name is the same name that onInstall returns.
        assertEquals("NOF Guestbook", gb.getComponent().name);
    }

    @Test
    public void savingAndReopeningKeepsSettingsAndAssets() throws Exception
    {
        GuestbookModule gb = place(new GuestbookModule());
        gb.settings.extension = "php";
        gb.settings.title = "owner@example.org";
        gb.settings.fileName = "classic.xml";
        // Publishing writes guestbook.php into the site folder, and the reopened copy must later
        // be able to remove it.
        gb.onPublish(assetManager, 0);
        File published = new File(site, "guestbook.php");
        assertTrue(published.isFile());

        GuestbookAdminModule admin = place(new GuestbookAdminModule());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // Both parts go into one stream, the way a saved site would hold them.
        out.writeObject(new BaseModule[] { gb, admin });
        out.close();
        // The copies are new objects outside the static placed list. The fixture still finalizes
        // the originals after the test.
        BaseModule[] reopened = (BaseModule[])new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("php", ((GuestbookModule)reopened[0]).settings.extension);
        assertEquals("owner@example.org", ((GuestbookModule)reopened[0]).settings.title);
        File properties = new File(AssetPaths.getLocalPath(null, gb.getStrings()), "components.html.xml");
        // The property file is written only after reopening, so finding it depends on the copies
        // rebuilding the local path, not on any state in memory.
        Files.write(properties.toPath(), ("<components><guestbook context=\"" + GuestbookModule.class.getName()
            + "\"/><guestbook context=\"" + GuestbookAdminModule.class.getName() + "\"/></components>").getBytes());
        reopened[0].onFinalize();
        reopened[1].onFinalize();
        assertFalse("the reopened part knows its published asset", published.exists());
        // Both guestbook entries must be gone, one removed by each reopened part.
        assertFalse("the reopened parts know their page's property file", read(properties).contains("<guestbook"));
        // This file lies under user.dir and outside the temporary folder, so it is deleted here.
        properties.delete();
    }
}
