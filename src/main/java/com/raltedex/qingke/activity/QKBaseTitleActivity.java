/*
 * Puts the subclass's getTitleText() into the middle of the title bar each time a layout is set.
 */
package com.raltedex.qingke.activity;

import com.raltedex.hybrid.activity.BaseTitleActivity;

/**
 * 带标题栏的qingke界面：标题文字由子类的getTitleText()提供，点击返回关闭界面
 */
public abstract class QKBaseTitleActivity extends BaseTitleActivity
{
    public abstract String getTitleText();

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        mTitle.setMiddleTextTop(getTitleText());
    }
}
