/*
 * Full-screen gallery built on a ViewPager, with previous and next buttons and an "n/total" page
 * counter. setGalleryImageModels builds one XRSimpleGalleryPageView per model and hands the page
 * list to a shared XRGalleryPagerAdapter. It then jumps to the requested index. Child views are
 * looked up lazily on first use, and the pager gets its page listener and transformer at that
 * time. Taps on any page reach the XRSimpleGalleryViewCallback, which defaults to a no-op. The
 * counter text is refreshed on every page selection and once after each data load.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRGalleryPagerAdapter;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;
import com.raltedex.xianrou.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单相册查看界面
 * 
 */
public class XRSimpleGalleryView extends SDAppView {
    /**页面view*/
    private List<View> mPageViews;
    /**相册数据*/
    private List<XRCommentNetworkImageModel> mImageModels;
    /**请求回调对象*/
    private XRSimpleGalleryViewCallback mCallback;
    /**适配器*/
    private XRGalleryPagerAdapter mPagerAdapter;
    /**查看器*/
    private ViewPager mAlbumViewPager;
    /**页码提示组件*/
    private TextView mPageNumberTextView;
    /**上一个*/
    private View mPreviousButton;
    /**下一个*/
    private View mNextButton;

    /**
     * 创建组件视图
     * @param context
     * @param attrs
     * @param defStyle
     */
    public XRSimpleGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 创建组件视图
     * @param context
     * @param attrs
     */
    public XRSimpleGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 创建组件视图
     * @param context
     */
    public XRSimpleGalleryView(Context context) {
        super(context);
        init();
    }
    /**
     * 初始化
     */
    @Override
    protected void init() {
        setContentView(R.layout.xr_frag_simple_gallery);
        // Calling the lazy getters here fills mPreviousButton and mNextButton. onClick relies on
        // those fields for its reference comparison.
        getPreviousButton().setOnClickListener(this);
        getNextButton().setOnClickListener(this);
    }

    /**
     * 组件通知事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mPreviousButton) {
            // Steps one page back or forward, with smooth scrolling. ViewPager clamps the target
            // to the page range: on page 0, "previous" asks for -1 and stays at 0; on the last
            // page, "next" stays put.
            getAlbumViewPager().setCurrentItem(getAlbumViewPager().getCurrentItem() - 1, true);
        } else if (v == mNextButton) {
            getAlbumViewPager().setCurrentItem(getAlbumViewPager().getCurrentItem() + 1, true);
        }
    }
    /**
     * 获取相册查看器
     * @return
     */
    private ViewPager getAlbumViewPager() {
        // The listener and transformer are attached only on the first call, so repeated calls
        // never stack listeners.
        if (mAlbumViewPager == null) {
            mAlbumViewPager = (ViewPager) findViewById(R.id.vp_xr_frag_simple_gallery);

            mAlbumViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The position is zero-based, so the text is one-based. For example, position
                    // 2 with 5 models shows "3/5".
                    ViewUtil.setText(getPageNumberTextView(), (position + 1) + "/" + getAlbumImageModels().size());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The first argument asks the pager to draw pages in reverse order for this
            // transformer's effect.
            mAlbumViewPager.setPageTransformer(true, new ForegroundToBackgroundTransformer());
        }

        return mAlbumViewPager;
    }
    /**
     * 获取上一个组件
     * @return
     */
    private View getPreviousButton() {
        if (mPreviousButton == null) {
            mPreviousButton = findViewById(R.id.fl_button_previous_xr_frag_simple_gallery);
        }

        return mPreviousButton;
    }
    /**
     * 获取下一个组件
     * @return
     */
    private View getNextButton() {
        if (mNextButton == null) {
            mNextButton = findViewById(R.id.fl_button_next_xr_frag_simple_gallery);
        }

        return mNextButton;
    }
    /**
     * 获取页码提示
     * @return
     */
    private TextView getPageNumberTextView() {
        if (mPageNumberTextView == null) {
            mPageNumberTextView = (TextView) findViewById(R.id.tv_page_number_xr_frag_simple_gallery);
        }

        return mPageNumberTextView;
    }
    /**
     * 获取相册图片数据
     * @return
     */
    public List<XRCommentNetworkImageModel> getAlbumImageModels() {
        // Returns a lazily created empty list when no data has been set, so the counter's size()
        // never sees null.
        if (mImageModels == null) {
            mImageModels = new ArrayList<>();
        }

        return mImageModels;
    }
    /**
     * 设置相册数据
     * @param models
     * @param index
     */
    public void setGalleryImageModels(List<XRCommentNetworkImageModel> models, @IntRange(from=0) int index ) {
        // A null list is ignored and the current pages stay. Otherwise the caller's list is kept
        // by reference, so the counter uses its later size.
        if (models != null) {
            mImageModels = models;
            // Old pages are discarded and rebuilt. Each page gets its index i, which it reports
            // back on tap.
            getPageViews().clear();
            for (int i = 0, n = models.size(); i < n; i++) {
                XRSimpleGalleryPageView view = new XRSimpleGalleryPageView(getActivity());
                view.setImageModel(models.get(i), i);
                view.setCallback(new XRSimpleGalleryPageView.XRSimpleAlbumPageViewCallback() {
                    @Override
                    public void onAlbumPageClick(View view, XRCommentNetworkImageModel model, int position) {
                        // The callback is fetched at tap time. A setCallback made after the pages
                        // are built still applies, and before that taps reach the no-op default.
                        getCallback().onGalleryPageClick(view, model, position);
                    }
                });

                getPageViews().add(view);
            }

            // The adapter and this view share the same page list. The adapter is set again and
            // notified so the pager drops its old pages.
            getPagerAdapter().setPageViews(getPageViews());
            getAlbumViewPager().setAdapter(getPagerAdapter());
            getPagerAdapter().notifyDataSetChanged();
            // Keeps every page alive offscreen, so pages are not destroyed and rebuilt while
            // swiping. Memory grows with the number of images.
            getAlbumViewPager().setOffscreenPageLimit(getPageViews().size());
            getAlbumViewPager().setCurrentItem(index, false);
            // Writes the counter directly instead of waiting for onPageSelected. For example,
            // index 2 with 4 models shows "3/4".
            ViewUtil.setText(getPageNumberTextView(), (index + 1) + "/" + getAlbumImageModels().size());
        }
        
    }
    /**
     * 获取适配器
     * @return
     */
    private XRGalleryPagerAdapter getPagerAdapter() {
        // Created once, holding the same list that getPageViews returns.
        if (mPagerAdapter == null) {
            mPagerAdapter = new XRGalleryPagerAdapter();
            mPagerAdapter.setPageViews(getPageViews());
        }

        return mPagerAdapter;
    }
    /**
     * 获取页面组合
     * @return
     */
    public List<View> getPageViews() {
        if (mPageViews == null) {
            mPageViews = new ArrayList<>();
        }

        return mPageViews;
    }
    /**
     * 获取回调对象
     * @return
     */
    private XRSimpleGalleryViewCallback getCallback() {
        // Falls back to a no-op callback, so page taps before setCallback are silently dropped
        // instead of failing.
        if (mCallback == null) {
            mCallback = new XRSimpleGalleryViewCallback() {
                @Override
                public void onGalleryPageClick(View view, XRCommentNetworkImageModel photo, int position) {
                }
            };
        }

        return mCallback;
    }
    /**
     * 设置回调对象
     * @param callback
     */
    public void setCallback(XRSimpleGalleryViewCallback callback) {
        mCallback = callback;
    }

    /**
     * 回调接口
     */
    public interface XRSimpleGalleryViewCallback {
        public void onGalleryPageClick(View view, XRCommentNetworkImageModel photo, int position);
    }
}
