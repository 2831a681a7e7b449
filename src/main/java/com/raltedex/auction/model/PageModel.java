/*
 * Serializable paging state of a list: the current page number and has_next, both held as plain
 * ints with no checks.
 */
package com.raltedex.auction.model;

import java.io.Serializable;

public class PageModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int page;
	private int has_next;

	public int getPage()
	{
		return page;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public int getHas_next()
	{
		return has_next;
	}

	public void setHas_next(int has_next)
	{
		this.has_next = has_next;
	}
}
