/*
 * Adds one nested InfoBean to BaseActModel; info is null until setInfo is called, so a reader must
 * check it before reaching any trade field.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.io.Serializable;

/**
 * One trade (a purchase, or a sale for the buyer-trade detail): nick_name is the other side.
 */
public class XRUserPurchaseTradeDetailResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private InfoBean info;

	public InfoBean getInfo()
	{
		return info;
	}

	public void setInfo(InfoBean info)
	{
		this.info = info;
	}

	/**
	 * Declared static, so it holds no reference to the enclosing response and can be created and
	 * serialized on its own; it declares Serializable itself rather than relying on the outer
	 * class.
	 */
	public static class InfoBean implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String notice_id;
		/**
		 * money and pay_time stay as text; nothing here parses, rounds or formats them.
		 */
		private String money;
		private String nick_name;
		private String type_cate_name;
		/**
		 * memo is the one field here that XRUserPurchaseModel lacks, so it is only available from
		 * this detail response.
		 */
		private String memo;
		private String pay_time;

		public String getNotice_id()
		{
			return notice_id;
		}

		public void setNotice_id(String notice_id)
		{
			this.notice_id = notice_id;
		}

		public String getMoney()
		{
			return money;
		}

		public void setMoney(String money)
		{
			this.money = money;
		}

		public String getNick_name()
		{
			return nick_name;
		}

		public void setNick_name(String nick_name)
		{
			this.nick_name = nick_name;
		}

		public String getType_cate_name()
		{
			return type_cate_name;
		}

		public void setType_cate_name(String type_cate_name)
		{
			this.type_cate_name = type_cate_name;
		}

		public String getMemo()
		{
			return memo;
		}

		public void setMemo(String memo)
		{
			this.memo = memo;
		}

		public String getPay_time()
		{
			return pay_time;
		}

		public void setPay_time(String pay_time)
		{
			this.pay_time = pay_time;
		}
	}
}
