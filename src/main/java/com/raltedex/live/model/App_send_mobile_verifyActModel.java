/*
 * Server answer that adds no fields of its own to BaseActModel.
 */
package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_send_mobile_verifyActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

}
