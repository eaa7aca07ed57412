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

    public void onDrop(DLayout dlayout, DRect drect, int i)
    {
        layout = dlayout;
    }

    public String onInstall(DAssetManager dassetmanager, String s)
    {
        DPage dpage = new DPage();
        assetManager = dassetmanager;
        // The page extension captured here, or on paste, is written back in onFinalize.
        extension = dpage.getExtension();
        return super.onInstall(dassetmanager, s);
    }

    public boolean onPaste()
    {
        extension = (new DPage()).getExtension();
        return true;
    }

    public final void applyHtmlAfter(String s)
    {
        Class aclass[] = new Class[1];
        // The cached lookup gives the same Class as String.class.
        aclass[0] = stringClass == null ? (stringClass = HtmlInjectingComponent.loadClass("java.lang.String")) : stringClass;
        Object aobj[] = new Object[1];
        aobj[0] = s;
        Class class1 = ddrawobj.getClass();
        try
        {
            // Reflection is used because the draw object may lack this method. A missing method or
            // a failed call is ignored, and nothing is applied.
            Method method = class1.getMethod("setHTMLAfter", aclass);
            method.invoke(ddrawobj, aobj);
        }
        catch(NoSuchMethodException nosuchmethodexception) { }
        catch(IllegalAccessException illegalaccessexception) { }
        catch(InvocationTargetException invocationtargetexception) { }
    }

    public final void applyHtmlBefore(String s)
    {
        Class aclass[] = new Class[1];
        aclass[0] = stringClass == null ? (stringClass = HtmlInjectingComponent.loadClass("java.lang.String")) : stringClass;
        Object aobj[] = new Object[1];
        aobj[0] = s;
        Class class1 = ddrawobj.getClass();
        try
        {
            Method method = class1.getMethod("setHTMLBefore", aclass);
            method.invoke(ddrawobj, aobj);
        }
        catch(NoSuchMethodException nosuchmethodexception) { }
        catch(IllegalAccessException illegalaccessexception) { }
        catch(InvocationTargetException invocationtargetexception) { }
    }

    public final void applyHtmlAtTop(String s)
    {
        Class class1 = ddrawobj.getClass();
        try
        {
            // A null argument array means a no-argument call. A null layout is not caught and
            // surfaces as a NullPointerException.
            Method method = class1.getMethod("getLayout", null);
            DLayout dlayout = (DLayout)method.invoke(ddrawobj, null);
            dlayout.setHTMLAtTopOfFile(s);
        }
        catch(NoSuchMethodException nosuchmethodexception) { }
        catch(IllegalAccessException illegalaccessexception) { }
        catch(InvocationTargetException invocationtargetexception) { }
    }

    public void onFinalize()
    {
        DPage dpage = new DPage();
        // Restores the extension captured at install or paste before the base class finalizes.
        dpage.setExtension(extension);
        super.onFinalize();
    }

    private void writeObject(ObjectOutputStream objectoutputstream)
        throws IOException
    {
        // Version 1 is written first, and readObject reads the fields in this same order. Any
        // other version leaves them null.
        objectoutputstream.writeInt(1);
        objectoutputstream.writeObject(layout);
        objectoutputstream.writeObject(ddrawobj);
        objectoutputstream.writeObject(extension);
    }

    private void readObject(ObjectInputStream objectinputstream)
        throws IOException, ClassNotFoundException
    {
        int i = objectinputstream.readInt();
        if(i == 1)
        {
            layout = (DLayout)objectinputstream.readObject();
            ddrawobj = (DDrawObj)objectinputstream.readObject();
            extension = (String)objectinputstream.readObject();
        }
        // assetManager is not serialized, so a fresh one is created after reading.
        if(assetManager == null)
            assetManager = new DAssetManager();
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the cause.
     */
    public static Class loadClass(String s)
    {
        Class ret;
        try {
            ret = Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
        return ret;
    }

    /**
     * Keep this value unchanged, or previously serialized components will no longer deserialize.
     */
    public static final long serialVersionUID = 2214501832572014122L;
    public DDrawObj ddrawobj;
    public DLayout layout;
    public String extension;
    public DAssetManager assetManager;
    public static Class stringClass;
}
