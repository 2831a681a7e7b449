/*
 * Loads the logged-in user's profile from the server into the form, lets the user pick one new
 * head image that is uploaded at once, and posts the edited nickname, sex, head image URL and city
 * back. mHeadImage is the state these steps share: bindUser fills it from the server, a successful
 * upload replaces it, and clickSave sends whatever it holds at that moment. Upload and save both
 * go through answers that arrive later on callbacks, so the form stays usable while they run.
 */
package com.raltedex.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.common.AliyunOssManage;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_userinfoActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.live.utils.GlideUtil;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 编辑资料：头像、昵称、性别、城市，保存到服务端
 */
public class LiveUserEditActivity extends BaseTitleActivity
{
    /**
     * Request code that onActivityResult matches to pick out the photo picker's answer.
     */
    private static final int REQUEST_CODE_HEAD_IMAGE = 1100;

    @ViewInject(R.id.ll_head_image)
    private LinearLayout ll_head_image;
    @ViewInject(R.id.civ_head_image)
    private CircleImageView civ_head_image;
    @ViewInject(R.id.et_nick_name)
    private EditText et_nick_name;
    @ViewInject(R.id.rb_male)
    private RadioButton rb_male;
    @ViewInject(R.id.rb_female)
    private RadioButton rb_female;
    @ViewInject(R.id.et_city)
    private EditText et_city;
    @ViewInject(R.id.btn_save)
    private Button btn_save;

    /**
     * 头像的网络地址（上传后替换）
     */
    private String mHeadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_act_user_edit);
        mTitle.setMiddleTextTop("编辑资料");
        ll_head_image.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        AliyunOssManage.getInstance().requestInitOssParams();
        requestUserInfo();
    }

    private void requestUserInfo()
    {
        CommonInterface.requestMyUserInfo(new AppRequestCallback<App_userinfoActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // A failed answer, or one without a user, leaves the form unfilled and shows
                // nothing to the user.
                if (actModel.isOk() && actModel.getUser() != null)
                {
                    bindUser(actModel.getUser());
                }
            }
        });
    }

    private void bindUser(UserModel user)
    {
        // Kept even when empty, so saving without a new upload sends back the head image the
        // server already had.
        mHeadImage = user.getHead_image();
        if (!TextUtils.isEmpty(mHeadImage))
        {
            GlideUtil.loadHeadImage(mHeadImage).into(civ_head_image);
        }
        et_nick_name.setText(user.getNick_name());
        // Sex 2 checks female and 1 checks male; any other value, such as 0, leaves both
        // unchecked, and clickSave then sends 0 again unless the user picks one.
        if (user.getSex() == 2)
        {
            rb_female.setChecked(true);
        } else if (user.getSex() == 1)
        {
            rb_male.setChecked(true);
        }
        et_city.setText(user.getCity());
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == ll_head_image)
        {
            // Picker limited to one gallery photo with no camera, GIFs or preview, so the first
            // returned path is the one that matters.
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(false)
                    .setShowGif(false)
                    .setPreviewEnabled(false)
                    .start(this, REQUEST_CODE_HEAD_IMAGE);
        } else if (v == btn_save)
        {
            clickSave();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result uploads nothing and keeps the current head image.
        if (requestCode == REQUEST_CODE_HEAD_IMAGE && resultCode == RESULT_OK && data != null)
        {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null && !photos.isEmpty())
            {
                uploadHeadImage(photos);
            }
        }
    }

    private void uploadHeadImage(final ArrayList<String> photos)
    {
        SDToast.showToast("正在上传头像");
        // The listener is set on the shared singleton and read by upLoadPic when it is called, so
        // it has to be set before upLoadPic, as the chain here does.
        AliyunOssManage.getInstance().setUpLoadPicListener(new AliyunOssManage.UpLoadPicListener()
        {
            @Override
            public void onAsyUploadList(List<String> urls)
            {
                if (urls != null && !urls.isEmpty())
                {
                    // The server URL replaces mHeadImage for saving, while the image view shows
                    // the local file, so the preview needs no download.
                    mHeadImage = urls.get(0);
                    GlideUtil.load(photos.get(0)).into(civ_head_image);
                }
            }

            @Override
            public void onAsyUploadListError()
            {
                // On failure mHeadImage and the shown image keep their previous values.
                SDToast.showToast("头像上传失败");
            }
        }).upLoadPic(photos);
    }

    private void clickSave()
    {
        String nickName = et_nick_name.getText().toString().trim();
        // The nickname is required after trimming, so a nickname of only spaces counts as empty
        // and stops the save.
        if (TextUtils.isEmpty(nickName))
        {
            SDToast.showToast("请输入昵称");
            return;
        }
        // Maps the radio buttons back to the server codes: female gives 2, male gives 1, neither
        // gives 0.
        int sex = rb_female.isChecked() ? 2 : (rb_male.isChecked() ? 1 : 0);
        String city = et_city.getText().toString().trim();
        // The answer's user is stored as the logged-in user before this callback runs; the screen
        // closes only on an ok answer and otherwise shows the server's error text.
        CommonInterface.requestUserEditSave(nickName, sex, mHeadImage, city, new AppRequestCallback<App_userinfoActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    SDToast.showToast("保存成功");
                    finish();
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }
}
