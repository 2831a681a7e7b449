/*
 * Reuses XRUserIncomeRecordActivity as-is and only replaces its title after super.onCreate runs.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;

/**
 * 购买列表:购买了我的付费内容的用户,数据和收入记录相同(requestUserBuyerList),点击进入交易详情
 */
public class XRBuyerListActivity extends XRUserIncomeRecordActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mTitle.setMiddleTextTop("购买列表");
    }
}
