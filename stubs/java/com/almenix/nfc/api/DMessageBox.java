package com.almenix.nfc.api;

/**
 * Stand-in for the host's message box: a warning is printed on standard error.
 */
public class DMessageBox
{
    public void Warning(String text)
    {
        System.err.println("Warning: " + text);
    }
}
