/*
 * Adds no fields to BaseActModel, so only the inherited members are available.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

public class XRCommonActionRequestResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

}
