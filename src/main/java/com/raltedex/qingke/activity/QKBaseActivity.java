/*
 * Base activity that calls init right after the base onCreate, so subclasses set up their screen
 * by overriding init.
 */
package com.raltedex.qingke.activity;

import android.os.Bundle;

import com.raltedex.hybrid.activity.BaseActivity;

/**
 * qingke界面基类：init(Bundle)中设置布局，注解控件在setContentView后注入，界面存活期间接收事件
 */
public class QKBaseActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState)
    {
    }
}
