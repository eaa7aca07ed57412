/*
 * Generates the guestbook admin page parts. removeAssets first drops the previous assets, then,
 * only when the admin module has a linked guestbook module, stores the settings, language, asset
 * URL prefix and file name in fields, writes a filled editguest template to the output directory
 * and registers it as a temporary asset. getBottomSection reuses those fields to fill the admin
 * template, so it needs removeAssets to have run first. getTopSection ends by opening an HTML
 * comment and getBottomSection starts by closing it, so anything emitted between the two is
 * commented out.
 */
package guestbook;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfxcomp.guestbook.bean.GuestbookAdminBean;
import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.io.File;
import java.util.List;

public final class GuestbookAdminAsset extends GuestbookPartBase
{

    public GuestbookAdminAsset(GuestbookAdminModule guestbookadminmodule)
    {
        adminModule = guestbookadminmodule;
        templateSource = guestbookadminmodule.getStrings();
    }

    /**
     * Fills {0} with the file name, {1} with the asset prefix and {2} with the editOption flag.
     * The language serves as both folder and extension, so "php" reads
     * templates/php/editguest.php.
     */
    private final String buildEditGuestHtml()
    {
        String path = adminModule.getNFXCodeBase() + File.separator + "templates/" + language + "/editguest." + language;
        return fillTemplate(readFile(path), new Object[] {
            fileName, assetPrefix, guestbookModule.settings.editOption ? "true" : "false"
        });
    }

    private final String buildAdminHtml()
    {
        String path = adminModule.getNFXCodeBase() + File.separator + "templates/" + language + "/admin." + language;
        return fillTemplate(readFile(path), new Object[] {
            bean.subject, assetPrefix, guestbookModule.settings.adminOption ? "true" : "false", guestbookModule.settings.editOption ? "true" : "false"
        });
    }

    public final String getHeader()
    {
        return templateSource.getString(language + "_header");
    }

    public final String getTopSection()
    {
        return templateSource.getString(language.toLowerCase() + ".guestbookadmin.top") + "<!--";
    }

    public final String getBottomSection()
    {
        // When no guestbook module is linked, only the comment close is returned.
        return "-->\n\n" + (guestbookModule != null ? buildAdminHtml() : "") + "\n\n";
    }

    public final void removeAssets(DAssetManager dassetmanager, int componentId, List list)
    {
        super.removeAssets(dassetmanager, componentId, list);
        // This is looked up again on each call. When it is null, nothing is generated, but the
        // earlier assets have already been removed.
        guestbookModule = adminModule.getModule();
        if(guestbookModule == null)
            return;
        bean = adminModule.settings;
        // For example, an extension of " PHP " becomes "php", which is used as the template folder
        // and the output extension.
        language = bean.extension.toLowerCase().trim();
        File file = new File(AssetPaths.getOutputDir(null, adminModule.getStrings()));
        // A plain file in the way is deleted before the directory is made. mkdir creates only the
        // last path level.
        if(!file.isDirectory())
        {
            file.delete();
            file.mkdir();
        }
        assetPrefix = AssetUrls.toUrlPrefix(AssetPaths.getAssetPath(dassetmanager, componentId)) + "guestbook";
        fileName = getFileName(dassetmanager, componentId);
        String path = file.getAbsolutePath() + File.separator + "editguest." + language;
        writeFile(path, buildEditGuestHtml());
        // The new asset id goes into the list, so the next removeAssets call removes this file
        // again.
        list.add(new Integer(dassetmanager.AddTempAsset(path, "SubDir", getRelativeDir(dassetmanager, componentId))));
    }

    private GuestbookAdminModule adminModule;
    private GuestbookModule guestbookModule;
    private MessageBundle templateSource;
    private GuestbookAdminBean bean;
    private String language;
    private String assetPrefix;
    private String fileName;
}
