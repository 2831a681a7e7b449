/*
 * Response model extending BaseActModel that holds the user's weixin account, its price and a
 * review status, exposed through accessors.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

public class XRUserWeixinStatusActModel extends BaseActModel
{
	private String weixin_account; //自己微信号
	/**
	 * The price is a String, so callers parse it before doing arithmetic.
	 */
	private String weixin_price; //自己微信号价格
	/**
	 * An int code that defaults to 0 when it is never set.
	 */
	private int weixin_status; //微信状态    0 空      1 待审核    2 审核失败      3 审核成功
	
	public String getWeixin_account()
	{
		return weixin_account;
	}
	public void setWeixin_account(String weixin_account)
	{
		this.weixin_account = weixin_account;
	}
	public String getWeixin_price()
	{
		return weixin_price;
	}
	public void setWeixin_price(String weixin_price)
	{
		this.weixin_price = weixin_price;
	}
	public int getWeixin_status()
	{
		return weixin_status;
	}
	public void setWeixin_status(int weixin_status)
	{
		this.weixin_status = weixin_status;
	}
	

}
