/*
 * Lists pay channels. Each channel is a nested XRItemPayPayListModel with id, name, logo and
 * pay_code strings.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.io.Serializable;
import java.util.List;

public class XRPayPayListActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the list is returned as stored, not copied.
	 */
	private List<XRItemPayPayListModel> list;

	public List<XRItemPayPayListModel> getList()
	{
		return list;
	}

	public void setList(List<XRItemPayPayListModel> list)
	{
		this.list = list;
	}

	/**
	 * A pay channel: id = pay_id of the order calls.
	 */
	public static class XRItemPayPayListModel implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Held as text and compared as a string; nothing here parses it as a number.
		 */
		private String id;
		private String name;
		private String logo;
		/**
		 * Separate from id; the class keeps both and never derives one from the other. The nested
		 * class is static, so an item can be built without an outer instance.
		 */
		private String pay_code;

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getLogo()
		{
			return logo;
		}

		public void setLogo(String logo)
		{
			this.logo = logo;
		}

		public String getPay_code()
		{
			return pay_code;
		}

		public void setPay_code(String pay_code)
		{
			this.pay_code = pay_code;
		}
	}
}
