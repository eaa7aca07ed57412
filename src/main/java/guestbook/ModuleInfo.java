package guestbook;

import java.io.Serializable;

/**
 * What the host is told about a part: its class name and its name.
 */
public class ModuleInfo implements Serializable
{
    public static final long serialVersionUID = 1L;

    public ModuleInfo(String className)
    {
        this.className = className;
    }

    public String className;
    public String name;
}
