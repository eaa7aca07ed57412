/*
 * Covers install and the placement rules. Only one guestbook may be placed, and an admin needs a
 * guestbook placed first and may also be placed only once. A refused drop or paste must print the
 * bundle's warning to stderr and must leave the part out of the instance count.
 */
package guestbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import org.junit.Test;

/** Installing and placing the parts. */
public class PlacingTest extends PartsFixture
{
    @Test
    public void installKeepsTheCodeBaseAndNamesThePart() throws Exception
    {
        GuestbookModule gb = new GuestbookModule();
        // onInstall returns the part's name and keeps the code base.
        assertEquals("NOF Guestbook", gb.onInstall(assetManager, CODE_BASE));
        assertEquals(CODE_BASE, gb.getNFXCodeBase());
    }

    @Test
    public void aSecondGuestbookIsRefused() throws Exception
    {
        GuestbookModule first = place(new GuestbookModule());
        final GuestbookModule second = new GuestbookModule();
        second.onInstall(assetManager, CODE_BASE);
        // The null layout and rect show that the refusal comes before either is used.
        String warned = warnings(() -> second.onDrop(null, null, 1));
        assertTrue(warned, warned.contains(first.getStrings().getString("gb.onlyone")));
        // A paste is refused the same way, even for an installed part.
        assertFalse(second.onPaste());
        // The count is by exact class, so it stays at 1.
        assertEquals(1, first.getInstances().size());
    }

    @Test
    public void theAdminNeedsAGuestbookAndStaysAlone() throws Exception
    {
        final GuestbookAdminModule early = new GuestbookAdminModule();
        early.onInstall(assetManager, CODE_BASE);
        // An admin dropped before any guestbook is warned about and is never counted.
        String warned = warnings(() -> early.onDrop(null, null, 1));
        assertTrue(warned, warned.contains(early.getStrings().getString("gbadmin.gbfirst")));
        assertTrue(early.getInstances().isEmpty());

        place(new GuestbookModule());
        GuestbookAdminModule admin = place(new GuestbookAdminModule());
        assertEquals(1, admin.getInstances().size());
        final GuestbookAdminModule second = new GuestbookAdminModule();
        // This admin was never installed, yet its paste is still refused with the only-one
        // warning.
        warned = warnings(() -> assertFalse(second.onPaste()));
        assertTrue(warned, warned.contains(admin.getStrings().getString("gbadmin.onlyone")));
        assertEquals(1, admin.getInstances().size());
    }
}
