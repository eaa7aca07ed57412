/*
 * Builds a two-tab settings dialog: one tab is a WorkPanel bound to a GuestbookBean, the other a
 * StyleSheetPanel read from styles.xml in the styles folder under the given base path. setBean
 * pushes a bean into both tabs, and getBean or saveSettings pull the edited values back into that
 * same bean object.
 */
package com.almenix.nfxcomp.guestbook.view;

import com.almenix.nfxcomp.guestbook.bean.GuestbookBean;

import guestbook.StyleSheetPanel;
import guestbook.TabbedDialog;
import guestbook.DialogStrings;

import java.awt.BorderLayout;
import java.io.File;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * GuestBook settings dialog
 */
public class GuestbookDialog extends TabbedDialog {
    public static final long serialVersionUID = -2752829190971542973L;
    private GuestbookBean bean;
    private WorkPanel workPanel;
    private StyleSheetPanel stylePanel;
    private String basePath;

    public GuestbookDialog(JFrame frame, String title, String path) {
        super(frame, title);
	// The bean and base path are set before initLayout because building the tabs loads the work
	// panel from the bean and builds the style file path from basePath.
	bean = new GuestbookBean();
        this.basePath = path;
        initLayout();
    }

    public final void initLayout() {
	super.initLayout();
        buildTabs();
	pack();
    }

    private void buildTabs() {
        workPanel = new WorkPanel();
	workPanel.loadFromBean(bean);
	tabbedPane.addTab(DialogStrings.bundle.getString("gb.func"), workPanel);
	tabbedPane.addTab(DialogStrings.bundle.getString("gb.look"), createStylesPanel());
	setContentPane(mainPanel);
    }
    
    private JPanel createStylesPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        try {
            stylePanel = new StyleSheetPanel(basePath + File.separator + "styles" + File.separator + "styles.xml");
            panel.add(stylePanel, BorderLayout.CENTER);
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        return panel;
    }
    
    public final boolean saveSettings() {
        workPanel.saveToBean(bean);
        // Without the styles file there is no style panel, and the bean keeps its style.
        if (stylePanel == null)
            return true;
        File newFile = null;
	List files = stylePanel.getSelectedFiles();
	// Only the first selected file is used, and an empty selection stores null as the bean's file.
	if (files != null && files.size() != 0) {
	    newFile = (File) files.get(0);
	}
	bean.setFile(newFile);
	return true;
    }

    public final GuestbookBean getBean() {
        saveSettings();
	return bean;
    }
  
    public final void setBean(GuestbookBean bean) {
        this.bean = bean;
        workPanel.loadFromBean(bean);
	String style = bean.fileName;
        if (style != null) {
	    // Turns a name such as "blue.css" into "Blue" by cutting at the first dot and capitalising
	    // the first letter. The name needs a dot with at least one character before it, or
	    // substring throws.
	    style = style.substring(0, style.indexOf("."));
	    style = style.substring(0, 1).toUpperCase() + style.substring(1);
	}        
	if (stylePanel != null)
	    stylePanel.selectStyle(style);
    }   
}
