package com.raltedex.live.event;

/**
 * The account was logged in on another device.
 */
public class EImOnForceOffline
{
}
