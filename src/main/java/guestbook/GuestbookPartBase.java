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

/**
 * Shared base for guestbook page parts, with file and template helpers.
 */
public abstract class GuestbookPartBase {

    /**
     * Creates and returns correct asset based on module type.
     */
    public static final GuestbookPartBase forModule(BaseModule module) {
        // Returns null for any other module type, so callers must check.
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
     * Removes every asset id in the list. A null list is ignored.
     */
    public void removeAssets(DAssetManager assetmanager, int componentId, List assetlist) {
        if (assetlist != null) {
            Iterator iterator = assetlist.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Integer integer = (Integer)iterator.next();
                assetmanager.RemoveAsset(integer.intValue());
            }
            while (true);
        }
    }

    public final String getRelativeDir(DAssetManager assetmanager, int componentId) {
        // A throwaway node asset is added only to learn the component's relative location, and is
        // removed at once.
        int i = assetmanager.AddAsset(new DNode());
        String s = assetmanager.GetAssetRelativeLocation(i, componentId);
        assetmanager.RemoveAsset(i);
        String s1;
        // For example, "../../pages/guest.html" gives "../../pages" and then "pages". A name with
        // no slash, or only a leading one, gives "./".
        int j = s.lastIndexOf('/');
        if (j > 0) {
            s1 = s.substring(0, j);
        } else {
            s1 = "./";
        }
        for (; s1.startsWith("../"); s1 = s1.substring(3));
        return s1;
    }

    public final String getFileName(DAssetManager assetmanager, int componentId) {
        int i = assetmanager.AddAsset(new DNode());
        String s = assetmanager.GetAssetRelativeLocation(i, componentId);
        assetmanager.RemoveAsset(i);
        // With no slash, lastIndexOf returns -1 and the whole string is returned.
        int j = s.lastIndexOf('/');
        return s.substring(j + 1);
    }

    /**
     * A failure shows a warning instead of throwing.
     */
    public final void writeFile(String s, String s1) {
        java.io.FileWriter filewriter = null;
        try {
            filewriter = new FileWriter(s);
            try {
                filewriter.write(s1);
            } finally {
                filewriter.close();
            }
        } catch(Exception e) {
            (new DMessageBox()).Warning((new StringBuffer("Error: Could not generate file ")).append(s).append(" !").toString());
        }
    }

    /**
     * Reads with the platform default charset. On failure it warns and returns "".
     */
    public final String readFile(String s) {
        String s1 = null;
        try {
            FileReader filereader = new FileReader(s);
            StringBuffer stringbuffer = new StringBuffer();
            char ac[] = new char[2048];
            int i = 0;
            try {
                while ((i = filereader.read(ac, 0, ac.length)) != -1) {
                    stringbuffer.append(ac, 0, i);
                }
            } finally {
                filereader.close();
            }
            return stringbuffer.toString();
        } catch(Exception e) {
            (new DMessageBox()).Warning((new StringBuffer("Error: Could not read template file ")).append(s).append(" !").toString());
            s1 = "";
        }
        return s1;
    }

    public final String fillTemplate(String s, Object aobj[]) {
        StringBuffer stringbuffer = new StringBuffer(s);
        for (int i = 0; i < aobj.length; i++) {
            // Each placeholder is taken as three characters, so values are only for {0} to {9}.
            // The search resumes after the inserted text, so a value is not searched for its own
            // placeholder again; a later placeholder inside it is still replaced.
            // For example, "{0}-{0}" with "ab" gives "ab-ab".
            for (int j = 0; j != -1 && (j = stringbuffer.indexOf((new StringBuffer("{")).append(i).append("}").toString(), j)) != -1; ) {
                stringbuffer.replace(j, j + 3, aobj[i].toString());
                j += aobj[i].toString().length();
            }
        }
        return stringbuffer.toString();
    }
}
