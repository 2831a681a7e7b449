package com.raltedex.live.event;

/**
 * IM login failed.
 */
public class EIMLoginError
{
}
