/*
 * Server answer that pairs the balance with rule_list, a list of App_rechargeRuleModel entries.
 * The diamond counts here and in each rule are long, not int.
 */
package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.util.List;

/**
 * Recharge options and the current diamond balance.
 */
public class App_rechargeActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private long diamonds;
	private List<App_rechargeRuleModel> rule_list;

	public long getDiamonds()
	{
		return diamonds;
	}

	public void setDiamonds(long diamonds)
	{
		this.diamonds = diamonds;
	}

	public List<App_rechargeRuleModel> getRule_list()
	{
		return rule_list;
	}

	public void setRule_list(List<App_rechargeRuleModel> rule_list)
	{
		this.rule_list = rule_list;
	}
}
