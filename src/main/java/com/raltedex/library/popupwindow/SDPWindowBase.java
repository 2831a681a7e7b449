package com.raltedex.library.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.raltedex.hybrid.app.App;

/**
 * Popup base: full width, as high as its content, closed by a touch outside or the back key; the
 * popup is the click listener of its subclasses' views.
 */
public class SDPWindowBase extends PopupWindow implements View.OnClickListener
{
	public SDPWindowBase()
	{
		super(App.getApplication());
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Inflates the layout as the popup's content.
	 */
	public void setContentView(int layoutId)
	{
		setContentView(LayoutInflater.from(App.getApplication()).inflate(layoutId, null));
	}

	@Override
	public void onClick(View v)
	{
	}
}
