package com.raltedex.live.event;

/**
 * A user has logged in.
 */
public class EUserLoginSuccess
{
}
