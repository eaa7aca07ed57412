package com.almenix.nfc.api;

import java.io.Serializable;

/**
 * Stand-in for the host's page: every instance is the page that the host has open, which the
 * example host chooses with open().
 */
public class DPage implements Serializable
{
    private static String name = "index";
    private static String extension = "html";
    private static String headHtml = "";

    public static void open(String pageName, String pageExtension)
    {
        name = pageName;
        extension = pageExtension;
        headHtml = "";
    }

    public String getExtension()
    {
        return extension;
    }

    public void setExtension(String ext)
    {
        extension = ext;
    }

    public void setBetweenHeadTagsHTML(String html)
    {
        headHtml = html;
    }

    public String getBetweenHeadTagsHTML()
    {
        return headHtml;
    }

    /** The page's file name relative to the site folder, with its extension. */
    public String getFileName()
    {
        return name + "." + extension;
    }
}
