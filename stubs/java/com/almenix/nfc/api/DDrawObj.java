package com.almenix.nfc.api;

import java.io.Serializable;

/**
 * Stand-in for the host's drawn object on a page.
 */
public class DDrawObj implements Serializable
{
}
