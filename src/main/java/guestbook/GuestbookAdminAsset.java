package guestbook;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfxcomp.guestbook.bean.GuestbookAdminBean;
import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.io.File;
import java.util.List;

/**
 * Builds the admin page sections and writes the edit-guest page as a temporary asset. Every field
 * but adminModule and templateSource is set only in removeAssets.
 */
public final class GuestbookAdminAsset extends GuestbookPartBase
{

    public GuestbookAdminAsset(GuestbookAdminModule guestbookadminmodule)
    {
        adminModule = guestbookadminmodule;
        templateSource = guestbookadminmodule.getStrings();
    }

    private final String buildEditGuestHtml()
    {
        String s = (new StringBuilder(String.valueOf(adminModule.getNFXCodeBase()))).append(File.separator).append("templates/").append(language).append("/editguest.").append(language).toString();
        // Placeholder order in the editguest template is {0} file name, {1} asset prefix, {2} edit
        // flag.
        return fillTemplate(readFile(s), new Object[] {
            fileName, assetPrefix, guestbookModule.settings.editOption ? "true" : "false"
        });
    }

    private final String buildAdminHtml()
    {
        String s = (new StringBuilder(String.valueOf(adminModule.getNFXCodeBase()))).append(File.separator).append("templates/").append(language).append("/admin.").append(language).toString();
        return fillTemplate(readFile(s), new Object[] {
            bean.subject, assetPrefix, guestbookModule.settings.adminOption ? "true" : "false", guestbookModule.settings.editOption ? "true" : "false"
        });
    }

    public final String getHeader()
    {
        return templateSource.getString((new StringBuilder(String.valueOf(language))).append("_header").toString());
    }

    public final String getTopSection()
    {
        // Ends with an opening HTML comment that getBottomSection closes, so anything placed
        // between the two sections is commented out.
        return (new StringBuilder(String.valueOf(templateSource.getString((new StringBuilder(String.valueOf(language.toLowerCase()))).append(".guestbookadmin.top").toString())))).append("<!--").toString();
    }

    public final String getBottomSection()
    {
        // Without a linked guestbook module there is no admin HTML, since buildAdminHtml reads
        // fields that removeAssets leaves unset then.
        return (new StringBuilder("-->\n\n")).append(guestbookModule != null ? buildAdminHtml() : "").append("\n\n").toString();
    }

    public final void removeAssets(DAssetManager dassetmanager, int i, List list)
    {
        super.removeAssets(dassetmanager, i, list);
        guestbookModule = adminModule.getModule();
        // Earlier assets are already removed here, so with no module this call only clears them.
        if(guestbookModule == null)
            return;
        bean = adminModule.settings;
        // The lowered extension serves both as the template folder name and as the file extension.
        language = bean.extension.toLowerCase().trim();
        File file = new File(AssetPaths.getOutputDir(null, adminModule.getStrings()));
        // If the output path exists but is not a directory, it is deleted and recreated as one.
        if(!file.isDirectory())
        {
            file.delete();
            file.mkdir();
        }
        assetPrefix = (new StringBuilder(String.valueOf(AssetUrls.toUrlPrefix(AssetPaths.getAssetPath(dassetmanager, i))))).append("guestbook").toString();
        fileName = getFileName(dassetmanager, i);
        String s = (new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separator).append("editguest.").append(language).toString();
        writeFile(s, buildEditGuestHtml());
        // Registers the file just written, and keeps its id in the list so the next removeAssets
        // call removes it.
        list.add(new Integer(dassetmanager.AddTempAsset((new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separator).append("editguest.").append(language).toString(), "SubDir", getRelativeDir(dassetmanager, i))));
    }

    private GuestbookAdminModule adminModule;
    private GuestbookModule guestbookModule;
    private MessageBundle templateSource;
    private GuestbookAdminBean bean;
    private String language;
    private String assetPrefix;
    private String fileName;
}
