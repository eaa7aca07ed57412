package com.almenix.nfc.api;

/**
 * Stand-in for the host's node asset, which stands for the page that the host has open.
 */
public class DNode
{
}
