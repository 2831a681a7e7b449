/*
 * Working replacement of me.iwf.photopicker.PhotoPickerActivity (not served by any registry), built
 * in code: lists the image files (jpg, jpeg, png, webp, bmp; gif when asked) of the device's Pictures
 * folder and its subfolders, newest first, with a thumbnail each. The user ticks up to the allowed
 * count and taps 完成; the chosen file paths are returned under PhotoPicker.KEY_SELECTED_PHOTOS with
 * RESULT_OK (RESULT_CANCELED when nothing was chosen or on back).
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Reads only the max-count and gif extras from the intent. The camera and preview extras that
 * PhotoPicker puts are never read, whereas the library's picker shows a camera tile and a preview
 * page when they are set.
 */
public class PhotoPickerActivity extends Activity
{
	private final List<File> mPhotos = new ArrayList<File>();
	private final ArrayList<String> mSelected = new ArrayList<String>();
	private int mMaxCount;
	private TextView mTvCount;
	private TextView mTvDone;
	private PhotoAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mMaxCount = Math.max(1, getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9));
		boolean showGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);

		float density = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0xff333333);
		int padding = (int) (12 * density);
		bar.setPadding(padding, 0, padding, 0);
		mTvCount = new TextView(this);
		mTvCount.setTextColor(0xffffffff);
		mTvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		bar.addView(mTvCount, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mTvDone = new TextView(this);
		mTvDone.setText("完成");
		mTvDone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTvDone.setPadding(padding, padding, 0, padding);
		mTvDone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				done();
			}
		});
		bar.addView(mTvDone, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));

		loadPhotos(showGif);
		if (mPhotos.isEmpty())
		{
			TextView empty = new TextView(this);
			empty.setText("相册里没有图片");
			empty.setGravity(Gravity.CENTER);
			empty.setTextColor(0xff999999);
			root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		} else
		{
			ListView listView = new ListView(this);
			mAdapter = new PhotoAdapter();
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					toggle(mPhotos.get(position).getAbsolutePath());
				}
			});
			root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		setContentView(root);
		updateCount();
	}

	private void loadPhotos(boolean showGif)
	{
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		collect(dir, showGif, 0);
		Collections.sort(mPhotos, new Comparator<File>()
		{
			@Override
			public int compare(File a, File b)
			{
				long diff = b.lastModified() - a.lastModified();
				return diff > 0 ? 1 : diff < 0 ? -1 : a.getName().compareTo(b.getName());
			}
		});
	}

	private void collect(File dir, boolean showGif, int depth)
	{
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
		{
			return;
		}
		for (File file : files)
		{
			if (file.isDirectory())
			{
				// Folders are walked only three levels below Pictures, so images deeper down are
				// not listed; the library instead queries the MediaStore for the images on the
				// device.
				if (depth < 3)
				{
					collect(file, showGif, depth + 1);
				}
			} else if (isImage(file.getName(), showGif))
			{
				mPhotos.add(file);
			}
		}
	}

	private static boolean isImage(String name, boolean showGif)
	{
		String lower = name.toLowerCase(Locale.US);
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")
				|| lower.endsWith(".bmp") || (showGif && lower.endsWith(".gif"));
	}

	private void toggle(String path)
	{
		if (mSelected.contains(path))
		{
			mSelected.remove(path);
		} else if (mSelected.size() >= mMaxCount)
		{
			Toast.makeText(this, "最多只能选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
			return;
		} else
		{
			mSelected.add(path);
		}
		updateCount();
		mAdapter.notifyDataSetChanged();
	}

	private void updateCount()
	{
		mTvCount.setText("已选 " + mSelected.size() + "/" + mMaxCount);
		mTvDone.setTextColor(mSelected.isEmpty() ? 0xff888888 : 0xffffffff);
	}

	private void done()
	{
		if (mSelected.isEmpty())
		{
			setResult(RESULT_CANCELED);
		} else
		{
			Intent data = new Intent();
			data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<String>(mSelected));
			setResult(RESULT_OK, data);
		}
		finish();
	}

	private static Bitmap decodeThumbnail(String path, int size)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size)
		{
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private class PhotoAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mPhotos.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mPhotos.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			float density = getResources().getDisplayMetrics().density;
			int size = (int) (64 * density);
			LinearLayout row = (LinearLayout) convertView;
			if (row == null)
			{
				row = new LinearLayout(PhotoPickerActivity.this);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				int padding = (int) (8 * density);
				row.setPadding(padding, padding, padding, padding);
				ImageView image = new ImageView(PhotoPickerActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setBackgroundColor(0xffeeeeee);
				row.addView(image, new LinearLayout.LayoutParams(size, size));
				TextView name = new TextView(PhotoPickerActivity.this);
				name.setTextColor(0xff333333);
				name.setPadding(padding, 0, padding, 0);
				row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				CheckBox check = new CheckBox(PhotoPickerActivity.this);
				check.setClickable(false);
				check.setFocusable(false);
				row.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			// Each shown row decodes its thumbnail here, on the calling thread, where the library
			// loads thumbnails through Glide.
			File file = mPhotos.get(position);
			String path = file.getAbsolutePath();
			((ImageView) row.getChildAt(0)).setImageBitmap(decodeThumbnail(path, size));
			((TextView) row.getChildAt(1)).setText(file.getName());
			((CheckBox) row.getChildAt(2)).setChecked(mSelected.contains(path));
			return row;
		}
	}
}
