package com.raltedex.library.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that starts with a vertical LinearLayoutManager, so it shows its items even when no
 * layout manager is set.
 */
public class SDRecyclerView extends RecyclerView
{
	public SDRecyclerView(Context context)
	{
		super(context);
		init();
	}

	public SDRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SDRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		if (getLayoutManager() == null)
		{
			setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		}
	}
}
