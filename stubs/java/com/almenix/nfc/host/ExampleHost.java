package com.almenix.nfc.host;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DDrawPicture;
import com.almenix.nfc.api.DLayout;
import com.almenix.nfc.api.DPage;
import com.almenix.nfc.api.DRect;
import com.almenix.nfxcomp.guestbook.module.GuestbookAdminModule;
import com.almenix.nfxcomp.guestbook.module.GuestbookModule;

import guestbook.AssetPaths;
import guestbook.BaseModule;
import guestbook.MessageBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The example host: plays the host program's part and no more, to start the component.
 * Usage: ExampleHost SITE-FOLDER [delete], run from the folder that holds codebase/.
 * For each part in turn it opens the part's page (index, admin), installs the part, places it,
 * opens its dialog, publishes it and writes the page file; then it saves both parts into the site
 * folder. Given delete as well, it reads them back from that file and deletes each.
 */
public class ExampleHost
{
    private static final Map<String, String> pageExtensions = new HashMap<String, String>();

    public static void main(String[] args) throws Exception
    {
        File site = new File(args[0]);
        site.mkdirs();
        DAssetManager.site = site;
        String codeBase = new File("codebase").getAbsolutePath();
        BaseModule[] parts = new BaseModule[2];
        DPage.open("index", "html");
        parts[0] = publish(new GuestbookModule(), "index", codeBase);
        DPage.open("admin", "html");
        parts[1] = publish(new GuestbookAdminModule(), "admin", codeBase);

        File saved = new File(site, "parts.ser");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(saved));
        out.writeObject(parts);
        out.close();
        System.out.println("saved the parts into " + saved);

        if(args.length > 1 && args[1].equals("delete"))
        {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved));
            BaseModule[] read = (BaseModule[])in.readObject();
            in.close();
            String[] pages = { "index", "admin" };
            for(int i = 0; i < read.length; i++)
            {
                DPage.open(pages[i], pageExtensions.get(pages[i]));
                Set<String> before = files(site);
                read[i].onFinalize();
                before.removeAll(files(site));
                System.out.println("deleted " + read[i].getInspectorName() + ": page " + pages[i] + " takes ." + new DPage().getExtension() + " again; gone: " + before);
            }
        }
        System.exit(0);
    }

    /** Installs, places, sets up and publishes the part on the open page, and writes the page file. */
    public static BaseModule publish(BaseModule part, String pageName, String codeBase) throws Exception
    {
        DAssetManager assetManager = new DAssetManager();
        part.onInstall(assetManager, codeBase);
        DLayout layout = new DLayout();
        DDrawPicture picture = new DDrawPicture(layout);
        part.ddrawobj = picture;
        part.onDrop(layout, new DRect(), 1);
        System.out.println(part.getInspectorName() + ": icon " + part.getPageIcon() + ", registered: " + part.isRegistered());
        if(!part.configure())
            System.out.println(part.getInspectorName() + ": set-up cancelled");
        Set<String> before = files(DAssetManager.site);
        part.onPublish(assetManager, 0);

        DPage page = new DPage();
        pageExtensions.put(pageName, page.getExtension());
        File pageFile = new File(DAssetManager.site, page.getFileName());
        FileWriter writer = new FileWriter(pageFile);
        writer.write(layout.getHTMLAtTopOfFile() + "\n<html>\n<head>\n" + page.getBetweenHeadTagsHTML() + "\n</head>\n<body>\n"
            + picture.getHTMLBefore() + "\n<img src=\"picture.png\" alt=\"\">\n" + picture.getHTMLAfter() + "\n</body>\n</html>\n");
        writer.close();
        Set<String> written = files(DAssetManager.site);
        written.removeAll(before);
        written.add(pageFile.getPath());
        System.out.println(part.getInspectorName() + ": wrote " + written);
        return part;
    }

    /** The files of the site folder and of the local folder. */
    private static Set<String> files(File site)
    {
        Set<String> files = new HashSet<String>();
        File local = new File(AssetPaths.getLocalPath(null, new MessageBundle("com.almenix.nfxcomp.guestbook.Guestbook")));
        for(File folder : new File[] { site, local })
            if(folder.isDirectory())
                for(File file : folder.listFiles())
                    files.add(file.getPath());
        return files;
    }
}
