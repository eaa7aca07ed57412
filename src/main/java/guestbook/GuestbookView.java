package guestbook;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfxcomp.guestbook.bean.GuestbookBean;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.io.File;
import java.util.List;

/**
 * Builds the guestbook page sections and writes the guestbook script as a temporary asset. Every
 * field but module and templateSource is set only in removeAssets.
 */
public final class GuestbookView extends GuestbookPartBase
{

    public GuestbookView(GuestbookModule guestbookmodule)
    {
        module = guestbookmodule;
        templateSource = guestbookmodule.getStrings();
    }

    private final String buildGuestbookHtml()
    {
        String path = module.getNFXCodeBase() + File.separator + "templates/" + language + "/guestbook." + language;
        String css = readFile(module.getNFXCodeBase() + File.separator + "styles/" + bean.fileName);
        // Placeholder order in the guestbook template is {0} asset prefix, {1} display mode,
        // {2} notify, {3} email, {4} SMTP server, {5} field bits, {6} emoticons, {7} time, {8} CSS.
        return fillTemplate(readFile(path), new Object[] {
            assetPrefix, new Integer(bean.displayMode), bean.anonymous ? "true" : "false", bean.title != null ? bean.title : "", bean.message,
            new Integer(bean.limit), bean.enabled ? "true" : "false", bean.showDate ? "true" : "false", css
        });
    }

    public final String getHeader()
    {
        return templateSource.getString(language + "_header");
    }

    public final String getTopSection()
    {
        // Ends with an opening HTML comment that getBottomSection closes, so anything placed
        // between the two sections is commented out.
        return templateSource.getString(language + ".guestbook.top") + "<!--";
    }

    public final String getBottomSection()
    {
        // The frame shows the published script, which lies in the page's own folder.
        return "-->\n\n" + fillTemplate(templateSource.getString("guestbook.frame"), new Object[] { language }) + "\n\n";
    }

    public final void removeAssets(DAssetManager dassetmanager, int componentId, List list)
    {
        super.removeAssets(dassetmanager, componentId, list);
        bean = module.settings;
        language = bean.extension.toLowerCase().trim();
        File file = new File(AssetPaths.getOutputDir(null, module.getStrings()));
        file.mkdirs();
        assetPrefix = AssetUrls.toUrlPrefix(AssetPaths.getAssetPath(dassetmanager, componentId)) + "guestbook";
        String path = file.getAbsolutePath() + File.separator + "guestbook." + language;
        writeFile(path, buildGuestbookHtml());
        list.add(new Integer(dassetmanager.AddTempAsset(path, "SubDir", getRelativeDir(dassetmanager, componentId))));
    }

    private GuestbookModule module;
    private MessageBundle templateSource;
    private GuestbookBean bean;
    private String language;
    private String assetPrefix;
}
