/*
 * Publishes a goods listing. The form takes a description, a way for buyers to get the item, a
 * price checked against a range read at runtime, an optional location, and up to nine photos.
 * Publishing checks the fields in order, uploads the photos through the OSS manager singleton, and
 * then sends the returned URLs with the form text in a publish request. On success it posts a
 * refresh event for the user dynamic list and closes. Location arrives separately as an event from
 * the address screen.
 */
package com.raltedex.xianrou.activity;

import android.app.Activity;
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
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.AliyunOssManage;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.appview.XRSimplePhotoDisplayView;
import com.raltedex.xianrou.common.XRAppRuntimeWorker;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.event.EUserDynamicListRefreshEvent;
import com.raltedex.xianrou.event.XRESelectAddressSuccess;
import com.raltedex.xianrou.model.XRPublishRedPhotoData;
import com.raltedex.xianrou.model.XRSimplePhotoModel;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.view.annotation.ViewInject;

/**
 * 发布商品
 */
public class XRPublishGoodActivity extends XRBaseTitleActivity {

	/**
	 * Column count for the photo grid built in initData.
	 */
	private final int PHOTO_COLUMN_COUNT = 3;
	/**
	 * The counter shows 100 minus String.length(), so 105 typed characters would read "还可输入-5字".
	 */
	private final int MAX_TEXT_INPUT_WORDS = 100;// 以字为单位的总字数

	@ViewInject(R.id.btn_publish)
	private Button btn_publish;

	@ViewInject(R.id.tv_available_text)
	private TextView tv_available_text;

	@ViewInject(R.id.et_edit_good)
	private EditText et_edit_good;

	@ViewInject(R.id.et_http_content)
	private EditText et_http_content;

	@ViewInject(R.id.ll_location)
	private LinearLayout ll_location;

	@ViewInject(R.id.tv_location)
	private TextView tv_location;

	@ViewInject(R.id.et_price)
	private EditText et_price;
	private XRSimplePhotoDisplayView mPhotoDisplayView;

	/**
	 * Province, city and address stay null until an address event arrives. They are set to "" when
	 * the user picks not to show a location, and are sent to the publish request in whatever state
	 * they are in.
	 */
	private String mPovince;

	private String mCity;

	private String mAddress;

	/**
	 * Read once at creation and used for both the hint and the price check, so the hint always
	 * states the range being enforced.
	 */
	private double mMinPrice;

	private double mMaxPrice;

	private String text_hint;

	private String mHttpContent;

	private String mContent;

	private String mPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xr_act_publish_good);
		init();
	}

	private void init()
	{
		initMin_Max_Price();
		initTitle();
		// Must run before initListener, which sets a callback on the view created here.
		initData();
		initListener();
		initOssParams();
	}

	private void initMin_Max_Price()
	{
		mMinPrice = XRAppRuntimeWorker.getWeiboGoodsPriceMin();
		mMaxPrice = XRAppRuntimeWorker.getWeiboGoodsPriceMax();
		// Doubles print with a decimal point, so a 1 to 500 range reads "1.0-500.0".
		text_hint = "请输入价格,限价在" + mMinPrice + "-" + mMaxPrice + "元之间";
		et_price.setHint(text_hint);
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("发布商品");
	}

	private void initListener()
	{
		btn_publish.setOnClickListener(this);
		ll_location.setOnClickListener(this);

		et_edit_good.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				tv_available_text.setText("还可输入" + (MAX_TEXT_INPUT_WORDS - s.toString().length()) + "字");
			}
		});

		mPhotoDisplayView.setCallback(new XRSimplePhotoDisplayView.XRSimplePhotoDisplayViewCallback() {

			@Override
			public void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position) {
				mPhotoDisplayView.removePhoto(position);
			}

			@Override
			public void onPhotoClick(View view, XRSimplePhotoModel photo, int position) {

			}

			@Override
			public void onAddPhotoClick(View view) {
				// Zero means every slot is taken, such as nine photos already added, so the picker
				// is not opened.
				int availablePickCount = mPhotoDisplayView.getCurrentAvailablePhotoPickCount();
				if (availablePickCount == 0) {
					SDToast.showToast("一次最多只能上传" + mPhotoDisplayView.getMaxAvailablePhotoPickCount() + "张");
				} else {
					goToPickPhoto(availablePickCount);
				}
			}
		});
	}

	private void initData()
	{
		// An anonymous subclass sets the grid layout, the nine-photo cap, the add button at the
		// end and the delete buttons.
		mPhotoDisplayView = new XRSimplePhotoDisplayView(XRPublishGoodActivity.this) {

			@Override
			public RecyclerView.LayoutManager getLayoutManager() {
				return new GridLayoutManager(getContext(), PHOTO_COLUMN_COUNT, LinearLayoutManager.VERTICAL, false);
			}

			@Override
			public int getDisplayType() {
				return DISPLAY_TYPE_GRID;
			}

			@Override
			public int getMaxPhotoCount() {
				return 9;// 这里设置总共最多选择9张图片
			}

			@Override
			public int getAddButtonPosition() {
				return ADD_BUTTON_POSITION_TAIL;
			}

			@Override
			public boolean showDeleteButton() {
				return true;// 这里设置删除按钮显示
			}

			@Override
			public boolean hasAddButton() {
				return true;// 这里设置+号按钮显示
			}
		};

		// The photo view is created in code, so it is added to the layout's container by hand
		// instead of being injected.
		FrameLayout flPhotoContainer = (FrameLayout) findViewById(R.id.fl_container_content);
		flPhotoContainer.addView(mPhotoDisplayView);//添加图片显示布局
	}

	private void initOssParams()
	{
		//初始化oss
		AliyunOssManage.getInstance().requestInitOssParams();
	}

	@Override
	protected void onDestroy()
	{
		// The upload singleton keeps the last listener set; drop this screen's. A running upload
		// holds its own reference to it.
		AliyunOssManage.getInstance().setUpLoadPicListener(null);
		super.onDestroy();
	}

	private void goToPickPhoto(int photoCount)
	{
		// The pick count is capped at the free slots, so picked and existing photos together stay
		// within the cap.
		PhotoPicker.builder().setPhotoCount(photoCount).setShowCamera(true).setShowGif(true).setPreviewEnabled(false)
				.start(XRPublishGoodActivity.this, PhotoPicker.REQUEST_CODE);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_location:
			clickLocation();
			break;
		case R.id.btn_publish:
			clickPublish();
			break;

		default:
			break;
		}
	}

	/**
	 * 点击发布
	 */
	private void clickPublish() {
		// Checks run in order: description, link, then price. The first failure shows a toast and
		// stops.
		mContent = et_edit_good.getText().toString();
		if (TextUtils.isEmpty(mContent)) {
			SDToast.showToast("请输入商品描述");
		} else { // 获取商品链接
			mHttpContent = et_http_content.getText().toString();
			if (TextUtils.isEmpty(mHttpContent)) {
				SDToast.showToast("请告知买家的商品获取方式(链接/QQ/微信)");
			} else { //判断价格是否合法
				mPrice = et_price.getText().toString();
				if (TextUtils.isEmpty(mPrice)) {
					SDToast.showToast("请输入商品价格");
				} else {
					double price;
					try {
						// Text that cannot be parsed shows the range hint. The bounds are
						// inclusive, so with a 1 to 500 range both "1" and "500" pass, while "abc"
						// and "0.5" show the hint.
						price = Double.parseDouble(mPrice);
					} catch (NumberFormatException e) {
						SDToast.showToast(text_hint);
						return;
					}
					if (price < mMinPrice) {
						SDToast.showToast(text_hint);
					} else if (price > mMaxPrice) {
						SDToast.showToast(text_hint);
					} else {
						// Photos are checked only inside upLoadOssImg, so a listing with no photos
						// fails after the text checks pass.
						closeKeyboard();
						upLoadOssImg();
					}
				}
			}
		}
	}

	/**
	 * 点击定位
	 */
	private void clickLocation()
	{
		Intent intent = new Intent(XRPublishGoodActivity.this, XRSelectAddressActivity.class);
		// Started without asking for a result; the chosen address comes back through
		// onEventMainThread.
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful photo-picker result is handled. Each returned path becomes a model
		// that upLoadOssImg later reads by its thumb path.
		if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
			if (data != null) {
				ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
				if (photos != null && !photos.isEmpty()) {
					List<XRSimplePhotoModel> models = new ArrayList<>();
					for (String photo : photos) {
						models.add(new XRSimplePhotoModel(photo, false));
					}
					// 这里设置添加图片到container里面去
					mPhotoDisplayView.appendPhotos(models);
				}
			}
		}
	}

	public void onEventMainThread(XRESelectAddressSuccess event)
	{
		// Choosing not to show the location clears all three fields to "" instead of keeping an
		// earlier choice.
		if (!event.isShowLocation) {
			tv_location.setText("不显示");
			mAddress = "";
			mPovince = "";
			mCity = "";
		} else {
			tv_location.setText(event.getLocationText());
			mAddress = event.address;
			mPovince = event.province;
			mCity = event.city;
		}
	}

	/**
	 * 上传oss图片
	 */
	private void upLoadOssImg()
	{
		// The upload list is built from getPathThumb() of each model, in display order.
		List<XRSimplePhotoModel> listModel = mPhotoDisplayView.getPhotoModels();
		if (listModel != null && listModel.size() > 0) {
			ArrayList<String> list = new ArrayList<>();
			for (XRSimplePhotoModel model : listModel) {
				list.add(model.getPathThumb());
			}

			showLoadingDialog("正在发布中", false);
			// This listener replaces any earlier one on the singleton; onDestroy clears it.
			AliyunOssManage.getInstance().setUpLoadPicListener(new AliyunOssManage.UpLoadPicListener() {
				@Override
				public void onAsyUploadList(List<String> resultList) {
					// The publish request is sent only when at least one uploaded URL comes back.
					if (resultList.size() > 0) {
						requestPublishDoPublishGoods(resultList);
					}
				}

				@Override
				public void onAsyUploadListError() {
					// An upload failure closes the loading dialog here, because no publish request
					// will run to close it.
					dismissLoadingDialog();
					SDToast.showToast("上传失败");
				}
			}).upLoadPic(list);
		} else {
			SDToast.showToast("请选择图片");
		}
	}

	/**
	 * 发布商品接口
	 * @param listString
	 */
	private void requestPublishDoPublishGoods(List<String> listString)
	{
		XRPublishRedPhotoData model = new XRPublishRedPhotoData();
		// Turns the uploaded URL strings into the model list that the publish request takes.
		List<XRPublishRedPhotoData> listModel = model.getListModel(listString);
		XRCommonInterface.requestPublishDoPublishGoods(mContent, mPrice, mHttpContent, listModel, mPovince, mCity, mAddress,
				new AppRequestCallback<BaseActModel>() {
					@Override
					protected void onSuccess(SDResponse sdResponse) {
						// Only an ok response posts the refresh event and closes the screen; any
						// other response keeps the form for another try.
						if (actModel.isOk()) {
							EUserDynamicListRefreshEvent event = new EUserDynamicListRefreshEvent();
							SDEventManager.post(event);
							finish();
						}
					}

					@Override
					protected void onError(SDResponse resp) {
						super.onError(resp);
						SDToast.showToast("上传失败");
					}

					@Override
					protected void onFinish(SDResponse resp) {
						super.onFinish(resp);
						// Closes the loading dialog opened in upLoadOssImg, whether the request
						// succeeded or failed.
						dismissLoadingDialog();
					}
				});
	}
}
