package com.almenix.nfc.api;

/**
 * Stand-in for the host's picture object: the part's picture on the open page, with the HTML
 * written before and after it.
 */
public class DDrawPicture extends DDrawObj
{
    private final DLayout layout;
    private String htmlBefore = "";
    private String htmlAfter = "";

    public DDrawPicture(DLayout layout)
    {
        this.layout = layout;
    }

    public void SetStyle(int style, int flags)
    {
    }

    public void setStretch(int stretch)
    {
    }

    public DPage getPage()
    {
        return new DPage();
    }

    public DLayout getLayout()
    {
        return layout;
    }

    public void setHTMLBefore(String html)
    {
        htmlBefore = html;
    }

    public String getHTMLBefore()
    {
        return htmlBefore;
    }

    public void setHTMLAfter(String html)
    {
        htmlAfter = html;
    }

    public String getHTMLAfter()
    {
        return htmlAfter;
    }
}
