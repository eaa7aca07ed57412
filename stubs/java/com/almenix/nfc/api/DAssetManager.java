package com.almenix.nfc.api;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's asset manager. The site's asset table is shared by every instance of a
 * run: an id names a published file's path relative to the site folder, or null for a node; ids
 * are never reused.
 */
public class DAssetManager
{
    /** The site folder that temporary assets are published into; the example host sets it. */
    public static File site = new File(".");

    private static final Map<Integer, String> assets = new HashMap<Integer, String>();
    private static int lastId;

    /** A node stands for the open page. */
    public int AddAsset(DNode node)
    {
        return add(null);
    }

    /** Publishes the file into the folder subDir of the site. */
    public int AddTempAsset(String file, String kind, String subDir)
    {
        File source = new File(file);
        String path = new File(subDir, source.getName()).getPath();
        try
        {
            File target = new File(site, path);
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch(Exception e)
        {
            new DMessageBox().Warning("Could not publish " + file + ": " + e);
        }
        return add(path);
    }

    /** Takes the asset out of the table, and a published file out of the site. */
    public void RemoveAsset(int id)
    {
        String path = assets.remove(id);
        if(path != null)
            new File(site, path).delete();
    }

    /** For a node, the open page's file name with its extension. */
    public String GetAssetRelativeLocation(int asset, int componentId)
    {
        String path = assets.get(asset);
        return path != null ? path : new DPage().getFileName();
    }

    private static synchronized int add(String path)
    {
        assets.put(++lastId, path);
        return lastId;
    }
}
