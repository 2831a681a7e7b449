package com.raltedex.library.listener;

import android.view.View;

/**
 * Click on one item of a list.
 */
public interface SDItemClickCallback<T>
{
	void onItemClick(int position, T item, View view);
}
