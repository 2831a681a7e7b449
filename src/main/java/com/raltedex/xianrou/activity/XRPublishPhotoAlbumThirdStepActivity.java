/*
 * Third and final step: takes every photo model and the price text from the second step. The grid
 * shows only the photos flagged is_model 0, and exactly one of them must be chosen as the cover.
 * The location is picked on a separate screen, and its result arrives as an
 * XRESelectAddressSuccess event. Publishing needs non-empty text, uploads the local path of every
 * photo through AliyunOssManage, writes each returned URL into its model and sends the publish
 * request with the cover's URL. On success it posts events that close the second step and refresh
 * the dynamic list, then finishes.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.AliyunOssManage;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.adapter.XRPublishPhotoAlbumThirdStepAdapter;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.event.EEditPayPhotoSuccess;
import com.raltedex.xianrou.event.EUserDynamicListRefreshEvent;
import com.raltedex.xianrou.event.XRESelectAddressSuccess;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRSelectPayPhotoModel;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/*
 * 功能：发布微博，付费图集，选择照片 第三步
 */
public class XRPublishPhotoAlbumThirdStepActivity extends XRBaseTitleActivity
{

	public static final String EXTRA_STRING_PRICE = "extra_string_price";

	public static final String EXTRA_LIST_MODEL = "extra_list_model";

	private final int PHOTO_COLUMN_COUNT = 4;

	@ViewInject(R.id.rv_content)
	private RecyclerView rv_content;

	@ViewInject(R.id.et_edit_text)
	private EditText et_edit_text;

	@ViewInject(R.id.tv_location)
	private TextView tv_location;

	@ViewInject(R.id.ll_location)
	private LinearLayout ll_location;

	@ViewInject(R.id.btn_publish)
	private Button btn_publish;

	/**
	 * Replaced in initIntent by the list from the intent; it holds every photo, cover candidate or
	 * not, and its order sets the upload order.
	 */
	private List<XRSelectPayPhotoModel> listModel = new ArrayList<XRSelectPayPhotoModel>();

	/**
	 * The is_model 0 subset of listModel, in the same order; this is what the grid shows.
	 */
	private List<XRSelectPayPhotoModel> listSelected = new ArrayList<XRSelectPayPhotoModel>();

	private XRPublishPhotoAlbumThirdStepAdapter mPhotoAdapter;

	/**
	 * Price text from the second step, passed to the publish request without parsing.
	 */
	private String mPrice;

	/**
	 * The location fields stay null until an address event arrives and become empty strings when
	 * the user hides the location.
	 */
	private String mAddress;

	private String mProvince;

	private String mCity;

	/**
	 * Index of the chosen cover within listModel, not within the grid.
	 */
	private int mPhotoPosition;

	private String mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xr_act_publish_photo_album_third_step);
		init();
	}

	private void init()
	{
		initListener();
		initIntent();
		initTitle();
		initData();
		// Upload parameters are requested as soon as the screen opens, ahead of any upload.
		initOssParams();
	}

	private void initOssParams()
	{
		AliyunOssManage.getInstance().requestInitOssParams();
	}

	private void initListener()
	{
		ll_location.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
	}

	private void initIntent()
	{
		listModel = (List<XRSelectPayPhotoModel>) getIntent().getSerializableExtra(EXTRA_LIST_MODEL);
		mPrice = getIntent().getStringExtra(EXTRA_STRING_PRICE);
		if (listModel != null && listModel.size() > 0)
		{
			for (int i = 0; i < listModel.size(); i++)
			{
				XRSelectPayPhotoModel model = listModel.get(i);
				if (model.getIs_model() == 0)
				{
					// Keeps the index in the full list, because the grid only holds the subset.
					// Example: if photos 0 and 3 of five are flagged, the grid holds two items
					// whose positions are 0 and 3.
					model.setPosition(i);
					listSelected.add(model);
				}
			}
		}
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("选择相册封面");
	}

	private void initData()
	{
		mPhotoAdapter = new XRPublishPhotoAlbumThirdStepAdapter(this);
		// Single mode with one item always selected; the callbacks keep isCover at 1 on the chosen
		// photo and 0 on the rest.
		mPhotoAdapter.getSelectManager().setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
		mPhotoAdapter.getSelectManager().addSelectCallback(
				new SDSelectManager.SelectCallback<XRSelectPayPhotoModel>()
				{

					@Override
					public void onNormal(int position, XRSelectPayPhotoModel item)
					{
						item.setIsCover(0);
						mPhotoAdapter.updateData(position, item);
					}

					@Override
					public void onSelected(int position, XRSelectPayPhotoModel item)
					{
						item.setIsCover(1);
						// Stores the model's listModel index rather than the grid position passed
						// in.
						mPhotoPosition = item.getPosition();
						mPhotoAdapter.updateData(position, item);
					}
				});

		mPhotoAdapter.setOnItemClickListener(new XRPublishPhotoAlbumThirdStepAdapter.OnItemClickListener()
		{

			@Override
			public void onItemClick(XRSelectPayPhotoModel model, int postion)
			{
				mPhotoAdapter.getSelectManager().performClick(model);
			}
		});

		rv_content.setLayoutManager(new GridLayoutManager(this, PHOTO_COLUMN_COUNT, GridLayoutManager.VERTICAL,
				false));
		rv_content.setAdapter(mPhotoAdapter);
		mPhotoAdapter.updateData(listSelected);
		// Preselects the first grid item, so a cover is set even if the user never taps one.
		mPhotoAdapter.getSelectManager().performClick(0);

	}

	public void onEventMainThread(XRESelectAddressSuccess event)
	{
		// Hiding the location clears any earlier choice, so empty strings are sent.
		if (!event.isShowLocation)
		{
			tv_location.setText("不显示");
			mAddress = "";
			mProvince = "";
			mCity = "";
		} else
		{
			tv_location.setText(event.getLocationText());
			mAddress = event.address;
			mProvince = event.province;
			mCity = event.city;
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.ll_location:
				clickLlLoction();
				break;
			case R.id.btn_publish:
				clickBtnPublish();
				break;
			default:
				break;
		}
	}

	private void clickLlLoction()
	{
		XRActivityLauncher.launchSelectAddressActivity(getActivity());
	}

	private void clickBtnPublish()
	{
		mContent = et_edit_text.getText().toString();
		if (TextUtils.isEmpty(mContent))
		{
			// Publishing is blocked until some text is entered.
			SDToast.showToast("这一刻您的想法");
		} else
		{
			closeKeyboard();
			upLoadOssImg();
		}
	}

	private void upLoadOssImg()
	{
		final ArrayList<String> list = new ArrayList<>();
		// The paths of every photo are uploaded, not only the cover candidates, in listModel
		// order.
		for (XRSelectPayPhotoModel model : listModel)
		{
			list.add(model.getPath());
		}
		showLoadingDialog("正在发布中", false);
		AliyunOssManage.getInstance().setUpLoadPicListener(new AliyunOssManage.UpLoadPicListener()
		{
			@Override
			public void onAsyUploadList(List<String> list)
			{
				// An empty upload result starts no request.
				if (list.size() > 0)
				{
					requestPublishDoPublishPhoto(list);
				}
			}

			@Override
			public void onAsyUploadListError()
			{
				// On upload failure the dialog is closed here, because no publish request is made.
				dismissLoadingDialog();
				SDToast.showToast("上传失败");
			}
		}).upLoadPic(list);
	}

	private void requestPublishDoPublishPhoto(List<String> list)
	{
		// Pairs each model with the URL at the same index, so the upload result needs at least as
		// many entries as listModel, in the same order.
		for (int i = 0; i < listModel.size(); i++)
		{
			XRSelectPayPhotoModel model = listModel.get(i);
			model.setUrl(list.get(i));
		}
		// The cover URL is taken from the uploaded list at mPhotoPosition, the listModel index.
		// Example: a cover at listModel index 3 sends list.get(3).
		XRCommonInterface.requestPublishDoPublishPhoto(mContent, mPrice, list.get(mPhotoPosition), listModel,
				mProvince, mCity, mAddress, new AppRequestCallback<BaseActModel>()
				{
					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						// Only an ok response posts the events and closes the screen; otherwise
						// the user stays here.
						if (actModel.isOk())
						{
							EEditPayPhotoSuccess eventPhotoSuccess = new EEditPayPhotoSuccess();
							// The second step finishes on this event, so the whole flow closes in
							// one go.
							SDEventManager.post(eventPhotoSuccess);

							EUserDynamicListRefreshEvent event = new EUserDynamicListRefreshEvent();
							SDEventManager.post(event);

							finish();
						}
					}

					@Override
					protected void onError(SDResponse resp)
					{
						super.onError(resp);
						SDToast.showToast("上传失败");
					};

					@Override
					protected void onFinish(SDResponse resp)
					{
						super.onFinish(resp);
						// Closes the loading dialog opened in upLoadOssImg.
						dismissLoadingDialog();
					}
				});
	}

}
