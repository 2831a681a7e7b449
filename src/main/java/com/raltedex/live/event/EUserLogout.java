package com.raltedex.live.event;

/**
 * The user has logged out; the stored user is gone.
 */
public class EUserLogout
{
}
