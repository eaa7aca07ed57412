package guestbook;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DDrawPicture;
import com.almenix.nfc.api.DLayout;
import com.almenix.nfc.api.DPage;
import com.almenix.nfc.api.DRect;
import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Plays the host for the tests: a site folder, the open page, parts placed on it, and a hand on
 * the dialogs.
 */
public abstract class PartsFixture
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected static final String CODE_BASE = new File(System.getProperty("codebase", "codebase")).getAbsolutePath();
    protected File site;
    protected DAssetManager assetManager = new DAssetManager();
    private final List<BaseModule> placed = new ArrayList<BaseModule>();
    private static volatile Throwable handFailure;

    @Before
    public void openSite() throws Exception
    {
        site = temp.newFolder("site");
        DAssetManager.site = site;
        DPage.open("index", "html");
    }

    @After
    public void deleteParts() throws Throwable
    {
        for(int i = placed.size() - 1; i >= 0; i--)
            placed.get(i).onFinalize();
        Throwable failure = handFailure;
        handFailure = null;
        if(failure != null)
            throw failure;
    }

    /** Installs the part on the open page and drops it there with its picture. */
    protected <T extends BaseModule> T place(T part)
    {
        part.onInstall(assetManager, CODE_BASE);
        DDrawPicture picture = new DDrawPicture(new DLayout());
        part.ddrawobj = picture;
        part.onDrop(picture.getLayout(), new DRect(), 1);
        if(part.getInstances().contains(part))
            placed.add(part);
        return part;
    }

    /** A PHP guestbook on the index page, and its admin published on the page admin. */
    protected GuestbookAdminModule publishAdmin() throws Exception
    {
        place(new GuestbookModule()).settings.extension = "php";
        DPage.open("admin", "html");
        GuestbookAdminModule admin = place(new GuestbookAdminModule());
        admin.settings.subject = "secret";
        admin.onPublish(assetManager, 0);
        return admin;
    }

    /** What the parts warn of while the action runs. */
    protected static String warnings(Runnable action)
    {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try
        {
            action.run();
        }
        finally
        {
            System.setErr(err);
        }
        return out.toString();
    }

    /** Once a dialog shows, acts on it on the event thread, as its user would. */
    protected static void whenShown(final Consumer<OkCancelDialog> action)
    {
        Thread hand = new Thread(() -> {
            try
            {
                while(true)
                {
                    for(Window w : Window.getWindows())
                        if(w instanceof OkCancelDialog && w.isShowing())
                        {
                            SwingUtilities.invokeAndWait(() -> {
                                try
                                {
                                    action.accept((OkCancelDialog)w);
                                }
                                catch(Throwable t)
                                {
                                    handFailure = t;
                                    w.dispose();
                                }
                            });
                            return;
                        }
                    Thread.sleep(50);
                }
            }
            catch(Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        hand.setDaemon(true);
        hand.start();
    }

    /** The components of that type in the container, in their order on screen. */
    protected static <T extends Component> List<T> all(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for(Component c : container.getComponents())
        {
            if(type.isInstance(c))
                found.add(type.cast(c));
            if(c instanceof Container)
                found.addAll(all((Container)c, type));
        }
        return found;
    }

    /** The button whose label is the dialog string of that key. */
    protected static AbstractButton button(Container container, String key)
    {
        String text = DialogStrings.bundle.getString(key);
        for(AbstractButton b : all(container, AbstractButton.class))
            if(text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    protected static String read(File file) throws Exception
    {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
