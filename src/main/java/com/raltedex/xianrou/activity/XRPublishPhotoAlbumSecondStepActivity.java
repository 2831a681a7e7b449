/*
 * Second step: turns the picked paths into XRSelectPayPhotoModel items, shows them in a
 * four-column multi-select grid, and takes a price for the album. The select callbacks set
 * is_model to 0 on selected photos and back to 1 on deselected ones, and two counters show the
 * unselected and selected counts. Publishing checks the price against the runtime minimum and
 * maximum and needs at least one selection. It then passes every model with its flag, plus the
 * price text, to the third step. The screen closes when an EEditPayPhotoSuccess event arrives.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRPublishPhotoAlbumSecondStepAdpater;
import com.raltedex.xianrou.common.XRAppRuntimeWorker;
import com.raltedex.xianrou.event.EEditPayPhotoSuccess;
import com.raltedex.xianrou.model.XRSelectPayPhotoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/*
 * 功能：发布微博，付费图集，选择照片 第二步
 */
public class XRPublishPhotoAlbumSecondStepActivity extends BaseTitleActivity
{

	/**
	 * Intent key under which the first step passes the picked photo paths.
	 */
	public static final String EXTRA_STRING_ARRAY = "extra_string_array";

	private final int PHOTO_COLUMN_COUNT = 4;

	@ViewInject(R.id.rv_content)
	private RecyclerView rv_content;

	@ViewInject(R.id.et_price)
	private EditText et_price;

	@ViewInject(R.id.tv_fee_number)
	private TextView tv_fee_number;

	@ViewInject(R.id.tv_pay_number)
	private TextView tv_pay_number;

	@ViewInject(R.id.btn_publish)
	private Button btn_publish;

	private XRPublishPhotoAlbumSecondStepAdpater mPhotoAdapter;

	private ArrayList<String> listStr;

	private List<XRSelectPayPhotoModel> models = new ArrayList<XRSelectPayPhotoModel>();

	private String text_hint;

	private double max_price;
	private double min_price;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xr_act_publish_photo_album_second_step);
		init();
	}

	private void init()
	{
		// The adapter must exist before updateData fills it, and the price bounds and hint must be
		// set before the publish button reads them.
		initIntent();
		initTitle();
		initListener();
		initData();
		initMin_Max_Price();
		updateData();
	}

	private void initIntent()
	{
		listStr = getIntent().getStringArrayListExtra(EXTRA_STRING_ARRAY);
		if (listStr == null || listStr.isEmpty())
		{
			// finish() only schedules the close, so the rest of init still runs; updateData's null
			// check then leaves the grid empty.
			getActivity().finish();
		}
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("编辑付费照片");
	}

	private void initData()
	{
		mPhotoAdapter = new XRPublishPhotoAlbumSecondStepAdpater(this);
		mPhotoAdapter.getSelectManager().setMode(SDSelectManager.Mode.MULTI);
		mPhotoAdapter.getSelectManager().addSelectCallback(
				new SDSelectManager.SelectCallback<XRSelectPayPhotoModel>()
				{

					@Override
					public void onNormal(int position, XRSelectPayPhotoModel item)
					{
						// Deselecting restores is_model 1, the value every photo starts with, and
						// redraws that cell.
						item.setIs_model(1);
						mPhotoAdapter.updateData(position, item);
					}

					@Override
					public void onSelected(int position, XRSelectPayPhotoModel item)
					{
						// Selected photos get is_model 0; the third step keeps only these as cover
						// choices.
						item.setIs_model(0);
						mPhotoAdapter.updateData(position, item);
					}
				});

		mPhotoAdapter.setOnItemClickListener(new XRPublishPhotoAlbumSecondStepAdpater.OnItemClickListener()
		{

			@Override
			public void onItemClick(XRSelectPayPhotoModel model, int postion)
			{
				mPhotoAdapter.getSelectManager().performClick(model);
				// Selection is changed first, so this count already includes the current tap.
				int selectedItem = mPhotoAdapter.getSelectManager().getSelectedItems().size();

				// Example: with 6 photos and 2 selected, the pay counter shows 4 and the fee
				// counter shows 2.
				setPayNumber(mPhotoAdapter.getItemCount() - selectedItem);
				setFeeNumber(selectedItem);
			}
		});

		rv_content.setLayoutManager(new GridLayoutManager(this, PHOTO_COLUMN_COUNT, GridLayoutManager.VERTICAL,
				false));
		rv_content.setAdapter(mPhotoAdapter);
	}

	private void initMin_Max_Price()
	{
		min_price = XRAppRuntimeWorker.getWeiboPhotoPriceMin();
		max_price = XRAppRuntimeWorker.getWeiboPhotoPriceMax();

		// Built once here and reused as the toast for both unparsable and out-of-range prices.
		text_hint = "请输入价格,限价在" + min_price + "-" + max_price + "元之间";
		et_price.setHint(text_hint);
	}

	private void updateData()
	{
		if (listStr != null && !listStr.isEmpty())
		{
			models.clear();
			for (String path : listStr)
			{
				XRSelectPayPhotoModel model = new XRSelectPayPhotoModel();
				model.setPath(path);
				// Every photo starts unselected with is_model 1, so the counters start at the full
				// count and 0.
				model.setIs_model(1);
				models.add(model);
			}
		}

		mPhotoAdapter.updateData(models);
		setPayNumber(models.size());
		setFeeNumber(0);
	}

	private void setPayNumber(int pay_number)
	{
		SDViewBinder.setTextView(tv_pay_number, Integer.toString(pay_number));

	}

	private void setFeeNumber(int feeNumber)
	{
		SDViewBinder.setTextView(tv_fee_number, Integer.toString(feeNumber));
	}

	private void initListener()
	{
		btn_publish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.btn_publish:
				clickBtnPublish();
				break;
			default:
				break;
		}
	}

	private void clickBtnPublish()
	{
		String price = et_price.getText().toString();
		if (TextUtils.isEmpty(price))
		{
			SDToast.showToast("请输入写真总额");
		} else
		{
			double double_price;
			try
			{
				// Text such as "1.2.3" throws here and the range hint is shown.
				double_price = Double.parseDouble(price);
			} catch (NumberFormatException e)
			{
				SDToast.showToast(text_hint);
				return;
			}

			// Both bounds are inclusive: with limits 1 and 100, "100" passes and "0.5" is
			// rejected.
			if (double_price < min_price)
			{
				SDToast.showToast(text_hint);
			} else if (double_price > max_price)
			{
				SDToast.showToast(text_hint);
			} else
			{
				List<XRSelectPayPhotoModel> modelsSelected = mPhotoAdapter.getSelectManager().getSelectedItems();
				if (modelsSelected != null && modelsSelected.size() > 0)
				{
					Intent intent = new Intent(this, XRPublishPhotoAlbumThirdStepActivity.class);
					// The whole models list is passed on, not just the selection; the third step
					// tells the photos apart by is_model. The price is passed as the typed text,
					// not the parsed number.
					intent.putExtra(XRPublishPhotoAlbumThirdStepActivity.EXTRA_LIST_MODEL,
							(Serializable) models);
					intent.putExtra(XRPublishPhotoAlbumThirdStepActivity.EXTRA_STRING_PRICE,
							price);
					// This screen stays open beneath the third step until the success event below
					// arrives.
					startActivity(intent);
				} else
				{
					SDToast.showToast("请选择免费照片");
				}
			}
		}
	}

	/**
	 * Posted by the third step after a successful publish, so this screen closes along with it.
	 */
	public void onEventMainThread(EEditPayPhotoSuccess event)
	{
		finish();
	}

}
