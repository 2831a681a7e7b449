package com.raltedex.live.event;

/**
 * IM login done; the conversations are loaded.
 */
public class EIMLoginSuccess
{
}
