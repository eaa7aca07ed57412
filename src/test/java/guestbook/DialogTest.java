/*
 * Each test arms whenShown before it calls configure, because configure shows a modal dialog and
 * does not return until the dialog closes. A helper thread finds the dialog, acts on it on the
 * event thread, and ends by pressing OK or Cancel or by closing the window. configure returns true
 * only for OK, and the settings bean is then checked.
 */
package guestbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.almenix.nfxcomp.guestbook.bean.GuestbookBean;
import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

/** Setting up the parts in their dialogs. */
public class DialogTest extends PartsFixture
{
    @Test
    public void okTakesTheGuestbookDialogsValues() throws Exception
    {
        GuestbookModule gb = place(new GuestbookModule());
        // The helper thread keeps polling until the dialog opened by configure below is showing.
        whenShown(d -> {
            JTabbedPane tabs = all(d, JTabbedPane.class).get(0);
            assertEquals(DialogStrings.bundle.getString("gb.func"), tabs.getTitleAt(0));
            assertEquals(DialogStrings.bundle.getString("gb.look"), tabs.getTitleAt(1));
            // Index 1 of the first combo box leads to the php extension asserted below; the cancel
            // test shows that the default is asp.
            all(d, JComboBox.class).get(0).setSelectedIndex(1);
            button(d, "gb.separate").doClick();
            button(d, "gb.notify").doClick();
            List<JTextField> fields = all(d, JTextField.class);
            fields.get(0).setText("owner@example.org");
            fields.get(1).setText("mail.example.org");
            button(d, "gb.email").doClick();
            button(d, "gb.homepage").doClick();
            button(d, "gb.country").doClick();
            for(JRadioButton style : all(d, JRadioButton.class))
                if(style.getText().equals("Modern"))
                    style.doClick();
            // Pressing OK is what lets configure return true with the new values.
            d.okButton.doClick();
        });
        assertTrue(gb.configure());
        GuestbookBean s = gb.settings;
        assertEquals("php", s.extension);
        assertEquals(2, s.displayMode);
        assertTrue(s.anonymous);
        // The email field lands in title and the SMTP server in message, which fill placeholders
        // {3} and {4} of the guestbook template.
        assertEquals("owner@example.org", s.title);
        assertEquals("mail.example.org", s.message);
        // The expected field bits after the three checkbox clicks are 1|2|16|64, which is 83.
        assertEquals(1 | 2 | 16 | 64, s.limit);
        assertEquals("modern.xml", s.fileName);
    }

    @Test
    public void cancelOrClosingTheWindowLeavesTheSettings() throws Exception
    {
        GuestbookModule gb = place(new GuestbookModule());
        // A preset file name should make the dialog preselect the matching Modern button.
        gb.settings.fileName = "modern.xml";
        GuestbookBean before = gb.settings;
        whenShown(d -> {
            for(JRadioButton style : all(d, JRadioButton.class))
                if(style.getText().equals("Modern"))
                    assertTrue(style.isSelected());
            all(d, JComboBox.class).get(0).setSelectedIndex(1);
            // The combo box is changed first, so the test also shows that Cancel throws that
            // change away.
            d.cancelButton.doClick();
        });
        assertFalse(gb.configure());
        // assertSame requires the very same bean object, not just equal values.
        assertSame(before, gb.settings);
        assertEquals("asp", gb.settings.extension);
        // Closing the window is treated like Cancel.
        whenShown(d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        assertFalse(gb.configure());
        assertSame(before, gb.settings);
    }

    @Test
    public void withoutTheStylesFileTheGuestbookIsStillSetUp() throws Exception
    {
        GuestbookModule gb = new GuestbookModule();
        // The new code base folder is empty, so there is no styles file to read.
        gb.onInstall(assetManager, temp.newFolder("codebase").getPath());
        gb.settings.fileName = "modern.xml";
        whenShown(d -> {
            all(d, JComboBox.class).get(0).setSelectedIndex(1);
            d.okButton.doClick();
        });
        // The warning is captured from stderr and not checked; the dialog must still open and OK
        // must still work.
        warnings(() -> assertTrue(gb.configure()));
        assertEquals("php", gb.settings.extension);
        // The preset file name is kept, since no style list could replace it.
        assertEquals("modern.xml", gb.settings.fileName);
    }

    @Test
    public void theAdminsOkWaitsForAPasswordAndTheScriptFollowsTheGuestbook() throws Exception
    {
        // The guestbook's extension is set before the admin is placed, and the admin must take it
        // up on OK.
        place(new GuestbookModule()).settings.extension = "php";
        GuestbookAdminModule admin = place(new GuestbookAdminModule());
        whenShown(d -> {
            assertFalse(d.okButton.isEnabled());
            JTextField password = all(d, JTextField.class).get(0);
            // A password of blanks only still counts as empty.
            password.setText("   ");
            assertFalse(d.okButton.isEnabled());
            password.setText("secret");
            assertTrue(d.okButton.isEnabled());
            d.okButton.doClick();
        });
        assertTrue(admin.configure());
        assertEquals("secret", admin.settings.subject);
        assertEquals("php", admin.settings.extension);
    }
}
