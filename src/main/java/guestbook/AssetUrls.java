package guestbook;

/**
 * Turns file paths into URLs.
 */
public final class AssetUrls
{

    /**
     * The path with / separators, ending in / unless it is empty.
     */
    public static String toUrl(String path)
    {
        String url = path.replace('\\', '/');
        return url.length() == 0 || url.endsWith("/") ? url : url + "/";
    }

    /**
     * The path as a URL that file names are appended to.
     */
    public static String toUrlPrefix(String path)
    {
        return toUrl(path);
    }
}
