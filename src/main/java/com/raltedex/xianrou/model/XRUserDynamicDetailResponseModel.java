/*
 * Holds a post detail response: a has_next paging flag, a comment list of
 * XRUserDynamicCommentModel items, the post as an InfoBean, and likers as DiggListBean entries.
 * hasNext turns the int flag into a boolean, and InfoBean adds isAuthenticated over its string
 * field. Every other member stores or returns a field unchanged. Both nested classes are static
 * and Serializable, each with its own serialVersionUID, and a fixed value of 1L lets older
 * serialized forms still load after fields are added, with the new fields taking their defaults.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.io.Serializable;
import java.util.List;

/**
 * Post detail: info and likers (digg_list) with the first comment page, further comment pages after.
 */
public class XRUserDynamicDetailResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0 when never set; hasNext is the only place that interprets it.
	 */
	private int has_next;
	/**
	 * Null until set; nothing in this class merges it with an earlier page.
	 */
	private List<XRUserDynamicCommentModel> comment_list;
	/**
	 * Null until set; every field of the post lives in this nested object.
	 */
	private InfoBean info;
	/**
	 * Kept separate from the digg_count text in InfoBean, and nothing here keeps the list size and
	 * that count in step.
	 */
	private List<DiggListBean> digg_list;

	/**
	 * True only for exactly 1. A value of 0, an unset field, or any other number gives false; for
	 * example, has_next 2 reads as no next page.
	 */
	public boolean hasNext()
	{
		return has_next == 1;
	}

	public int getHas_next()
	{
		return has_next;
	}

	public void setHas_next(int has_next)
	{
		this.has_next = has_next;
	}

	public List<XRUserDynamicCommentModel> getComment_list()
	{
		return comment_list;
	}

	public void setComment_list(List<XRUserDynamicCommentModel> comment_list)
	{
		this.comment_list = comment_list;
	}

	public InfoBean getInfo()
	{
		return info;
	}

	public void setInfo(InfoBean info)
	{
		this.info = info;
	}

	public List<DiggListBean> getDigg_list()
	{
		return digg_list;
	}

	public void setDigg_list(List<DiggListBean> digg_list)
	{
		this.digg_list = digg_list;
	}

	/**
	 * The post: type as XRCommentModel.TYPE_*; has_* 1 = yes; price of a paid post.
	 */
	public static class InfoBean implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String weibo_id;
		/**
		 * A plain String that is never checked here.
		 */
		private String type;
		private String user_id;
		private String head_image;
		private String nick_name;
		private String content;
		private String left_time;
		private String v_icon;
		/**
		 * photo_image and video_url are both plain text, each set independently of type.
		 */
		private String photo_image;
		private String video_url;
		/**
		 * The counters are kept as text. To change one, parse it, add, and store the new text with
		 * the setter; for example, "12" becomes "13". Integer.parseInt throws on a null or
		 * non-numeric value.
		 */
		private String digg_count;
		private String comment_count;
		private String red_count;
		private String video_count;
		private String unlike_count;
		/**
		 * Text; parse it before using it in any sum.
		 */
		private String price;
		/**
		 * Read through isAuthenticated, which accepts only the exact text "2".
		 */
		private String is_authentication;
		/**
		 * These int flags default to 0 when never set. There are no boolean helpers for them, so
		 * callers compare with 1 directly.
		 */
		private int has_digg;
		private int has_unlike;
		private int has_collect;
		/**
		 * Held apart from images, and nothing ties it to images.size(), so the two can differ; for
		 * example, a count of 9 can come with fewer entries in the list.
		 */
		private int images_count;
		/**
		 * Null until set; each entry also carries the is_model flag from XRDynamicImagesBean.
		 */
		private List<XRDynamicImagesBean> images;

		public boolean isAuthenticated()
		{
			// Calls equals on the literal, so a null is_authentication returns false instead of
			// throwing; "0", "1" and "3" also give false.
			return "2".equals(is_authentication);
		}

		public String getWeibo_id()
		{
			return weibo_id;
		}

		public void setWeibo_id(String weibo_id)
		{
			this.weibo_id = weibo_id;
		}

		public String getType()
		{
			return type;
		}

		public void setType(String type)
		{
			this.type = type;
		}

		public String getUser_id()
		{
			return user_id;
		}

		public void setUser_id(String user_id)
		{
			this.user_id = user_id;
		}

		public String getHead_image()
		{
			return head_image;
		}

		public void setHead_image(String head_image)
		{
			this.head_image = head_image;
		}

		public String getNick_name()
		{
			return nick_name;
		}

		public void setNick_name(String nick_name)
		{
			this.nick_name = nick_name;
		}

		public String getContent()
		{
			return content;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public String getLeft_time()
		{
			return left_time;
		}

		public void setLeft_time(String left_time)
		{
			this.left_time = left_time;
		}

		public String getV_icon()
		{
			return v_icon;
		}

		public void setV_icon(String v_icon)
		{
			this.v_icon = v_icon;
		}

		public String getPhoto_image()
		{
			return photo_image;
		}

		public void setPhoto_image(String photo_image)
		{
			this.photo_image = photo_image;
		}

		public String getVideo_url()
		{
			return video_url;
		}

		public void setVideo_url(String video_url)
		{
			this.video_url = video_url;
		}

		public String getDigg_count()
		{
			return digg_count;
		}

		public void setDigg_count(String digg_count)
		{
			this.digg_count = digg_count;
		}

		public String getComment_count()
		{
			return comment_count;
		}

		public void setComment_count(String comment_count)
		{
			this.comment_count = comment_count;
		}

		public String getRed_count()
		{
			return red_count;
		}

		public void setRed_count(String red_count)
		{
			this.red_count = red_count;
		}

		public String getVideo_count()
		{
			return video_count;
		}

		public void setVideo_count(String video_count)
		{
			this.video_count = video_count;
		}

		public String getUnlike_count()
		{
			return unlike_count;
		}

		public void setUnlike_count(String unlike_count)
		{
			this.unlike_count = unlike_count;
		}

		public String getPrice()
		{
			return price;
		}

		public void setPrice(String price)
		{
			this.price = price;
		}

		public String getIs_authentication()
		{
			return is_authentication;
		}

		public void setIs_authentication(String is_authentication)
		{
			this.is_authentication = is_authentication;
		}

		public int getHas_digg()
		{
			return has_digg;
		}

		public void setHas_digg(int has_digg)
		{
			this.has_digg = has_digg;
		}

		public int getHas_unlike()
		{
			return has_unlike;
		}

		public void setHas_unlike(int has_unlike)
		{
			this.has_unlike = has_unlike;
		}

		public int getHas_collect()
		{
			return has_collect;
		}

		public void setHas_collect(int has_collect)
		{
			this.has_collect = has_collect;
		}

		public int getImages_count()
		{
			return images_count;
		}

		public void setImages_count(int images_count)
		{
			this.images_count = images_count;
		}

		public List<XRDynamicImagesBean> getImages()
		{
			return images;
		}

		public void setImages(List<XRDynamicImagesBean> images)
		{
			this.images = images;
		}
	}

	/**
	 * One liker, with id, nick name, avatar and verification text, all strings. There is no helper
	 * here, so test is_authentication with "2".equals(...) as InfoBean.isAuthenticated does.
	 */
	public static class DiggListBean implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String user_id;
		private String nick_name;
		private String head_image;
		/**
		 * A String, not an int; it stays null when never set.
		 */
		private String is_authentication;

		public String getUser_id()
		{
			return user_id;
		}

		public void setUser_id(String user_id)
		{
			this.user_id = user_id;
		}

		public String getNick_name()
		{
			return nick_name;
		}

		public void setNick_name(String nick_name)
		{
			this.nick_name = nick_name;
		}

		public String getHead_image()
		{
			return head_image;
		}

		public void setHead_image(String head_image)
		{
			this.head_image = head_image;
		}

		public String getIs_authentication()
		{
			return is_authentication;
		}

		public void setIs_authentication(String is_authentication)
		{
			this.is_authentication = is_authentication;
		}
	}
}
