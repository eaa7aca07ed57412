/*
 * Lays out two side-by-side panels that edit a GuestbookBean. On the left are general settings:
 * script type, a location choice of top, bottom or separate, and an optional notification with
 * email address and SMTP server. On the right are the fields a guestbook entry shows. loadFromBean
 * and saveToBean mirror each other, mapping each control to a bean field and packing the entry
 * fields into the bit flags of limit, while the notify checkbox decides whether the email and SMTP
 * inputs can be used.
 */
package com.almenix.nfxcomp.guestbook.view;

import com.almenix.nfxcomp.guestbook.bean.GuestbookBean;

import guestbook.DialogStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class WorkPanel extends JPanel {
    public static final long serialVersionUID = -1392983899770389608L;
    private JComboBox scriptCombo;
    private JCheckBox notifyCheck;
    private JLabel emailLabel,smtpLabel;
    private JTextField emailField,smtpField;
    private JRadioButton topRadio,bottomRadio,separateRadio;
    private JCheckBox nameCheck,commentCheck,emailCheck,homepageCheck,cityCheck,countryCheck,stateCheck,emoticonsCheck,timeCheck;


    public WorkPanel() {
        super(new GridLayout(1, 2));
	add(createGeneralPanel());
	add(createCommentPanel());
	// The listener is attached after createGeneralPanel because notifyCheck is created there; no
	// location radio is selected until loadFromBean runs.
	bindNotifyCheck();
    }
    
    private JPanel createGeneralPanel() {
	topRadio = new JRadioButton(DialogStrings.bundle.getString("gb.top"));
	bottomRadio = new JRadioButton(DialogStrings.bundle.getString("gb.bottom"));
	separateRadio = new JRadioButton(DialogStrings.bundle.getString("gb.separate"));

	// The group makes the three location choices mutually exclusive.
	ButtonGroup group = new ButtonGroup();
	group.add(topRadio);
	group.add(bottomRadio);
	group.add(separateRadio);

	notifyCheck = new JCheckBox(DialogStrings.bundle.getString("gb.notify"));
	emailLabel = new JLabel(DialogStrings.bundle.getString("gb.email") + ":          ");
	smtpLabel = new JLabel(DialogStrings.bundle.getString("gb.smtp") + ":");
	
	emailField=new JTextField(15);
	smtpField=new JTextField(15);
        
        JPanel generalPanel = new JPanel();
	generalPanel.setLayout(new BoxLayout(generalPanel,BoxLayout.Y_AXIS));
	
	JPanel firstRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel l = new JLabel(DialogStrings.bundle.getString("gb.script") + ":");
	l.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
	firstRow.add(l);
	String[] scriptTypes = { DialogStrings.bundle.getString("gb.asp"),DialogStrings.bundle.getString("gb.php") };
	scriptCombo = new JComboBox(scriptTypes);
	firstRow.add(scriptCombo);
	generalPanel.add(firstRow);

	JPanel secondRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	l = new JLabel(DialogStrings.bundle.getString("gb.location") + ":");
	l.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
	secondRow.add(l);
	generalPanel.add(secondRow);

	JPanel locationPanel = new JPanel(new GridLayout(3,1));
	locationPanel.setBorder(BorderFactory.createEmptyBorder(0,20,0,0));
	locationPanel.add(topRadio);
	locationPanel.add(bottomRadio);
	locationPanel.add(separateRadio);
	generalPanel.add(locationPanel);

	generalPanel.add(Box.createVerticalStrut(10));
	
	// Rows are added in the order notify, email, SMTP, and the email and SMTP rows are indented 20
	// pixels to show they depend on the notify box.
	JPanel fifthRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	fifthRow.add(notifyCheck);
	generalPanel.add(fifthRow);

	JPanel fourthRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	fourthRow.setBorder(BorderFactory.createEmptyBorder(0,20,0,0));
	fourthRow.add(emailLabel);
	fourthRow.add(emailField);
	fourthRow.add(Box.createHorizontalGlue());
	generalPanel.add(fourthRow);

	JPanel sixthRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	sixthRow.setBorder(BorderFactory.createEmptyBorder(0,20,0,0));
	sixthRow.add(smtpLabel);
	sixthRow.add(smtpField);
	sixthRow.add(Box.createHorizontalGlue());
	generalPanel.add(sixthRow);

	JPanel panel = new JPanel(new BorderLayout());
	panel.setBorder(BorderFactory.createTitledBorder(DialogStrings.bundle.getString("gb.general.settings")));
	panel.add(generalPanel, BorderLayout.NORTH);
        return panel;
    }

    private JPanel createCommentPanel() {
        nameCheck = new JCheckBox(DialogStrings.bundle.getString("gb.name"));
	// Name and comment start checked and disabled, so the user cannot turn them off and saveToBean
	// always sets bits 1 and 2.
	nameCheck.setSelected(true);
	nameCheck.setEnabled(false);
	emailCheck = new JCheckBox(DialogStrings.bundle.getString("gb.email"));
	homepageCheck = new JCheckBox(DialogStrings.bundle.getString("gb.homepage"));
	cityCheck = new JCheckBox(DialogStrings.bundle.getString("gb.city"));
	countryCheck = new JCheckBox(DialogStrings.bundle.getString("gb.country"));
	stateCheck = new JCheckBox(DialogStrings.bundle.getString("gb.state"));
	commentCheck = new JCheckBox(DialogStrings.bundle.getString("gb.comment"));
	commentCheck.setSelected(true);
	commentCheck.setEnabled(false);
	emoticonsCheck = new JCheckBox(DialogStrings.bundle.getString("gb.emoticons"));
	timeCheck = new JCheckBox(DialogStrings.bundle.getString("gb.time"));
        
        JPanel checksPanel=new JPanel(new GridLayout(10,1));
        checksPanel.add(nameCheck);
        checksPanel.add(commentCheck);
        checksPanel.add(emailCheck);
        checksPanel.add(homepageCheck);
        checksPanel.add(cityCheck);
        checksPanel.add(stateCheck);
        checksPanel.add(countryCheck);
        // The one-pixel strut fills one cell of the ten-row grid, separating the entry field
        // choices from the emoticon and time options.
        checksPanel.add(Box.createVerticalStrut(1));
        checksPanel.add(emoticonsCheck);
        checksPanel.add(timeCheck);
        
        JPanel panel = new JPanel(new BorderLayout());
	panel.setBorder(BorderFactory.createTitledBorder(DialogStrings.bundle.getString("gb.comment.settings")));
	panel.add(checksPanel,BorderLayout.NORTH);
        return panel;
    }

    private void bindNotifyCheck() {
        ActionListener actListener = new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		setFieldsEnabled();
	    }
	};
	notifyCheck.addActionListener(actListener);
    }

    /**
     * The email and SMTP fields and labels are editable and enabled only while the notify box is
     * checked.
     */
    private void setFieldsEnabled() {
        emailField.setEditable(notifyCheck.isSelected());
	emailField.setEnabled(notifyCheck.isSelected());
	emailLabel.setEnabled(notifyCheck.isSelected());
	smtpField.setEditable(notifyCheck.isSelected());
	smtpField.setEnabled(notifyCheck.isSelected());
	smtpLabel.setEnabled(notifyCheck.isSelected());
    }
    
    public final void loadFromBean(GuestbookBean bean) {
        // Only the exact extension "asp" selects index 0, and any other value selects the PHP
        // entry; extension must not be null.
        scriptCombo.setSelectedIndex(bean.extension.equals("asp") ? 0 : 1);
	
	// displayMode 2 selects separate and 0 selects top, and every other value falls back to
	// bottom.
	if(bean.displayMode == 2) {
	    separateRadio.setSelected(true);
	} else if (bean.displayMode == 0) {
	    topRadio.setSelected(true);
	} else {
	    bottomRadio.setSelected(true); 
	}
	
	// The notify state is kept in the bean's anonymous field, the email address in title and the
	// SMTP server in message.
	notifyCheck.setSelected(bean.anonymous);
	
        emailField.setText(bean.title);
        smtpField.setText(bean.message);
        timeCheck.setSelected(bean.showDate);
        emoticonsCheck.setSelected(bean.enabled);

        // limit is a bit set of optional entry fields: 4 email, 8 homepage, 16 city, 32 country,
        // 64 state. Bits 1 and 2 are not read because name and comment are fixed on.
        int temp = bean.limit;
        emailCheck.setSelected( (temp & 4)  != 0? true :false);
        homepageCheck.setSelected( (temp & 8) != 0? true: false);
        cityCheck.setSelected( (temp & 16) != 0? true:false);
        stateCheck.setSelected( (temp & 64) !=0? true:false);
        countryCheck.setSelected( (temp & 32) != 0? true:false);

        // setSelected fires no ActionEvent, so the enablement is refreshed here to match the
        // loaded notify state.
        setFieldsEnabled();
    }
   
    public final void saveToBean(GuestbookBean bean) {
        // Index 1 stores "php", and any other index, including -1 for no selection, stores "asp".
        bean.extension = (scriptCombo.getSelectedIndex() == 1) ? "php" : "asp";
        // With no location radio selected, the mode falls through to 1, the bottom choice.
        if (separateRadio.isSelected()) {
	    bean.setDisplayMode(2);
	} else if (topRadio.isSelected()) {
	    bean.setDisplayMode(0);
        } else {
	    bean.setDisplayMode(1);
	}
	// With notify off, title is passed to setTitle as null while message is set directly to an
	// empty string.
	bean.setTitle(notifyCheck.isSelected()? emailField.getText() : null);
	bean.message= (notifyCheck.isSelected())? smtpField.getText(): "";
        bean.anonymous = notifyCheck.isSelected();
        bean.showDate = timeCheck.isSelected();
        bean.enabled = emoticonsCheck.isSelected();
	    
        // Example: with name, comment, email and city checked, flags = 1|2|4|16 = 23.
        int flags = 0;
	if (nameCheck.isSelected()) {
	    flags |= 1;
	}
	if (emailCheck.isSelected()) {
	    flags |= 4;
	}
	if (homepageCheck.isSelected()) {
	    flags |= 8;
	}
	if (cityCheck.isSelected()) {
	    flags |= 16;
	}
	if (stateCheck.isSelected()) {
	    flags |= 64;
	}
	if (countryCheck.isSelected()) {
	    flags |= 32;
	}
	if (commentCheck.isSelected()) {
	    flags |= 2;
	}
        bean.limit = flags;
    }
}
