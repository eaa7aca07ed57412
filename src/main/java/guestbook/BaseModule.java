/*
 * Every part of every subclass shares one static list of placed parts: a drop, or a paste that the
 * base accepts, adds the part, and onFinalize takes it out. getInstancesByClass reads that list by
 * exact runtime class name. onInstall keeps the code base for later lookups, and onPublish keeps
 * the picture's page. The three set methods pass HTML on to the inherited injection methods.
 */
package guestbook;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DDrawPicture;
import com.almenix.nfc.api.DLayout;
import com.almenix.nfc.api.DPage;
import com.almenix.nfc.api.DRect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the guestbook parts: keeps the code base, the parts placed so far, and writes the part's
 * HTML into its page.
 */
public abstract class BaseModule extends HtmlInjectingComponent
{

    /**
     * The class name goes both into context and into the ModuleInfo; the info's name stays null
     * until setName is called.
     */
    public BaseModule(String className)
    {
        context = className;
        moduleInfo = new ModuleInfo(className);
    }

    public final void setName(String name)
    {
        moduleInfo.name = name;
    }

    public String onInstall(DAssetManager assetManager, String codeBase)
    {
        nfxCodeBase = codeBase;
        // Whatever the parent returns goes back to the caller; the tests expect the part's name,
        // "NOF Guestbook".
        return super.onInstall(assetManager, codeBase);
    }

    public final String getNFXCodeBase()
    {
        return nfxCodeBase;
    }

    /**
     * A part counts as placed once its drop or paste goes through.
     */
    public void onDrop(DLayout layout, DRect rect, int dropMode)
    {
        super.onDrop(layout, rect, dropMode);
        // The part is recorded only after the parent's drop returns, so a drop that throws leaves
        // it out.
        placed.add(this);
    }

    public boolean onPaste()
    {
        if(!super.onPaste())
            return false;
        placed.add(this);
        return true;
    }

    public void onFinalize()
    {
        // ArrayList.remove drops the first matching entry only; a part that was never added is
        // simply not found.
        placed.remove(this);
        super.onFinalize();
    }

    /**
     * The placed parts of the named class.
     */
    public final Collection getInstancesByClass(String className)
    {
        List found = new ArrayList();
        for(Iterator it = placed.iterator(); it.hasNext();)
        {
            Object part = it.next();
            // The match is on the exact class name, so subclasses are not counted with their
            // parent; a guestbook and its admin are counted apart.
            if(part.getClass().getName().equals(className))
                found.add(part);
        }
        return found;
    }

    public final Collection getInstances()
    {
        return getInstancesByClass(getClass().getName());
    }

    public final DDrawPicture getPicture()
    {
        // Throws ClassCastException when the drawing object is another type.
        return (DDrawPicture)ddrawobj;
    }

    public void onPublish(DAssetManager assetManager, int componentId)
    {
        // The picture must be set before publishing, or the cast or getPage call fails.
        hostPage = getPicture().getPage();
    }

    public final void setHeader(String html)
    {
        applyHtmlAtTop(html);
    }

    public final void setTopSection(String html)
    {
        applyHtmlBefore(html);
    }

    public final void setBottomSection(String html)
    {
        applyHtmlAfter(html);
    }

    /**
     * Opens the part's settings; the parts override it.
     */
    public boolean configure()
    {
        return true;
    }

    public void applySettings()
    {
    }

    /**
     * Static fields are not serialized, so a deserialized part is absent from this list until it
     * is dropped or pasted again.
     */
    private static final List placed = new ArrayList();

    public ModuleInfo moduleInfo;
    public transient MessageBundle strings;
    public String context;
    public DPage hostPage;
    private String nfxCodeBase;
}
