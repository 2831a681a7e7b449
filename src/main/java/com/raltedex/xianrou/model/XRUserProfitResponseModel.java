/*
 * Response model extending BaseActModel that holds a user's ticket counts, money amounts,
 * withdrawal settings and binding states, all set and read through plain accessors with no logic.
 * Money amounts are Strings, counts and flags are ints, and ticket_catty_ratio is a double, so
 * callers parse or format amounts themselves. The ctl field and its accessors are declared after
 * the others but behave the same way.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

public class XRUserProfitResponseModel extends BaseActModel
{
	private int ticket;
	/**
	 * money, weibo_money, weibo_total_money and subscription are Strings, so they are stored
	 * exactly as they were set, and numeric work needs parsing first.
	 */
	private String money;
	private int useable_ticket;
	private int subscribe;
	private String weibo_money;
	private String weibo_total_money;
	private int ticket_catty_min;
	/**
	 * The only floating-point field, so a value such as 0.5 keeps its fraction, unlike the int
	 * fields around it.
	 */
	private double ticket_catty_ratio;
	private String subscription;
	private int day_ticket_max;
	/**
	 * Test with != 0 rather than == 1, since any non-zero value counts.
	 */
	private int refund_exist;//不为0就有正在提现的申请
	private int binding_wx;// 0成功绑定 1 提现时绑定 3 更新绑定
	private int mobile_exist; //是否绑定了手机号	0：未绑定手机号；1：已绑定手机号
	private int show_pai_ticket; //是否展示拍卖的映票栏
	private int pai_ticket;	//拍卖总映票数
	private int pai_wait_ticket;//待确认拍卖映票数
	private int show_goods_ticket; //是否展示商品的映票栏
	private int goods_ticket;	//商品总映票数
	private int goods_wait_ticket;//待确认商品映票数
	private int binding_alipay;//绑定支付宝
	/**
	 * A String, unlike the int flags, so its states are compared as text.
	 */
	private String is_refund;//提现按钮可点击状态
	/**
	 * Ints hold whole numbers only; a ratio with a fractional part would need a double, as
	 * ticket_catty_ratio uses.
	 */
	private int withdrawals_wx;//微信提现比例
	private int withdrawals_alipay;//支付宝提现比例

	public int getWithdrawals_wx()
	{
		return withdrawals_wx;
	}

	public void setWithdrawals_wx(int withdrawals_wx)
	{
		this.withdrawals_wx = withdrawals_wx;
	}

	public int getWithdrawals_alipay()
	{
		return withdrawals_alipay;
	}

	public void setWithdrawals_alipay(int withdrawals_alipay)
	{
		this.withdrawals_alipay = withdrawals_alipay;
	}

	public String getIs_refund() {
		return is_refund;
	}

	public void setIs_refund(String is_refund) {
		this.is_refund = is_refund;
	}

	public int getBinding_alipay() {
		return binding_alipay;
	}

	public void setBinding_alipay(int binding_alipay) {
		this.binding_alipay = binding_alipay;
	}

	public int getShow_goods_ticket() {
		return show_goods_ticket;
	}

	public void setShow_goods_ticket(int show_goods_ticket) {
		this.show_goods_ticket = show_goods_ticket;
	}

	public int getGoods_ticket() {
		return goods_ticket;
	}

	public void setGoods_ticket(int goods_ticket) {
		this.goods_ticket = goods_ticket;
	}

	public int getGoods_wait_ticket() {
		return goods_wait_ticket;
	}

	public void setGoods_wait_ticket(int goods_wait_ticket) {
		this.goods_wait_ticket = goods_wait_ticket;
	}

	public int getShow_pai_ticket() {
		return show_pai_ticket;
	}

	public void setShow_pai_ticket(int show_pai_ticket) {
		this.show_pai_ticket = show_pai_ticket;
	}

	public int getPai_ticket() {
		return pai_ticket;
	}

	public void setPai_ticket(int pai_ticket) {
		this.pai_ticket = pai_ticket;
	}

	public int getPai_wait_ticket() {
		return pai_wait_ticket;
	}

	public void setPai_wait_ticket(int pai_wait_ticket) {
		this.pai_wait_ticket = pai_wait_ticket;
	}

	public double getTicket_catty_ratio() {
		return ticket_catty_ratio;
	}

	public void setTicket_catty_ratio(double ticket_catty_ratio) {
		this.ticket_catty_ratio = ticket_catty_ratio;
	}

	public int getTicket() {
		return ticket;
	}

	public void setTicket(int ticket) {
		this.ticket = ticket;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getUseable_ticket() {
		return useable_ticket;
	}

	public void setUseable_ticket(int useable_ticket) {
		this.useable_ticket = useable_ticket;
	}

	public int getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}

	public String getWeibo_money() {
		return weibo_money;
	}

	public void setWeibo_money(String weibo_money) {
		this.weibo_money = weibo_money;
	}

	public String getWeibo_total_money() {
		return weibo_total_money;
	}

	public void setWeibo_total_money(String weibo_total_money) {
		this.weibo_total_money = weibo_total_money;
	}

	public int getTicket_catty_min() {
		return ticket_catty_min;
	}

	public void setTicket_catty_min(int ticket_catty_min) {
		this.ticket_catty_min = ticket_catty_min;
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

	public int getDay_ticket_max() {
		return day_ticket_max;
	}

	public void setDay_ticket_max(int day_ticket_max) {
		this.day_ticket_max = day_ticket_max;
	}

	public int getRefund_exist() {
		return refund_exist;
	}

	public void setRefund_exist(int refund_exist) {
		this.refund_exist = refund_exist;
	}

	public int getBinding_wx() {
		return binding_wx;
	}

	public void setBinding_wx(int binding_wx) {
		this.binding_wx = binding_wx;
	}

	public int getMobile_exist() {
		return mobile_exist;
	}

	public void setMobile_exist(int mobile_exist) {
		this.mobile_exist = mobile_exist;
	}
	
	/**
	 * Declared apart from the other fields; its position has no effect on how the class behaves.
	 */
	private String ctl;
	public String getCtl()
	{
		return ctl;
	}

	public void setCtl(String ctl)
	{
		this.ctl = ctl;
	}
}
