package com.raltedex.hybrid.event;

/**
 * A web page asks its host to load it again from its start URL.
 */
public class ERefreshReload
{
}
