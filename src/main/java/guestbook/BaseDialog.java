package guestbook;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A modal dialog of the component.
 */
public class BaseDialog extends JDialog
{

    public BaseDialog(JFrame owner, String title)
    {
        super(owner, title, true);
    }
}
