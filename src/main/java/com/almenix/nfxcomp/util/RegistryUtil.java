/*
 * Loads the native library "nnr" when the class initialises and wraps its registry lookup so
 * callers get a default instead of null.
 */
package com.almenix.nfxcomp.util;

import com.almenix.nfc.api.DMessageBox;

public final class RegistryUtil {
    static {
        System.loadLibrary("nnr");
    }

    private native static final String getRegistryValue(final String name,
    							final String value);
    public static final String getRegistryValueOrDefault(final String name,
    							 final String value,
							 final String defaults)
    {
        String res = null;

        try {
            // Any Throwable from the native call is shown in a warning box and then treated like a
            // null result.
            res = getRegistryValue(name, value);
        } catch (Throwable exc) {
            (new DMessageBox()).Warning("error:" + exc.getMessage());
        }

        if (res == null)
            return defaults;
	else
            return res;
    }
}
