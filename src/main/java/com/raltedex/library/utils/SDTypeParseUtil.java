package com.raltedex.library.utils;

public class SDTypeParseUtil
{
	/**
	 * The int in the text; 0 for null or text that is not an int (a decimal is cut to its whole part).
	 */
	public static int getInt(String content)
	{
		if (content == null)
		{
			return 0;
		}
		content = content.trim();
		try
		{
			return Integer.parseInt(content);
		} catch (NumberFormatException e)
		{
			try
			{
				return (int) Double.parseDouble(content);
			} catch (NumberFormatException e2)
			{
				return 0;
			}
		}
	}
}
