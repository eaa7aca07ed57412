package guestbook;

/**
 * The strings that the dialogs read; a module sets them before it opens a dialog.
 */
public final class DialogStrings
{
    public static MessageBundle bundle;
}
