package guestbook;

import java.util.ResourceBundle;

/**
 * The component's strings, read from a resource bundle.
 */
public class MessageBundle
{

    public MessageBundle(String baseName)
    {
        bundle = ResourceBundle.getBundle(baseName);
    }

    public String getString(String key)
    {
        return bundle.getString(key);
    }

    private final ResourceBundle bundle;
}
