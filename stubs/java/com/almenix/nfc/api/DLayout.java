package com.almenix.nfc.api;

import java.io.Serializable;

/**
 * Stand-in for the host's page layout: it keeps the HTML for the top of the page file.
 */
public class DLayout implements Serializable
{
    private String htmlAtTop = "";

    public void setHTMLAtTopOfFile(String html)
    {
        htmlAtTop = html;
    }

    public String getHTMLAtTopOfFile()
    {
        return htmlAtTop;
    }
}
