/*
 * Edits an XML property file in three steps: the constructor parses it, removeEntries deletes
 * matching elements from the in-memory DOM, and write saves the whole tree back over the file. The
 * two later steps do nothing when the file was absent at construction, so no file is ever created.
 * Read and write errors surface as IllegalStateException wrapping the cause.
 */
package guestbook;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Edits the XML property file, where each element is an entry. A missing file stays missing.
 */
public class PropertyFileWriter
{

    public PropertyFileWriter(String tag, String context, String path)
    {
        this.tag = tag;
        this.context = context;
        file = new File(path);
        try
        {
            // isFile is false for a missing path and for a folder, and either way document stays
            // null.
            if(file.isFile())
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        }
        catch(Exception e)
        {
            throw new IllegalStateException("Could not read " + path, e);
        }
    }

    /**
     * Drops the entries named tag that belong to context.
     */
    public void removeEntries()
    {
        if(document == null)
            return;
        NodeList entries = document.getElementsByTagName(tag);
        // The NodeList is live, so the loop runs backwards. Going forward, removing index 0 would
        // shift the next match into index 0 while i moves on to 1, and that match would be
        // skipped.
        for(int i = entries.getLength() - 1; i >= 0; i--)
        {
            Element entry = (Element)entries.item(i);
            // Elements with other tags, or this tag with another context, stay in the file, as
            // DeleteTest checks.
            if(context.equals(entry.getAttribute("context")))
                entry.getParentNode().removeChild(entry);
        }
    }

    public void write()
    {
        if(document == null)
            return;
        try
        {
            // The default transformer rewrites the entire file from the DOM.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(file));
        }
        catch(Exception e)
        {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    private final String tag;
    private final String context;
    private final File file;
    private Document document;
}
