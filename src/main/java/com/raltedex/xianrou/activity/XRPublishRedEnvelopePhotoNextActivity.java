/*
 * Second step of the red-envelope photo post: previews the picked photos in a pager and publishes
 * them with text and an optional location. The photo paths arrive in the launching intent. The
 * pager position is kept in selectedPostion and shown in the title as current/total, and it
 * changes through swipes and through the left and right arrows. The location is picked in
 * XRSelectAddressActivity and returned as an XRESelectAddressSuccess event. Publishing checks the
 * text, uploads every path through AliyunOssManage, then sends the returned URLs with the text and
 * location, posting a refresh event and closing on an ok reply.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.adapter.ViewPagerAdapter;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDViewPager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.AliyunOssManage;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.event.EUserDynamicListRefreshEvent;
import com.raltedex.xianrou.event.XRESelectAddressSuccess;
import com.raltedex.xianrou.model.XRPublishRedPhotoData;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 创建红包下一页
 */
public class XRPublishRedEnvelopePhotoNextActivity extends XRBaseTitleActivity
{
    /**
     * Intent key for the ArrayList of local photo paths that this screen requires.
     */
    public static final String EXTRA_ARRAY_PATH = "extra_array_path";

    /**
     * Only used for the remaining-characters label.
     */
    public static final int MAX_TEXT_INPUT_WORDS = 100;//内容输入最大字数限制

    @ViewInject(R.id.iv_left)
    private ImageView iv_left;
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;
    @ViewInject(R.id.sd_view_pager)
    private SDViewPager sd_view_pager;
    @ViewInject(R.id.tv_location)
    private TextView tv_location;
    @ViewInject(R.id.tv_available_text)
    private TextView tv_available_text;
    @ViewInject(R.id.ll_location)
    private LinearLayout ll_location;
    @ViewInject(R.id.btn_publish)
    private Button btn_publish;
    @ViewInject(R.id.et_content)
    private EditText et_content;


    private ViewPagerAdapter adapter;
    /**
     * Paths from the intent; each one is shown and uploaded, in this order.
     */
    private ArrayList<String> arrayPath;
    /**
     * One inflated page per path, held by the adapter created in initView.
     */
    private ArrayList<View> views;
    /**
     * The location fields stay null until an address event arrives, and become empty strings when
     * the user chooses not to show location.
     */
    private String mPovince; //省（选填）
    private String mCity;//市（选填）
    private String mAddress; //具体地址（选填）
    private String mContent;//内容
    /**
     * Zero-based index of the visible page. It starts at 0, the first page, which initTitle(1)
     * displays as 1.
     */
    private int selectedPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_publish_red_envelope_photo_next);
        init();
    }

    private void init()
    {
        // When the intent has no paths, none of the setup runs: no title, no pages and no click
        // listeners.
        if (initIntent())
        {
            initTitle(1);
            initListener();
            initView();
            initEditTextLength();
            initOssParams();
        }
    }

    private void initTitle(int position)
    {
        // The title shows a one-based position over the count, for example 2/5 for the second of
        // five photos.
        mTitle.setMiddleTextTop(position + "/" + arrayPath.size());
    }

    /**
     * 初始化intent
     *
     * @return
     */
    private boolean initIntent()
    {
        arrayPath = getIntent().getStringArrayListExtra(EXTRA_ARRAY_PATH);
        // True only for a non-null, non-empty list.
        return !(arrayPath == null || arrayPath.size() <= 0);
    }

    private void initListener()
    {
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
    }

    private void initEditTextLength()
    {
        et_content.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Not clamped: 105 characters shows 还可输入-5字.
                tv_available_text.setText("还可输入" + (MAX_TEXT_INPUT_WORDS - s.toString().length()) + "字");
            }
        });
    }

    private void initView()
    {
        views = new ArrayList<>();
        adapter = new ViewPagerAdapter(views);
        LayoutInflater inflater = getLayoutInflater();
        for (String url : arrayPath)
        {
            // Pages are inflated without a parent and added to the list the adapter already holds,
            // before the adapter is attached to the pager.
            View view = inflater.inflate(R.layout.xr_item_publish_red_envelope_photo, null);
            ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            GlideUtil.load(url).into(iv_photo);
            views.add(view);
        }
        sd_view_pager.setAdapter(adapter);
        sd_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Swipes keep selectedPostion in step with the pager, so the arrows continue from
                // the page the user swiped to.
                selectedPostion = position;
                initTitle(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    /**
     * 请求OSS参数
     */
    private void initOssParams()
    {
        AliyunOssManage.getInstance().requestInitOssParams();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.ll_location: //位置
                clickLlLocation();
                break;
            case R.id.iv_left://左边
                clickIvLeft();
                break;
            case R.id.btn_publish://发布
                clickBtnPublish();
                break;
            case R.id.iv_right://右边
                clickIvRight();
                break;
        }
    }

    private void clickIvLeft()
    {
        // Moves back one page unless already on the first; with three photos, from index 2 it goes
        // to index 1 and the title reads 2/3.
        if (selectedPostion >= 1) {
            selectedPostion--;
            sd_view_pager.setCurrentItem(selectedPostion);
            initTitle(selectedPostion+1);
        }
    }

    private void clickIvRight()
    {
        // Moves forward unless already on the last page, at index size-1; with three photos, index
        // 2 stays where it is.
        if (selectedPostion < arrayPath.size()-1) {
            selectedPostion++;
            sd_view_pager.setCurrentItem(selectedPostion);
            initTitle(selectedPostion+1);
        }
    }

    /**
     * 点击位置
     */
    private void clickLlLocation()
    {
        // The chosen address is not read from an activity result; it arrives through
        // onEventMainThread.
        Intent intent = new Intent(XRPublishRedEnvelopePhotoNextActivity.this,XRSelectAddressActivity.class);
        startActivity(intent);
    }

    /**
     * 点击发布
     */
    private void clickBtnPublish()
    {
        // The text is taken untrimmed and checked only for emptiness before the upload.
        mContent = et_content.getText().toString();
        if (TextUtils.isEmpty(mContent)){
            SDToast.showToast("内容为空");
        }else{
            closeKeyboard();
            upLoadOssImg();
        }
    }

    /**
     * 图片上传到阿里云OSS服务器
     */
    private void upLoadOssImg()
    {
        // Non-cancelable dialog, dismissed on an upload error or when the publish request
        // finishes.
        showLoadingDialog("正在发布中", false);
        // The listener is set before upLoadPic runs on the object the setter returns; every path
        // from the intent is uploaded.
        AliyunOssManage.getInstance().setUpLoadPicListener(new AliyunOssManage.UpLoadPicListener()
        {
            @Override
            public void onAsyUploadList(List<String> resultList)
            {
                // Publishing proceeds only if at least one URL came back.
                if (resultList.size() > 0)
                {
                    requestPublishDoPublish(resultList);
                }
            }

            @Override
            public void onAsyUploadListError()
            {
                dismissLoadingDialog();
                SDToast.showToast("上传失败");
            }
        }).upLoadPic(arrayPath);
    }

    /**
     * 图文发布
     *
     * @param list 图片的链接地址
     */
    private void requestPublishDoPublish(List<String> list)
    {
        XRPublishRedPhotoData model = new XRPublishRedPhotoData();
        // XRPublishRedPhotoData turns the uploaded URLs into the list of request models.
        List<XRPublishRedPhotoData> listModel = model.getListModel(list);
        // This publish call passes no index id.
        XRCommonInterface.requestPublishDoPublish(mContent, listModel, mPovince, mCity, mAddress, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissLoadingDialog();
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                SDToast.showToast("上传失败");
            }

            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                // Only an ok reply posts the refresh event and closes the screen.
                if (actModel.isOk())
                {
                    EUserDynamicListRefreshEvent eUserDynamicListRefreshEvent = new EUserDynamicListRefreshEvent();
                    SDEventManager.post(eUserDynamicListRefreshEvent);
                    finish();
                }
            }
        });
    }

    public void onEventMainThread(XRESelectAddressSuccess event)
    {
        // Choosing not to show location clears all three fields to empty strings; otherwise they
        // take the event's address, province and city.
        if (!event.isShowLocation)
        {
            tv_location.setText("不显示");
            mAddress = "";
            mPovince = "";
            mCity = "";
        } else
        {
            tv_location.setText(event.getLocationText());
            mAddress = event.address;
            mPovince = event.province;
            mCity = event.city;
        }
    }
}
