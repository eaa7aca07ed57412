/*
 * Base for guestbook page parts. forModule picks the concrete part for a module, subclasses supply
 * the header, top and bottom HTML, and shared helpers handle asset bookkeeping and template files.
 * Asset ids collected in a list during one generation are removed at the start of the next through
 * removeAssets. getRelativeDir and getFileName find the output location by adding a throwaway
 * DNode asset, asking for its relative location for the component and removing it again. The file
 * helpers report failures with a warning dialog instead of throwing.
 */
package guestbook;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DMessageBox;
import com.almenix.nfc.api.DNode;
import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.io.FileReader;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;

public abstract class GuestbookPartBase {

    /**
     * Creates and returns correct asset based on module type.
     */
    public static final GuestbookPartBase forModule(BaseModule module) {
        // Any other module type gives null, so callers must check the result before use.
        if(module instanceof GuestbookModule) {
            return new GuestbookView((GuestbookModule)module);
        }
        else if(module instanceof GuestbookAdminModule) {
            return new GuestbookAdminAsset((GuestbookAdminModule)module);
        }
        else {
            return null;
        }
    }

    public abstract String getHeader();

    public abstract String getTopSection();

    public abstract String getBottomSection();

    /**
     * Every element must be an Integer asset id, or the cast throws ClassCastException. A null
     * list is skipped. The list is not cleared here, so callers that add to it keep the old ids as
     * well.
     */
    public void removeAssets(DAssetManager assetmanager, int componentId, List assetlist) {
        if (assetlist != null) {
            Iterator iterator = assetlist.iterator();
            while (iterator.hasNext()) {
                Integer integer = (Integer)iterator.next();
                assetmanager.RemoveAsset(integer.intValue());
            }
        }
    }

    /**
     * For example, "../../pages/guest.html" gives "../../pages", and stripping every leading "../"
     * leaves "pages". No slash, or a slash only at index 0, gives "./".
     */
    public final String getRelativeDir(DAssetManager assetmanager, int componentId) {
        int node = assetmanager.AddAsset(new DNode());
        String location = assetmanager.GetAssetRelativeLocation(node, componentId);
        assetmanager.RemoveAsset(node);
        String dir;
        int slash = location.lastIndexOf('/');
        if (slash > 0) {
            dir = location.substring(0, slash);
        } else {
            dir = "./";
        }
        while (dir.startsWith("../")) {
            dir = dir.substring(3);
        }
        return dir;
    }

    /**
     * With no slash, lastIndexOf returns -1 and the whole location is returned.
     */
    public final String getFileName(DAssetManager assetmanager, int componentId) {
        int node = assetmanager.AddAsset(new DNode());
        String location = assetmanager.GetAssetRelativeLocation(node, componentId);
        assetmanager.RemoveAsset(node);
        int slash = location.lastIndexOf('/');
        return location.substring(slash + 1);
    }

    /**
     * An existing file is overwritten. The text is written in the platform default encoding.
     */
    public final void writeFile(String path, String content) {
        try {
            FileWriter filewriter = new FileWriter(path);
            try {
                filewriter.write(content);
            } finally {
                filewriter.close();
            }
        } catch(Exception e) {
            (new DMessageBox()).Warning("Error: Could not generate file " + path + " !");
        }
    }

    /**
     * Reads in 2048-character chunks. On any failure, including a failing close, it warns and
     * returns an empty string, which fillTemplate then passes through empty.
     */
    public final String readFile(String path) {
        try {
            FileReader filereader = new FileReader(path);
            StringBuffer stringbuffer = new StringBuffer();
            char buffer[] = new char[2048];
            int i = 0;
            try {
                while ((i = filereader.read(buffer, 0, buffer.length)) != -1) {
                    stringbuffer.append(buffer, 0, i);
                }
            } finally {
                filereader.close();
            }
            return stringbuffer.toString();
        } catch(Exception e) {
            (new DMessageBox()).Warning("Error: Could not read template file " + path + " !");
        }
        return "";
    }

    /**
     * Values are substituted in index order, and each value must be non-null because toString is
     * called on it.
     */
    public final String fillTemplate(String template, Object values[]) {
        StringBuffer stringbuffer = new StringBuffer(template);
        for (int i = 0; i < values.length; i++) {
            // Each placeholder is taken as three characters, so values are only for {0} to {9}.
            // The search resumes after the inserted text, so a value is not searched for its own
            // placeholder again; a later placeholder inside it is still replaced.
            // For example, "{0}-{0}" with "ab" gives "ab-ab".
            for (int j = 0; j != -1 && (j = stringbuffer.indexOf("{" + i + "}", j)) != -1; ) {
                stringbuffer.replace(j, j + 3, values[i].toString());
                j += values[i].toString().length();
            }
        }
        return stringbuffer.toString();
    }
}
