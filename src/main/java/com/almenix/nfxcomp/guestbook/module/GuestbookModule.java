package com.almenix.nfxcomp.guestbook.module;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DDrawPicture;
import com.almenix.nfc.api.DLayout;
import com.almenix.nfc.api.DMessageBox;
import com.almenix.nfc.api.DPage;
import com.almenix.nfc.api.DRect;
import com.almenix.nfxcomp.guestbook.bean.GuestbookBean;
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
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * Main guestbook part: only one instance is allowed per site.
 */
public class GuestbookModule extends BaseModule
{
	public static final long serialVersionUID = -274515859054511606L;

	/**
   * Guestbook properties
   */
	public GuestbookBean settings;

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
	public GuestbookModule() throws Exception
	{
		super(GuestbookModule.class.getName());
		this.setName("NOF Guestbook");
		settings = new GuestbookBean();
		assetIds = new ArrayList();
		pageExtension = (new DPage()).getExtension();
	}

	/**
	 * Warns and refuses when an instance already exists.
	 */
	private final boolean checkSingleton()
	{
		if (getInstances().size() > 0)
		{
			new DMessageBox().Warning(getStrings().getString("gb.onlyone"));
			return false;
		}
		return true;
	}

	public final void onDrop(DLayout layout, DRect logicalCoordinates, int dropMode)
	{
		// Only drop mode 1 is checked; other modes go straight to the base class.
		if (dropMode == 1)
		{
			if (!checkSingleton())
				return;
		}
		super.onDrop(layout, logicalCoordinates, dropMode);
	}

	public final boolean onPaste()
	{
		if (!checkSingleton())
			return false;

		return super.onPaste();
	}

	public final String onInstall(DAssetManager assetManager, String CodeBase)
	{
		super.onInstall(assetManager, CodeBase);
		return "NOF Guestbook";
	}

	public final String getInspectorName()
	{
		return getStrings().getString("LABEL.GUESTBOOKMODULE.INSPECTOR.NAME");
	}

	public final String getXmlTagName()
	{
		return getStrings().getString("GUESTBOOK.XMLTAGNAME");
	}

	public final String getPageIcon()
	{
		return AssetPaths.getResourcePath("GUESTBOOKMODULE.PAGE.ICON", getNFXCodeBase(), getStrings());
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

		com.almenix.nfxcomp.guestbook.view.GuestbookDialog dialog;
		DialogStrings.bundle = getStrings();
		dialog = new com.almenix.nfxcomp.guestbook.view.GuestbookDialog(new JFrame(), getInspectorName(), getNFXCodeBase());
		dialog.setBean( (GuestbookBean) settings.clone()); //operate on a copy of the real bean
		int rc = dialog.showAndGetResult();
		// -1 means the dialog was cancelled
		if (rc != -1)
		{
			settings = dialog.getBean();
			applySettings();
			// The extension comes straight from the dialog here; the admin module copies it from
			// this bean.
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
		// assetIds is null after reading a stream whose version is not 1.
		if (assetIds != null)
			for (Iterator it = assetIds.iterator(); it.hasNext();)
			{
				int id = ( (Integer) it.next()).intValue();
				// Only positive IDs are removed; zero or negative entries are skipped.
				if (id > 0)
				{
					assetManager.RemoveAsset(id);
				}
			}
		File f = new File(AssetPaths.getLocalPath(null, getStrings()));
		if (f.isDirectory())
		{
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++)
				if (!files[i].getName().endsWith(".xml"))
					files[i].delete();
		}
		// Update the extensions inside the paths for correct cleaning.
		AssetPaths.setExtension(pageExtension);
      PropertyFileWriter pfw = new PropertyFileWriter(getXmlTagName(), context, AssetPaths.getLocalPath("COMPONENT.PROPERTYFILE", getStrings()));
      pfw.removeEntries();
      pfw.write();
		super.onFinalize();
	}

	/**
   * Called by the NFX engine when then user publishes a page, so we can override the onPublish method and
   * create our assets in the cabinet.
   */
	public final void onPublish(DAssetManager assetManager, int cabinetID)
	{
		// The page extension is not changed here, unlike in the admin module.
		super.onPublish(assetManager, cabinetID);
		GuestbookPartBase b = GuestbookPartBase.forModule(this);
		b.removeAssets(assetManager, cabinetID, assetIds);

		//PART SPECIFIC BEGIN
		Object[] guestbookCssParms =
			{
			AssetUrls.toUrl(AssetPaths.getPublishPath(assetManager, cabinetID)), "{", "}"};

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
        // Any other version leaves settings and assetIds null.
        if (version == 1)
           {
            settings = (GuestbookBean)in.readObject();
            assetIds = (ArrayList)in.readObject();
           }
        // pageExtension is not in the stream; the extension read back by the base class was
        // captured at install from the same page.
        pageExtension = extension;
    }
}
