package com.almenix.nfxcomp.guestbook.module;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DDrawPicture;
import com.almenix.nfc.api.DLayout;
import com.almenix.nfc.api.DMessageBox;
import com.almenix.nfc.api.DPage;
import com.almenix.nfc.api.DRect;
import com.almenix.nfxcomp.guestbook.bean.GuestbookAdminBean;
import com.almenix.nfxcomp.util.RegistryUtil;

import guestbook.AssetPaths;
import guestbook.AssetUrls;
import guestbook.BaseModule;
import guestbook.DialogStrings;
import guestbook.GuestbookPartBase;
import guestbook.MessageBundle;
import guestbook.ModuleInfo;
import guestbook.PlaceholderFormatter;
import guestbook.PropertyFileWriter;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * Admin part of the guestbook: at most one per site, and it can only be added once a guestbook
 * module exists.
 */
public class GuestbookAdminModule extends BaseModule
{
	public static final long serialVersionUID = 7903705267467917426L;

	/**
   * Guestbook properties
   */
	public GuestbookAdminBean settings;

	/**
   * IDs of the assets generated on publish
   */
	private List assetIds;

	/**
	 * page extension in effect when this component was created
	 */
	private String pageExtension;

	/**
	 * pageExtension records the page extension at creation so onFinalize can rebuild the same
	 * paths for cleanup.
	 */
	public GuestbookAdminModule() throws Exception
	{
		super(GuestbookAdminModule.class.getName());
		this.setName("NOF Guestbook");
		settings = new GuestbookAdminBean();
		assetIds = new ArrayList();
		pageExtension = (new DPage()).getExtension();
	}

	/**
	 * Rejects a second admin instance, and rejects one when no guestbook module exists yet,
	 * warning the user in either case.
	 */
	private final boolean checkPrerequisites()
	{
		if (getInstances().size() > 0) {
			new DMessageBox().Warning(getStrings().getString("gbadmin.onlyone"));
			return false;
		}

		Collection c = getInstancesByClass(GuestbookModule.class.getName());

		if (c.size() == 0)
		{
			new DMessageBox().Warning(getStrings().getString("gbadmin.gbfirst"));
			return false;
		}
		return true;
	}
    
	public final void onDrop(DLayout layout,DRect logicalCoordinates,int dropMode)
    {
        // Only drop mode 1 is checked; other modes go straight to the base class.
        if (dropMode == 1)
        {
        		if(!checkPrerequisites()) return;
        }
    	 super.onDrop(layout,logicalCoordinates,dropMode);
    }
    
    public final boolean onPaste()
    {
    	 if(!checkPrerequisites()) return false;
    	 return super.onPaste();
    }

	public final String onInstall(DAssetManager assetManager, String CodeBase)
	{
		super.onInstall(assetManager, CodeBase);
		return "NOF Guestbook";
	}

	public final String getInspectorName()
	{
		return getStrings().getString("LABEL.GUESTBOOKADMINMODULE.INSPECTOR.NAME");
	}

	public final String getXmlTagName()
	{
		return getStrings().getString("GUESTBOOK.XMLTAGNAME");
	}

	public final String getPageIcon()
	{
		return AssetPaths.getResourcePath("GUESTBOOKADMINMODULE.PAGE.ICON", getNFXCodeBase(), getStrings());
	}

 public final ModuleInfo getComponent()
	{
		return moduleInfo;
	}

	public final MessageBundle getStrings()
	{
		if (strings == null)
			strings = new MessageBundle("com.almenix.nfxcomp.guestbook.Guestbook");
		return strings;
	}

	public final boolean isRegistered()
	{
		String key = RegistryUtil.getRegistryValueOrDefault(getStrings().getString("REGISTRY.KEY"), getStrings().getString("REGISTRY.SN.VALUE"), "");
		// Registration counts only when the stored serial starts with NETO; otherwise the base
		// check is never reached.
		if (key.startsWith("NETO"))
		{
			return super.isRegistered();
		}
		return false;
	}

	public final boolean configure()
	{
		super.configure();
		DDrawPicture p = getPicture();
		if (p != null) {
			p.SetStyle(1, 0);
			p.setStretch(4);
		}
		com.almenix.nfxcomp.guestbook.view.GuestbookAdminDialog dialog;
		DialogStrings.bundle = getStrings();
		dialog = new com.almenix.nfxcomp.guestbook.view.GuestbookAdminDialog(new JFrame(), getInspectorName(), getNFXCodeBase());
		dialog.setBean( (GuestbookAdminBean) settings.clone()); //operate on a copy of the real bean
		int rc = dialog.showAndGetResult();
		// -1 means the dialog was cancelled
		if (rc != -1)
		{
			settings = dialog.getBean();
			applySettings();
			// Runs after the dialog bean is taken, so the guestbook module's extension replaces
			// the one from the dialog before the path extension is set.
			syncExtension();
			AssetPaths.setExtension(settings.extension);
			return true;
		}
		else
			return false;
	}

	/**
   * Called by the NFX engine when the user deletes this object, so we can clean up
   * our generated assets.
   */
	public final void onFinalize()
	{
		Integer id;
		// Every stored ID is removed, including zero or negative ones.
		if (assetIds != null)
			for (Iterator it = assetIds.iterator(); it.hasNext();)
			{
				id = (Integer) it.next();
				assetManager.RemoveAsset(id.intValue());
			}
		File f = new File(AssetPaths.getLocalPath(null, getStrings()));
		if (f.isDirectory())
		{
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				// XML files in the local folder are kept; every other file is deleted.
				if (!files[i].getName().endsWith(".xml"))
				{
					files[i].delete();
				}
			}
		}
		// Update the extensions inside the paths for correct cleaning.
		AssetPaths.setExtension(pageExtension);
		PropertyFileWriter pfw = new PropertyFileWriter(getXmlTagName(), context, AssetPaths.getLocalPath("COMPONENT.PROPERTYFILE", getStrings()));
		pfw.removeEntries();
		pfw.write();
		super.onFinalize();
	}

	/**
	 * Returns the first guestbook module found, or null when there is none.
	 */
	public final GuestbookModule getModule()
	{
		Collection c = getInstancesByClass(GuestbookModule.class.getName());
		if (c.size() > 0)
			return (GuestbookModule) c.iterator().next();
		else
			return null;
	}

	private final void syncExtension()
	{
		GuestbookModule guestbookModule = getModule();
		if (guestbookModule == null)
			return;
		settings.extension = guestbookModule.settings.extension;
	}

	/**
   * Called by the NFX engine when then user publishes a page, so we can override the onPublish method and
   * create our assets in the cabinet.
   */
	public final void onPublish(DAssetManager assetManager, int cabinetID)
	{
		// Synced before publishing so the page extension matches the guestbook module's.
		syncExtension();

		super.onPublish(assetManager, cabinetID);
		// The hosting page takes the extension synced above before the admin asset reads the
		// page's file name for the editguest link back.
		getPicture().getPage().setExtension(settings.extension);
		GuestbookPartBase b = GuestbookPartBase.forModule(this);
		b.removeAssets(assetManager, cabinetID, assetIds);

		//PART SPECIFIC BEGIN
		Object[] guestbookCssParms =
			{
			AssetUrls.toUrl(AssetPaths.getPublishPath(assetManager, cabinetID)), "{", "}"};
		setHeader(b.getHeader());

		String css = getStrings().getString("guestbook.css");
		// The second and third arguments give the template literal braces.
		String formatted = PlaceholderFormatter.formatBatched(css, guestbookCssParms);
		this.hostPage.setBetweenHeadTagsHTML(formatted);

		setTopSection(PlaceholderFormatter.formatBatched(b.getTopSection(), guestbookCssParms));
		setBottomSection(b.getBottomSection());
		//PART SPECIFIC END
	}
   
	private void writeObject(ObjectOutputStream out) throws IOException {
        // The version is written first; readObject reads the fields only when it is 1.
        out.writeInt(1); //version for compatiblity
        out.writeObject(settings);
        out.writeObject(assetIds);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        // Any other version leaves settings and assetIds null, so onFinalize checks assetIds
        // before use.
        if (version == 1)
           {
            settings = (GuestbookAdminBean)in.readObject();
            assetIds = (ArrayList)in.readObject();
           }
        // pageExtension is not in the stream; the extension read back by the base class was
        // captured at install from the same page.
        pageExtension = extension;
    }
}
