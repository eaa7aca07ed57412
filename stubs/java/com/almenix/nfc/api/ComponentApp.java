package com.almenix.nfc.api;

import java.io.Serializable;

/**
 * Stand-in for the host program's component base class: only the members that the component and
 * the example host call. The host itself is not rebuilt.
 */
public abstract class ComponentApp implements Serializable
{
    public String onInstall(DAssetManager assetManager, String codeBase)
    {
        return null;
    }

    public void onFinalize()
    {
    }

    /**
     * The host's licence check; this stand-in always refuses.
     */
    public boolean isRegistered()
    {
        return false;
    }

    public abstract String getInspectorName();

    public abstract String getPageIcon();
}
