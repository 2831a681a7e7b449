/*
 * Holds a standalone helper that writes plain text to the system clipboard through the application
 * context.
 */
package com.raltedex.library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.raltedex.hybrid.app.App;

public class SDOtherUtil
{
	/**
	 * Puts the text on the clipboard.
	 */
	public static void copyText(String text)
	{
		ClipboardManager clipboard = (ClipboardManager) App.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null)
		{
			// Null text is stored as an empty clip.
			clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
		}
	}
}
