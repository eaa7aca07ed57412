/*
 * Parses styles.xml and builds one radio button per style element. All the buttons share a
 * ButtonGroup, so selecting one clears the rest. The buttons list and the files list are kept at
 * the same indexes, which lets getSelectedFiles map the checked button to its file. The
 * constructor selects the first style, and callers can then select one by name.
 */
package guestbook;

import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the styles that styles.xml names, each a name and a file in the same folder; one of them
 * is always selected.
 */
public class StyleSheetPanel extends JPanel
{

    public StyleSheetPanel(String stylesXml) throws Exception
    {
        File xml = new File(stylesXml);
        NodeList styles = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName("style");
        // The grid gets one row per style. With no style elements, buttons stays empty, and
        // selectStyle(null) then fails with IndexOutOfBoundsException.
        JPanel list = new JPanel(new GridLayout(styles.getLength(), 1));
        list.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        ButtonGroup group = new ButtonGroup();
        for(int i = 0; i < styles.getLength(); i++)
        {
            Element style = (Element)styles.item(i);
            JRadioButton button = new JRadioButton(style.getAttribute("name"));
            group.add(button);
            list.add(button);
            buttons.add(button);
            // A file attribute is resolved against the folder that holds styles.xml. For example,
            // "modern.xml" next to it becomes styles/modern.xml under the code base.
            files.add(new File(xml.getParentFile(), style.getAttribute("file")));
        }
        add(list);
        // Passing null falls back to the first style.
        selectStyle(null);
    }

    /**
     * Selects the style of that name, or the first one when the name is null or unknown.
     */
    public void selectStyle(String name)
    {
        // The search does not stop at a match, so with duplicate names the last one wins. A null
        // name equals no button text.
        JRadioButton chosen = (JRadioButton)buttons.get(0);
        for(int i = 0; i < buttons.size(); i++)
            if(((JRadioButton)buttons.get(i)).getText().equals(name))
                chosen = (JRadioButton)buttons.get(i);
        chosen.setSelected(true);
    }

    public List getSelectedFiles()
    {
        List selected = new ArrayList();
        for(int i = 0; i < buttons.size(); i++)
            if(((JRadioButton)buttons.get(i)).isSelected())
                selected.add(files.get(i));
        return selected;
    }

    private final List buttons = new ArrayList();
    private final List files = new ArrayList();
}
