/*
 * Init answer on top of the common envelope: seven price figures that stay 0.0 when absent, and
 * h5_url holding two page URLs. h5_url starts as an empty H5UrlModel, and the setter swaps null
 * for a new empty one. So getH5_url never returns null, and callers can read its URLs, which may
 * themselves be null, without a check.
 */
package com.raltedex.hybrid.model;

/**
 * Answer of the app init call (CommonInterface.requestInit): prices and page URLs the app reads
 * through InitActModelDao.
 */
public class InitActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private double weibo_red_price;
	/**
	 * The min and max of each price pair are separate fields; nothing here checks that min is not
	 * above max.
	 */
	private double weibo_goods_price_min;
	private double weibo_goods_price_max;
	private double weibo_photo_price_min;
	private double weibo_photo_price_max;
	private double weibo_weixin_price_min;
	private double weibo_weixin_price_max;
	/**
	 * Initialised here so that a model built by the no-argument constructor, as
	 * InitActModelDao.query returns before any answer, already has an empty URL holder.
	 */
	private H5UrlModel h5_url = new H5UrlModel();

	public double getWeibo_red_price()
	{
		return weibo_red_price;
	}

	public void setWeibo_red_price(double weibo_red_price)
	{
		this.weibo_red_price = weibo_red_price;
	}

	public double getWeibo_goods_price_min()
	{
		return weibo_goods_price_min;
	}

	public void setWeibo_goods_price_min(double weibo_goods_price_min)
	{
		this.weibo_goods_price_min = weibo_goods_price_min;
	}

	public double getWeibo_goods_price_max()
	{
		return weibo_goods_price_max;
	}

	public void setWeibo_goods_price_max(double weibo_goods_price_max)
	{
		this.weibo_goods_price_max = weibo_goods_price_max;
	}

	public double getWeibo_photo_price_min()
	{
		return weibo_photo_price_min;
	}

	public void setWeibo_photo_price_min(double weibo_photo_price_min)
	{
		this.weibo_photo_price_min = weibo_photo_price_min;
	}

	public double getWeibo_photo_price_max()
	{
		return weibo_photo_price_max;
	}

	public void setWeibo_photo_price_max(double weibo_photo_price_max)
	{
		this.weibo_photo_price_max = weibo_photo_price_max;
	}

	public double getWeibo_weixin_price_min()
	{
		return weibo_weixin_price_min;
	}

	public void setWeibo_weixin_price_min(double weibo_weixin_price_min)
	{
		this.weibo_weixin_price_min = weibo_weixin_price_min;
	}

	public double getWeibo_weixin_price_max()
	{
		return weibo_weixin_price_max;
	}

	public void setWeibo_weixin_price_max(double weibo_weixin_price_max)
	{
		this.weibo_weixin_price_max = weibo_weixin_price_max;
	}

	/**
	 * Never null: an answer without h5_url keeps an empty one.
	 */
	public H5UrlModel getH5_url()
	{
		return h5_url;
	}

	public void setH5_url(H5UrlModel h5_url)
	{
		// Keeps the never-null rule. For example, setH5_url(null) leaves an empty holder, so
		// getH5_url().getUrl_tree_index() gives null instead of throwing.
		this.h5_url = h5_url == null ? new H5UrlModel() : h5_url;
	}

	/**
	 * URLs of the app's web pages.
	 */
	public static class H5UrlModel implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Both URLs are null until set; the holder supplies no default URL.
		 */
		private String url_tree_index;
		private String url_help_feedback;

		public String getUrl_tree_index()
		{
			return url_tree_index;
		}

		public void setUrl_tree_index(String url_tree_index)
		{
			this.url_tree_index = url_tree_index;
		}

		public String getUrl_help_feedback()
		{
			return url_help_feedback;
		}

		public void setUrl_help_feedback(String url_help_feedback)
		{
			this.url_help_feedback = url_help_feedback;
		}
	}
}
