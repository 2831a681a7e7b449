/*
 * Serializable bean for one post in a list: every field is private behind a plain getter and
 * setter, with no parsing, checks or derived values, so each value keeps the form it was given in.
 * Counts, price and ids are Strings, while the show, has, top, sort and image-count fields are
 * ints that read 0 until set.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;
import java.util.List;

/**
 * A dynamic (post) in a list. type as XRCommentModel.TYPE_*; flags are 1 = yes; is_authentication "2" =
 * authenticated; data = shown date text; left_time = shown age ("3分钟前").
 */
public class XRUserDynamicsModel implements Serializable
{
	/**
	 * Fixed at 1L: Java serialization refuses a stream whose UID differs, so changing it makes
	 * earlier serialized posts unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String weibo_id;
	private String head_image;
	/**
	 * is_authentication is a String, unlike the int flags, so it is tested by string value with
	 * equals.
	 */
	private String is_authentication;
	private String content;
	/**
	 * The four counts are text, so a caller doing arithmetic on one must parse it and handle null
	 * or non-numeric values itself.
	 */
	private String red_count;
	private String digg_count;
	private String comment_count;
	private String video_count;
	/**
	 * Nothing here derives data from create_time or the reverse; each is set separately and can
	 * disagree.
	 */
	private String data;
	private String nick_name;
	/**
	 * sort_num defaults to 0 when never set, and no ordering is applied anywhere in this class.
	 */
	private int sort_num;
	private String photo_image;
	private String city;
	/**
	 * Unset int flags, here and in the is_show and has fields below, read 0, which under the 1 =
	 * yes rule means no.
	 */
	private int is_top;
	/**
	 * price is passed through unparsed; number checks and formatting are left to callers.
	 */
	private String price;
	/**
	 * type is a String, so comparisons need equals rather than ==.
	 */
	private String type;
	private String create_time;
	private String province;
	private String address;
	private int is_show_weibo_report;
	private int is_show_user_report;
	private int is_show_user_black;
	private int is_show_top;
	private String show_top_des;
	private int is_show_deal_weibo;
	private int has_digg;
	/**
	 * left_time is stored as given; nothing here recomputes it as time passes.
	 */
	private String left_time;
	/**
	 * images_count is stored apart from images; nothing here keeps it equal to images.size(), so
	 * the two can differ.
	 */
	private int images_count;
	/**
	 * goods_url and video_url are kept as given; nothing here checks that they are well formed.
	 */
	private String goods_url;
	private String weibo_place;
	private String video_url;
	/**
	 * images is null until setImages is called and may be empty; getImages returns the same list
	 * object, so changes made through it show up in this post.
	 */
	private List<XRDynamicImagesBean> images;
	private int has_black;

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getWeibo_id()
	{
		return weibo_id;
	}

	public void setWeibo_id(String weibo_id)
	{
		this.weibo_id = weibo_id;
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

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getRed_count()
	{
		return red_count;
	}

	public void setRed_count(String red_count)
	{
		this.red_count = red_count;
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

	public String getVideo_count()
	{
		return video_count;
	}

	public void setVideo_count(String video_count)
	{
		this.video_count = video_count;
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}

	public String getNick_name()
	{
		return nick_name;
	}

	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
	}

	public int getSort_num()
	{
		return sort_num;
	}

	public void setSort_num(int sort_num)
	{
		this.sort_num = sort_num;
	}

	public String getPhoto_image()
	{
		return photo_image;
	}

	public void setPhoto_image(String photo_image)
	{
		this.photo_image = photo_image;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public int getIs_top()
	{
		return is_top;
	}

	public void setIs_top(int is_top)
	{
		this.is_top = is_top;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public String getProvince()
	{
		return province;
	}

	public void setProvince(String province)
	{
		this.province = province;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public int getIs_show_weibo_report()
	{
		return is_show_weibo_report;
	}

	public void setIs_show_weibo_report(int is_show_weibo_report)
	{
		this.is_show_weibo_report = is_show_weibo_report;
	}

	public int getIs_show_user_report()
	{
		return is_show_user_report;
	}

	public void setIs_show_user_report(int is_show_user_report)
	{
		this.is_show_user_report = is_show_user_report;
	}

	public int getIs_show_user_black()
	{
		return is_show_user_black;
	}

	public void setIs_show_user_black(int is_show_user_black)
	{
		this.is_show_user_black = is_show_user_black;
	}

	public int getIs_show_top()
	{
		return is_show_top;
	}

	public void setIs_show_top(int is_show_top)
	{
		this.is_show_top = is_show_top;
	}

	public String getShow_top_des()
	{
		return show_top_des;
	}

	public void setShow_top_des(String show_top_des)
	{
		this.show_top_des = show_top_des;
	}

	public int getIs_show_deal_weibo()
	{
		return is_show_deal_weibo;
	}

	public void setIs_show_deal_weibo(int is_show_deal_weibo)
	{
		this.is_show_deal_weibo = is_show_deal_weibo;
	}

	public int getHas_digg()
	{
		return has_digg;
	}

	public void setHas_digg(int has_digg)
	{
		this.has_digg = has_digg;
	}

	public String getLeft_time()
	{
		return left_time;
	}

	public void setLeft_time(String left_time)
	{
		this.left_time = left_time;
	}

	public int getImages_count()
	{
		return images_count;
	}

	public void setImages_count(int images_count)
	{
		this.images_count = images_count;
	}

	public String getGoods_url()
	{
		return goods_url;
	}

	public void setGoods_url(String goods_url)
	{
		this.goods_url = goods_url;
	}

	public String getWeibo_place()
	{
		return weibo_place;
	}

	public void setWeibo_place(String weibo_place)
	{
		this.weibo_place = weibo_place;
	}

	public String getVideo_url()
	{
		return video_url;
	}

	public void setVideo_url(String video_url)
	{
		this.video_url = video_url;
	}

	public List<XRDynamicImagesBean> getImages()
	{
		return images;
	}

	public void setImages(List<XRDynamicImagesBean> images)
	{
		this.images = images;
	}

	public int getHas_black()
	{
		return has_black;
	}

	public void setHas_black(int has_black)
	{
		this.has_black = has_black;
	}
}
