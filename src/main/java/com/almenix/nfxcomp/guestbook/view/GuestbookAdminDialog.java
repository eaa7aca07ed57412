/*
 * Shows a one-field dialog for entering a password and copies the text into a GuestbookAdminBean
 * on confirmation. The OK button stays enabled only while the field holds non-blank text. setBean
 * must be called before canConfirm or getBean, since both write into the stored bean.
 */
package com.almenix.nfxcomp.guestbook.view;

import com.almenix.nfxcomp.guestbook.bean.GuestbookAdminBean;

import guestbook.DialogStrings;
import guestbook.OkCancelDialog;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class GuestbookAdminDialog extends OkCancelDialog {
    public static final long serialVersionUID = 7755503362221247786L;
    private GuestbookAdminBean bean;
    private JTextField passwordField;
    
    public GuestbookAdminDialog(JFrame frame, String title, String dir) {
        super(frame, title);
        buildLayout();
    }

    public final void buildLayout() {
        super.buildLayout();
        passwordField = new JTextField(20);
        // the OK button is only enabled while a password is entered
        passwordField.addCaretListener(new CaretListener() {
            public void caretUpdate(final CaretEvent evt) {
                if (okButton != null) {
                    okButton.setEnabled(passwordField.getText().trim().length() > 0);
                }
            }         
        });
        
        JPanel temp = new JPanel();
        temp.setBorder(BorderFactory.createTitledBorder(DialogStrings.bundle.getString("gb.func")));
        temp.add(new JLabel(DialogStrings.bundle.getString("gb.password") + ":"));
        temp.add(passwordField);
        
        contentPane.add(temp);

        setContentPane(mainPanel);
        pack();
    }

    public final boolean canConfirm() {
        // The raw, untrimmed text goes into the bean's subject field, so whitespace around the
        // password is kept even though the OK rule trims it.
        bean.subject = passwordField.getText();
        return true;
    }

    public final GuestbookAdminBean getBean() {
        // Runs canConfirm for its side effect, so the returned bean reflects the field's current
        // text.
        canConfirm();
        return bean;
    }

    private void populateFields(final GuestbookAdminBean bean) {
        passwordField.setText(bean.subject);
        // Applies the caret listener's non-blank rule right after loading, so a bean with an empty
        // or blank subject leaves OK disabled.
        if (okButton != null) {
            okButton.setEnabled(passwordField.getText().trim().length() > 0);
        }
    }

    public final void setBean(GuestbookAdminBean bean) {
        this.bean = bean;
        populateFields(bean);
    }  
}
