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

/**
 * Base for components that add HTML before, after or at the top of the page holding their draw
 * object. Every apply method needs ddrawobj to be non-null.
 */
public abstract class HtmlInjectingComponent extends ComponentApp
{

    public HtmlInjectingComponent()
    {
        this(null);
    }

    public HtmlInjectingComponent(DDrawObj ddrawobj1)
    {
        ddrawobj = ddrawobj1;
    }

    public void onDrop(DLayout dropLayout, DRect rect, int dropMode)
    {
        layout = dropLayout;
    }

    public String onInstall(DAssetManager installAssetManager, String codeBase)
    {
        DPage page = new DPage();
        assetManager = installAssetManager;
        // The page extension captured here, or on paste, is written back in onFinalize.
        extension = page.getExtension();
        return super.onInstall(installAssetManager, codeBase);
    }

    public boolean onPaste()
    {
        extension = (new DPage()).getExtension();
        return true;
    }

    public final void applyHtmlAfter(String html)
    {
        Class parameterTypes[] = new Class[1];
        parameterTypes[0] = String.class;
        Object arguments[] = new Object[1];
        arguments[0] = html;
        Class drawObjClass = ddrawobj.getClass();
        try
        {
            // Reflection is used because the draw object may lack this method. A missing method or
            // a failed call is ignored, and nothing is applied.
            Method method = drawObjClass.getMethod("setHTMLAfter", parameterTypes);
            method.invoke(ddrawobj, arguments);
        }
        catch(NoSuchMethodException e) { }
        catch(IllegalAccessException e) { }
        catch(InvocationTargetException e) { }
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
        catch(NoSuchMethodException e) { }
        catch(IllegalAccessException e) { }
        catch(InvocationTargetException e) { }
    }

    public final void applyHtmlAtTop(String html)
    {
        Class drawObjClass = ddrawobj.getClass();
        try
        {
            // A null argument array means a no-argument call. A null layout is not caught and
            // surfaces as a NullPointerException.
            Method method = drawObjClass.getMethod("getLayout", null);
            DLayout pageLayout = (DLayout)method.invoke(ddrawobj, null);
            pageLayout.setHTMLAtTopOfFile(html);
        }
        catch(NoSuchMethodException e) { }
        catch(IllegalAccessException e) { }
        catch(InvocationTargetException e) { }
    }

    public void onFinalize()
    {
        DPage page = new DPage();
        // Restores the extension captured at install or paste before the base class finalizes.
        page.setExtension(extension);
        super.onFinalize();
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        // Version 1 is written first, and readObject reads the fields in this same order. Any
        // other version leaves them null.
        out.writeInt(1);
        out.writeObject(layout);
        out.writeObject(ddrawobj);
        out.writeObject(extension);
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        int version = in.readInt();
        if(version == 1)
        {
            layout = (DLayout)in.readObject();
            ddrawobj = (DDrawObj)in.readObject();
            extension = (String)in.readObject();
        }
        // assetManager is not serialized, so a fresh one is created after reading.
        if(assetManager == null)
            assetManager = new DAssetManager();
    }

    /**
     * Keep this value unchanged, or previously serialized components will no longer deserialize.
     */
    public static final long serialVersionUID = 2214501832572014122L;
    public DDrawObj ddrawobj;
    public DLayout layout;
    public String extension;
    public DAssetManager assetManager;
}
