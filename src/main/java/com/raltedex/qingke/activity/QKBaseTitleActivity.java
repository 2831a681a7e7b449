package com.raltedex.qingke.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.live.R;

/**
 * 带标题栏的qingke界面：标题文字由子类的getTitleText()提供，点击返回关闭界面
 */
public abstract class QKBaseTitleActivity extends QKBaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public abstract String getTitleText();

    @Override
    public void setContentView(int layoutResID)
    {
        View root = LayoutInflater.from(this).inflate(R.layout.qk_act_base_title, null);
        ViewGroup fl_title_content = (ViewGroup) root.findViewById(R.id.fl_title_content);
        LayoutInflater.from(this).inflate(layoutResID, fl_title_content, true);

        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        tv_title.setText(getTitleText());
        root.findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        super.setContentView(root);
    }
}
