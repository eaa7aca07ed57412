/*
 * Base component that records the layout it is dropped onto, the asset manager and the page
 * extension, and pushes HTML into its host drawing object. The apply methods look up setHTMLAfter,
 * setHTMLBefore and getLayout by reflection on the draw object's runtime class, so a host without
 * them is skipped with no error. The extension is captured at install or paste and set on a new
 * DPage at finalize. Custom serialization writes a version number followed by the layout, the draw
 * object and the extension. The asset manager is not stored and is created again on read.
 */
package guestbook;

import com.almenix.nfc.api.ComponentApp;
import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DDrawObj;
import com.almenix.nfc.api.DLayout;
import com.almenix.nfc.api.DPage;
import com.almenix.nfc.api.DRect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class HtmlInjectingComponent extends ComponentApp
{

    public HtmlInjectingComponent()
    {
        // Leaves ddrawobj null, so it must be set before any apply method runs, since each one
        // calls getClass on it.
        this(null);
    }

    public HtmlInjectingComponent(DDrawObj ddrawobj1)
    {
        ddrawobj = ddrawobj1;
    }

    public void onDrop(DLayout dlayout, DRect drect, int dropMode)
    {
        layout = dlayout;
    }

    public String onInstall(DAssetManager dassetmanager, String codeBase)
    {
        DPage dpage = new DPage();
        assetManager = dassetmanager;
        extension = dpage.getExtension();
        return super.onInstall(dassetmanager, codeBase);
    }

    public boolean onPaste()
    {
        extension = (new DPage()).getExtension();
        return true;
    }

    /**
     * An exception thrown inside setHTMLAfter arrives wrapped in InvocationTargetException and is
     * swallowed, so the caller gets no sign that the HTML was not applied.
     */
    public final void applyHtmlAfter(String html)
    {
        Class parameterTypes[] = new Class[1];
        parameterTypes[0] = String.class;
        Object arguments[] = new Object[1];
        arguments[0] = html;
        Class drawObjClass = ddrawobj.getClass();
        try
        {
            Method method = drawObjClass.getMethod("setHTMLAfter", parameterTypes);
            method.invoke(ddrawobj, arguments);
        }
        catch(NoSuchMethodException nosuchmethodexception) { }
        catch(IllegalAccessException illegalaccessexception) { }
        catch(InvocationTargetException invocationtargetexception) { }
    }

    public final void applyHtmlBefore(String html)
    {
        Class parameterTypes[] = new Class[1];
        parameterTypes[0] = String.class;
        Object arguments[] = new Object[1];
        arguments[0] = html;
        Class drawObjClass = ddrawobj.getClass();
        try
        {
            Method method = drawObjClass.getMethod("setHTMLBefore", parameterTypes);
            method.invoke(ddrawobj, arguments);
        }
        catch(NoSuchMethodException nosuchmethodexception) { }
        catch(IllegalAccessException illegalaccessexception) { }
        catch(InvocationTargetException invocationtargetexception) { }
    }

    /**
     * Passing null as the parameter types and arguments selects and calls the no-argument
     * getLayout. Only the three reflection exceptions are caught, so a failure in the cast or in
     * setHTMLAtTopOfFile still reaches the caller.
     */
    public final void applyHtmlAtTop(String html)
    {
        Class drawObjClass = ddrawobj.getClass();
        try
        {
            Method method = drawObjClass.getMethod("getLayout", null);
            DLayout dlayout = (DLayout)method.invoke(ddrawobj, null);
            dlayout.setHTMLAtTopOfFile(html);
        }
        catch(NoSuchMethodException nosuchmethodexception) { }
        catch(IllegalAccessException illegalaccessexception) { }
        catch(InvocationTargetException invocationtargetexception) { }
    }

    public void onFinalize()
    {
        DPage dpage = new DPage();
        dpage.setExtension(extension);
        super.onFinalize();
    }

    private void writeObject(ObjectOutputStream objectoutputstream)
        throws IOException
    {
        // The version marker must come first, and the field order here must match readObject.
        objectoutputstream.writeInt(1);
        objectoutputstream.writeObject(layout);
        objectoutputstream.writeObject(ddrawobj);
        objectoutputstream.writeObject(extension);
    }

    private void readObject(ObjectInputStream objectinputstream)
        throws IOException, ClassNotFoundException
    {
        int version = objectinputstream.readInt();
        // Any other version leaves all three fields at their defaults.
        if(version == 1)
        {
            layout = (DLayout)objectinputstream.readObject();
            ddrawobj = (DDrawObj)objectinputstream.readObject();
            extension = (String)objectinputstream.readObject();
        }
        // assetManager is never written to the stream, so after reading it is rebuilt here.
        if(assetManager == null)
            assetManager = new DAssetManager();
    }

    /**
     * A fixed value keeps streams written earlier readable while the class shape stays compatible.
     */
    public static final long serialVersionUID = 2214501832572014122L;
    public DDrawObj ddrawobj;
    public DLayout layout;
    public String extension;
    public DAssetManager assetManager;
}
