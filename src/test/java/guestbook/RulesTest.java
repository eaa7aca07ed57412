/*
 * Checks four rules: where a page in a subfolder gets its script and data paths, how the style
 * list falls back to its first style, how batched placeholder formatting treats arguments past
 * nine, and that clearing a property file that does not exist writes no file.
 */
package guestbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almenix.nfc.api.DPage;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.io.File;
import java.util.Collections;

import org.junit.Test;

/** The rules that publishing, the Look tab and deleting rest on. */
public class RulesTest extends PartsFixture
{
    @Test
    public void aPageInAFolderGetsItsScriptBesideItAndTheDataAtTheRoot() throws Exception
    {
        DPage.open("pages/sub/index", "html");
        GuestbookModule gb = place(new GuestbookModule());
        gb.settings.extension = "php";
        gb.settings.fileName = "classic.xml";
        // For a page at pages/sub the script lands beside it, while its data path climbs two
        // folders to the site root.
        gb.onPublish(assetManager, 0);
        String script = read(new File(site, "pages/sub/guestbook.php"));
        assertTrue(script.contains("$data = '../../guestbook.dat';"));
    }

    @Test
    public void anUnknownOrMissingStyleSelectsTheFirst() throws Exception
    {
        StyleSheetPanel styles = new StyleSheetPanel(CODE_BASE + "/styles/styles.xml");
        File classic = new File(CODE_BASE, "styles/classic.xml");
        // A known name selects its file; an unknown name or null falls back to classic.xml, the
        // first style.
        styles.selectStyle("Modern");
        assertEquals(Collections.singletonList(new File(CODE_BASE, "styles/modern.xml")), styles.getSelectedFiles());
        styles.selectStyle("Gone");
        assertEquals(Collections.singletonList(classic), styles.getSelectedFiles());
        styles.selectStyle(null);
        assertEquals(Collections.singletonList(classic), styles.getSelectedFiles());
    }

    @Test
    public void moreThanTenArgumentsKeepTheirQuotesAndBraces() throws Exception
    {
        Object[] args = { "it's", "{a}", "2", "3", "4", "5", "6", "7", "8", "9", "ten" };
        // With eleven arguments {10} is filled, '' gives one quote and the quoted brace a literal
        // one, while the quote inside the first argument is kept.
        assertEquals("it's {a} 'ten{", PlaceholderFormatter.formatBatched("{0} {1} ''{10}'{'", args));
    }

    @Test
    public void aMissingPropertyFileStaysMissing() throws Exception
    {
        File missing = new File(temp.getRoot(), "components.html.xml");
        // Removing every entry and writing must not create the file.
        PropertyFileWriter writer = new PropertyFileWriter("guestbook", "any", missing.getPath());
        writer.removeEntries();
        writer.write();
        assertFalse(missing.exists());
    }
}
