package guestbook;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * OK and Cancel dialog whose content is a set of tabs.
 */
public class TabbedDialog extends OkCancelDialog
{

    public TabbedDialog(JFrame owner, String title)
    {
        super(owner, title);
    }

    public void initLayout()
    {
        buildLayout();
        contentPane.add(tabbedPane);
    }

    public JTabbedPane tabbedPane = new JTabbedPane();
}
