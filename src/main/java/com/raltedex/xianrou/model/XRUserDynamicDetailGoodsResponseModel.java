/*
 * Holds one goods entry, wrapped in a nested GoodsBean with weibo_id, content, price and goods_url
 * strings.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.io.Serializable;

public class XRUserDynamicDetailGoodsResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so code reading getGoods().getPrice() must check for null first.
	 */
	private GoodsBean goods;

	public GoodsBean getGoods()
	{
		return goods;
	}

	public void setGoods(GoodsBean goods)
	{
		this.goods = goods;
	}

	/**
	 * A static nested class, so it can be built and serialized without an outer instance, and it
	 * has its own serialVersionUID.
	 */
	public static class GoodsBean implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String weibo_id;
		private String content;
		/**
		 * Text, not a number; parse it before any arithmetic.
		 */
		private String price;
		private String goods_url;

		public String getWeibo_id()
		{
			return weibo_id;
		}

		public void setWeibo_id(String weibo_id)
		{
			this.weibo_id = weibo_id;
		}

		public String getContent()
		{
			return content;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public String getPrice()
		{
			return price;
		}

		public void setPrice(String price)
		{
			this.price = price;
		}

		public String getGoods_url()
		{
			return goods_url;
		}

		public void setGoods_url(String goods_url)
		{
			this.goods_url = goods_url;
		}
	}
}
