/*
 * Runs an auto-advancing image pager for a list of ads. initViewPager builds one full-size image
 * and one indicator dot per ad, installs the adapter, and starts a background thread. Every two
 * seconds that thread bumps the shared page counter and posts it to a main-looper Handler, which
 * moves the ViewPager. The thread and the Handler share mCurrentPage and mHandler. The thread ends
 * when the activity is destroyed or when a later initViewPager call interrupts it.
 */
package com.common.base.ctrl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.base.ctrl.adapter.ADViewPagerAdapter;
import com.common.base.db.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class ADViewPagerUtil {
    private int mCurrentPage = 0;
    private final Activity mActivity;
    private PagerAdapter mPagerAdapter;
    private List<ImageView> mViews;
    private List<ImageView> mPages;
    private ViewPager mViewPager;
    private LinearLayout mLinearLayout;
    private Handler mHandler;
    private Thread mThread;


    /**
     * Views are looked up only when an activity is given; with a null activity both stay null and
     * initViewPager does nothing.
     */
    public ADViewPagerUtil(Activity activity, int viewPagerId, int linearLayoutId) {
        super();
        mActivity = activity;
        if (mActivity != null) {
            this.mViewPager = activity.findViewById(viewPagerId);
            this.mLinearLayout = activity.findViewById(linearLayoutId);
        }
    }

    /**
     * Same lookup, but the given adapter replaces the default ADViewPagerAdapter in initViewPager;
     * passing null falls back to the default.
     */
    public ADViewPagerUtil(Activity activity, int viewPagerId, int linearLayoutId, PagerAdapter mPagerAdapter) {
        super();
        mActivity = activity;
        this.mPagerAdapter = mPagerAdapter;
        if (mActivity != null) {
            this.mViewPager = activity.findViewById(viewPagerId);
            this.mLinearLayout = activity.findViewById(linearLayoutId);
        }
    }


    public void initViewPager(List<AdInfo> adInfoList) {
        if (mActivity != null && mViewPager != null && mLinearLayout != null) {
            // adInfoList must be non-null; its size sets how many pictures and dots are created,
            // and each call adds that many more dots to the layout.
            AddImgView(adInfoList.size());
            mViewPager.setOnPageChangeListener(new ADOnPageChangeListener());
            // Runs on the main thread so the background thread never touches the ViewPager itself;
            // msg.what carries the page index to show.
            mHandler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    mViewPager.setCurrentItem(msg.what);// 切换当前显示的图片
                    super.handleMessage(msg);
                }

            };
            // The thread pages until the activity is destroyed; a further call stops the thread of
            // the call before.
            if (mThread != null) {
                mThread.interrupt();
            }
            mThread = new Thread(new MyRunnable());
            mThread.start();
            if (mPagerAdapter == null) {
                mViewPager.setAdapter(new ADViewPagerAdapter(mViews, mActivity, adInfoList));
            } else {
                mViewPager.setAdapter(mPagerAdapter);
            }

        }
    }

    /**
     * Every callback is empty, so swipes neither update the dots nor reset mCurrentPage, and the
     * next tick continues from the counter.
     */
    public static class ADOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }


    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Checked once per tick, so the thread may sleep up to two more seconds after the
            // activity is destroyed before it exits.
            while (!mActivity.isDestroyed()) {
                try {
                    Thread.sleep(2000);// 线程暂停2秒，单位毫秒
                    mCurrentPage++;
                    if (mCurrentPage > mViews.size()) {
                        mCurrentPage = 0;
                    }
                    mHandler.sendEmptyMessage(mCurrentPage);// 通过Handler切换图片
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the loop; this is how a later
                    // initViewPager call stops this runnable.
                    return;
                }
            }
        }

    }

    /**
     * Replaces both lists, so the adapter built afterwards sees only this call's pictures; dots
     * are 16 by 16 pixels with a 10 left and 5 right margin and get no image here.
     */
    private void AddImgView(int size) {
        mViews = new ArrayList<>();// 图片集合
        mPages = new ArrayList<>();// 圆点集合
        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(mActivity);// 创建图片

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);// 设置图片参数
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setLayoutParams(params);

            // 将图片加入到集合汇总
            mViews.add(img);

            // 创建点并加入集合
            ImageView imgPages = new ImageView(mActivity);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(16, 16);// 设置圆点大小
            params2.setMargins(10, 0, 5, 0);
            imgPages.setLayoutParams(params2);
            mLinearLayout.addView(imgPages);
            mPages.add(imgPages);

        }
    }

}
