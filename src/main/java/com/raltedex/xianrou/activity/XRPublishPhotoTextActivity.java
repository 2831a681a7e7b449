/*
 * Lets the user write a text post with a grid of photos (capped at 9) and an optional location,
 * then publish it. Typed text updates a remaining-characters label. The grid's add tile opens
 * PhotoPicker, and the picked paths come back through onActivityResult into that view. The
 * location is chosen on another screen and arrives as an XRESelectAddressSuccess event that fills
 * the province, city and address fields. Publishing runs in order: check the trimmed text, upload
 * each photo through AliyunOssManage, send the returned URLs with the text and location, and on an
 * ok reply post a refresh event and close.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.AliyunOssManage;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.appview.XRSimplePhotoDisplayView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.event.EUserDynamicListRefreshEvent;
import com.raltedex.xianrou.event.XRESelectAddressSuccess;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRDoPublishImageTextModel;
import com.raltedex.xianrou.model.XRSimplePhotoModel;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.view.annotation.ViewInject;

/**
 * 发布图文
 */
public class XRPublishPhotoTextActivity extends XRBaseTitleActivity
{
    @ViewInject(R.id.ll_location)
    private LinearLayout mLlLocation;
    @ViewInject(R.id.fl_content)
    private FrameLayout mFlContent;
    @ViewInject(R.id.et_content)
    private EditText mEtContent;
    @ViewInject(R.id.tv_location)
    private TextView mTvLocation;
    @ViewInject(R.id.tv_available)
    private TextView mTvAvailable;
    @ViewInject(R.id.btn_publish)
    private Button mBtnPublish;

    /**
     * Built in code in initData rather than injected, so it is null until initData runs;
     * initListener must come after that.
     */
    private XRSimplePhotoDisplayView mPhotoDisplayView;

    /**
     * Number of columns in the photo grid's GridLayoutManager.
     */
    private final int PHOTO_COLUMN_COUNT = 3;
    /**内容输入最大字数限制*/
    private final int MAX_TEXT_INPUT_WORDS = 100;

    /**
     * Trimmed text captured in clickPublish and read later by requestPublishDoPublish, after the
     * upload completes.
     */
    private String mContent;
    /**
     * Sent unchanged as the index id of every publish request; nothing here reassigns it.
     */
    private String mIndex_id = "0";
    /**
     * Province, city and address stay null until an address event arrives, and become empty
     * strings when the user chooses not to show location. They are passed as they are to the
     * publish request.
     */
    private String mPovince; //省（选填）
    private String mCity;//市（选填）
    private String mAddress; //具体地址（选填）

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_publish_photo_text);
        initTitle();
        // Order matters: initData creates mPhotoDisplayView, and initListener then attaches a
        // callback to it.
        initData();
        initListener();

        // Requests the OSS upload parameters when the screen opens, ahead of any upload in
        // upLoadPicture.
        initOssParams();
    }

    private void initOssParams()
    {
        AliyunOssManage.getInstance().requestInitOssParams();
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.publish_photo_text));
    }

    private void initData()
    {
        // The label starts at the full limit of 100 because the field starts empty.
        mTvAvailable.setText("还可输入" + MAX_TEXT_INPUT_WORDS + "字");
        // The anonymous subclass configures the view: a grid layout, a cap of 9 photos, a delete
        // button on each photo and an add tile placed after the photos.
        mPhotoDisplayView = new XRSimplePhotoDisplayView(this)
        {
            @Override
            public RecyclerView.LayoutManager getLayoutManager()
            {
                return new GridLayoutManager(getContext(), PHOTO_COLUMN_COUNT, LinearLayoutManager.VERTICAL, false);
            }

            @Override
            public int getDisplayType()
            {
                return DISPLAY_TYPE_GRID;
            }

            @Override
            public int getMaxPhotoCount()
            {
                return 9;
            }

            @Override
            public int getAddButtonPosition()
            {
                return ADD_BUTTON_POSITION_TAIL;
            }

            @Override
            public boolean showDeleteButton()
            {
                return true;
            }

            @Override
            public boolean hasAddButton()
            {
                return true;
            }
        };
        // The view is placed inside the fl_content container from the layout.
        mFlContent.addView(mPhotoDisplayView);


    }

    private void initListener()
    {
        mEtContent.addTextChangedListener(new TextWatcher()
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
                // The remaining count is the limit minus the current length, clamped at zero; for
                // example 103 characters gives -3, which is shown as 0. Only the label is clamped
                // here.
                int count = MAX_TEXT_INPUT_WORDS - s.toString().length();
                if (count < 0)
                {
                    count = 0;
                }
                mTvAvailable.setText("还可输入" + count + "字");
            }
        });


        mPhotoDisplayView.setCallback(new XRSimplePhotoDisplayView.XRSimplePhotoDisplayViewCallback()
        {
            @Override
            public void onPhotoDeleteClick(View v, XRSimplePhotoModel model, int position)
            {
                // Removes the photo at the adapter position reported by the view's callback.
                mPhotoDisplayView.removePhoto(position);
            }

            @Override
            public void onPhotoClick(View v, XRSimplePhotoModel model, int position)
            {

            }

            @Override
            public void onAddPhotoClick(View v)
            {
                // Number of photos that may still be picked. Zero means no more can be added, so a
                // toast reports the maximum instead of opening the picker.
                int photoPickCount = mPhotoDisplayView.getCurrentAvailablePhotoPickCount();
                if (photoPickCount == 0)
                {
                    SDToast.showToast("一次最多只能上传" + mPhotoDisplayView.getMaxAvailablePhotoPickCount() + "张");
                } else
                {
                    goToPickPhoto(photoPickCount);
                }
            }
        });



        mBtnPublish.setOnClickListener(this);
        mLlLocation.setOnClickListener(this);
    }


    /**
     * 选择图片
     *
     * @param num
     */
    private void goToPickPhoto(int num)
    {
        // Opens PhotoPicker for at most num photos, with the camera and GIFs allowed and preview
        // off; the result returns in onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(num)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }


    @Override
    public void onCLickLeft_SDTitleSimple(SDTitleItem v)
    {
        super.onCLickLeft_SDTitleSimple(v);
        // The left title button behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Buttons are matched by reference against the injected views.
        if (v == mBtnPublish)//发布
        {
            clickPublish();
        } else if (v == mLlLocation)//位置
        {
            clickLocation();
        }
    }

    private void clickLocation()
    {
        XRActivityLauncher.launchSelectAddressActivity(this);
    }


    /**
     * 点击发布
     */
    private void clickPublish()
    {
        // The text is trimmed first, so whitespace-only input counts as empty.
        mContent = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(mContent))
        {
            SDToast.showToast("请填写内容");
        } else
        {
            // Hides the keyboard before upLoadPicture opens its loading dialog.
            closeKeyboard();
            upLoadPicture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid changes only for a successful PhotoPicker result with a non-empty
        // SELECTED_PHOTOS list; cancelled or empty results are ignored.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == PhotoPicker.REQUEST_CODE)
            {
                if (data != null)
                {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos != null && !photos.isEmpty())
                    {
                        List<XRSimplePhotoModel> list = new ArrayList<>();
                        for (String path : photos)
                        {
                            // Each picked path becomes a model, and the batch is appended after
                            // the existing photos.
                            list.add(new XRSimplePhotoModel(path, false));
                        }
                        mPhotoDisplayView.appendPhotos(list);

                    }
                }
            }
        }
    }

    public void onEventMainThread(XRESelectAddressSuccess event)
    {
        // When the user chose not to show location, the label reads 不显示 and all three fields are
        // cleared to empty strings; otherwise they take the event's values.
        if (!event.isShowLocation)
        {
            mTvLocation.setText("不显示");
            mAddress = "";
            mPovince = "";
            mCity = "";
        } else
        {
            mTvLocation.setText(event.getLocationText());
            mAddress = event.address;
            mPovince = event.province;
            mCity = event.city;
        }
    }

    /**
     * 上传图片
     */
    private void upLoadPicture()
    {
        List<XRSimplePhotoModel> listModel = mPhotoDisplayView.getPhotoModels();
        // Photos are required: with none selected, only a toast appears and nothing is sent.
        if (listModel != null && listModel.size() > 0)
        {
            ArrayList<String> list = new ArrayList<>();
            for (XRSimplePhotoModel model : listModel)
            {
                // The path returned by getPathThumb is the one that gets uploaded.
                list.add(model.getPathThumb());
            }

            // The dialog cannot be cancelled; it is dismissed on an upload error or when the
            // publish request finishes.
            showLoadingDialog("正在发布中", false);
            // The listener is set before upLoadPic is called on the object that the setter
            // returns.
            AliyunOssManage.getInstance().setUpLoadPicListener(new AliyunOssManage.UpLoadPicListener()
            {
                @Override
                public void onAsyUploadList(List<String> resultList)
                {
                    // Publishing continues only when at least one URL came back.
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
            }).upLoadPic(list);
        } else
        {
            SDToast.showToast("请选择图片");
        }
    }

    /**
     * 图文发布
     *
     * @param list
     */
    private void requestPublishDoPublish(List<String> list)
    {
        // Wraps each uploaded URL in its own request model.
        List<XRDoPublishImageTextModel> listModel = new ArrayList<>();
        for (String s : list)
        {
            XRDoPublishImageTextModel model = new XRDoPublishImageTextModel();
            model.setUrl(s);
            listModel.add(model);
        }


        XRCommonInterface.requestPublishDoPublish(mContent, mIndex_id, listModel, mPovince, mCity, mAddress, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                // Only an ok reply posts EUserDynamicListRefreshEvent and closes the screen.
                if (actModel.isOk())
                {
                    EUserDynamicListRefreshEvent eUserDynamicListRefreshEvent = new EUserDynamicListRefreshEvent();
                    SDEventManager.post(eUserDynamicListRefreshEvent);
                    finish();
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                SDToast.showToast("上传失败");
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                // Dismisses the dialog opened in upLoadPicture.
                dismissLoadingDialog();
            }
        });
    }
}
