package guestbook;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DNode;

import java.io.File;
import java.text.MessageFormat;

/**
 * Where the component's files lie: the local folder under the working directory, the code base,
 * and the way from a part's page up to the site's root folder.
 */
public final class AssetPaths
{

    /**
     * The extension that stands for {0} in the names of the local files.
     */
    public static void setExtension(String ext)
    {
        extension = ext;
    }

    /**
     * The local folder, or with a key the file in it that the key names.
     */
    public static String getLocalPath(String key, MessageBundle strings)
    {
        File folder = new File(System.getProperty("user.dir"), strings.getString("LOCAL.FOLDER"));
        if(key == null)
            return folder.getPath();
        return new File(folder, MessageFormat.format(strings.getString(key), new Object[] { extension })).getPath();
    }

    /**
     * Publishing writes into the local folder, so onFinalize cleans what it wrote.
     */
    public static String getOutputDir(String key, MessageBundle strings)
    {
        return getLocalPath(key, strings);
    }

    public static String getResourcePath(String key, String codeBase, MessageBundle strings)
    {
        return codeBase + File.separator + strings.getString(key);
    }

    /**
     * The relative path from the part's page up to the site's root folder: one .. a folder.
     */
    public static String getAssetPath(DAssetManager assetManager, int componentId)
    {
        int node = assetManager.AddAsset(new DNode());
        String location = assetManager.GetAssetRelativeLocation(node, componentId);
        assetManager.RemoveAsset(node);
        while(location.startsWith("../"))
            location = location.substring(3);
        StringBuilder path = new StringBuilder();
        for(int i = location.indexOf('/'); i > 0; i = location.indexOf('/', i + 1))
            path.append(path.length() == 0 ? ".." : "/..");
        return path.toString();
    }

    public static String getPublishPath(DAssetManager assetManager, int componentId)
    {
        return getAssetPath(assetManager, componentId);
    }

    private static String extension;
}
