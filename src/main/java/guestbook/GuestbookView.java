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
        String s = (new StringBuilder(String.valueOf(module.getNFXCodeBase()))).append(File.separator).append("templates/").append(language).append("/guestbook.").append(language).toString();
        String css = readFile((new StringBuilder(String.valueOf(module.getNFXCodeBase()))).append(File.separator).append("styles/").append(bean.fileName).toString());
        // Placeholder order in the guestbook template is {0} asset prefix, {1} display mode,
        // {2} notify, {3} email, {4} SMTP server, {5} field bits, {6} emoticons, {7} time, {8} CSS.
        return fillTemplate(readFile(s), new Object[] {
            assetPrefix, new Integer(bean.displayMode), bean.anonymous ? "true" : "false", bean.title != null ? bean.title : "", bean.message,
            new Integer(bean.limit), bean.enabled ? "true" : "false", bean.showDate ? "true" : "false", css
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
        return (new StringBuilder(String.valueOf(templateSource.getString((new StringBuilder(String.valueOf(language))).append(".guestbook.top").toString())))).append("<!--").toString();
    }

    public final String getBottomSection()
    {
        // The frame shows the published script, which lies in the page's own folder.
        return (new StringBuilder("-->\n\n")).append(fillTemplate(templateSource.getString("guestbook.frame"), new Object[] { language })).append("\n\n").toString();
    }

    public final void removeAssets(DAssetManager dassetmanager, int i, List list)
    {
        super.removeAssets(dassetmanager, i, list);
        bean = module.settings;
        language = bean.extension.toLowerCase().trim();
        File file = new File(AssetPaths.getOutputDir(null, module.getStrings()));
        file.mkdirs();
        assetPrefix = (new StringBuilder(String.valueOf(AssetUrls.toUrlPrefix(AssetPaths.getAssetPath(dassetmanager, i))))).append("guestbook").toString();
        String s = (new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separator).append("guestbook.").append(language).toString();
        writeFile(s, buildGuestbookHtml());
        list.add(new Integer(dassetmanager.AddTempAsset(s, "SubDir", getRelativeDir(dassetmanager, i))));
    }

    private GuestbookModule module;
    private MessageBundle templateSource;
    private GuestbookBean bean;
    private String language;
    private String assetPrefix;
}
