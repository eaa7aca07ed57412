/*
 * Dialog base with OK and Cancel buttons that reports which one closed it through result: 0 for
 * OK, and -1 for Cancel, closing the window, or no choice at all. buildLayout creates the buttons
 * and their listeners, and a GridBag main panel holding an empty content panel above a
 * right-aligned button row. Subclasses can override canConfirm to keep the dialog open when OK is
 * pressed.
 */
package guestbook;

public class OkCancelDialog extends BaseDialog {

    public javax.swing.JPanel buttonPanel;
    public javax.swing.JButton cancelButton;
    public javax.swing.JButton okButton;
    public javax.swing.JFrame owner;
    public javax.swing.JPanel contentPane;
    public javax.swing.JPanel mainPanel;

    /**
     * Starting at -1 means a dialog closed without a button press reads as cancelled.
     */
    public int result = -1;

    /**
     *  Creates a new dialog with OK and Cancel buttons.
     *
     */
    public OkCancelDialog(javax.swing.JFrame owner, String title) throws java.awt.HeadlessException {
        super(owner, title);
        this.owner = owner;
    }

    /**
     * The returned value reflects the user's choice only if show blocks until dispose. Otherwise
     * it is whatever result holds at that moment.
     */
    public final int showAndGetResult() {
        show();
        return result;
    }

    /**
     * The real implementation for layout.
     */
    public void buildLayout() {

        setResizable(false);
        // The decoration style is set on the owner frame's root pane, not on this dialog's.
        owner.getRootPane().setWindowDecorationStyle(javax.swing.JRootPane.FRAME);
        setSize(new java.awt.Dimension(505, 420));
        java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
        java.awt.Dimension screenSize = toolkit.getScreenSize();
        // Places the dialog relative to the screen centre. On a 1280x1024 screen the location is
        // (640-247, 512-178) = (393, 334).
        setLocation((screenSize.width / 2) - 247, (screenSize.height / 2) - 178);

        // build stuff        
        contentPane = (javax.swing.JPanel)owner.getContentPane();
        // This fixes the owner frame's content pane at 505x420. The contentPane field is later
        // replaced by a new empty panel inside the main panel, so code running after buildLayout
        // sees that panel instead.
        contentPane.setMinimumSize(new java.awt.Dimension(505, 420));
        contentPane.setPreferredSize(new java.awt.Dimension(505, 420));
        contentPane.setMaximumSize(new java.awt.Dimension(505, 420));        

        // create ok and cancel button
        cancelButton = new javax.swing.JButton(DialogStrings.bundle.getString("label.button.cancel"));
        okButton = new javax.swing.JButton(DialogStrings.bundle.getString("label.button.ok"));
        // Equal minimum, preferred and maximum sizes keep both buttons at 101x25, because
        // BoxLayout respects the maximum and will not stretch them.
        okButton.setMaximumSize(new java.awt.Dimension(101, 25));
        okButton.setMinimumSize(new java.awt.Dimension(101, 25));
        okButton.setPreferredSize(new java.awt.Dimension(101, 25));
        cancelButton.setMaximumSize(new java.awt.Dimension(101, 25));
        cancelButton.setMinimumSize(new java.awt.Dimension(101, 25));
        cancelButton.setPreferredSize(new java.awt.Dimension(101, 25));

        // and the flat layout for these buttons
        buttonPanel = new javax.swing.JPanel();
        buttonPanel.setLayout(new javax.swing.BoxLayout(buttonPanel, javax.swing.BoxLayout.X_AXIS));
        // The glue added first takes up the spare width, pushing OK and Cancel to the right edge
        // with a 10-pixel gap between them.
        buttonPanel.add(javax.swing.Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        // add listeners on buttons
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // ok button pressed
                result = 0;
                // result is set to 0 before the check, so when canConfirm refuses, the dialog
                // stays open with result already 0 until Cancel or a window close sets it back to
                // -1.
                if(canConfirm()) {
                    dispose();
                }
            }
        });

        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // cancel button pressed
                result = -1;
                dispose();
            }
        });

        // Closing the window cancels, as the Cancel button does.
        addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(java.awt.event.WindowEvent e) {
                result = -1;
                dispose();
            }
        });

        // build main panel with layout
        java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
        // Row 0 holds the content panel anchored to the bottom with no weight, so it keeps its
        // preferred size.
        gbc.fill = java.awt.GridBagConstraints.VERTICAL;
        gbc.anchor = java.awt.GridBagConstraints.SOUTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new java.awt.Insets(0, 0, 0, 0);
        mainPanel = new javax.swing.JPanel(new java.awt.GridBagLayout());
        contentPane = new javax.swing.JPanel();
        mainPanel.add(contentPane, gbc);

        // add buttons to gridbag
        gbc.fill = java.awt.GridBagConstraints.VERTICAL;
        // Row 1 anchors the button row to the right, with insets of 4 pixels below and 7 on the
        // right.
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new java.awt.Insets(0, 0, 4, 7);
        mainPanel.add(buttonPanel, gbc);
    }

    /**
     * Hook run when OK is pressed. Returning false keeps the dialog open, so a subclass can
     * validate its input here.
     */
    public boolean canConfirm() {
        return true;
    }
}
