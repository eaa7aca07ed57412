package com.almenix.nfc.api;

import java.io.Serializable;

/**
 * Stand-in for the host's rectangle in layout coordinates.
 */
public class DRect implements Serializable
{
}
