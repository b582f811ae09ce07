package com.common.base.ctrl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.base.R;
import com.common.base.db.AdInfo;
import com.common.base.util.BitmapHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerViewPager {
    private final Activity mActivity;
    private PagerAdapter mPagerAdapter;
    private ViewPager mSliderViewPager;
    private Handler mHandler;
    private LinearLayout linearDots;
    private final List<ImageView> mDotsList = new ArrayList<>();
    private final List<ImageView> mPicViewsList = new ArrayList<>();
    private ScheduledExecutorService scheduledExecutorService;

    public BannerViewPager(Activity activity, int viewPagerId, int dotsId) {
        mActivity = activity;
        if (mActivity != null) {
            this.mSliderViewPager = activity.findViewById(viewPagerId);
            this.linearDots = activity.findViewById(dotsId);
        }
    }

    public BannerViewPager(Activity activity, int viewPagerId, int dotsId, PagerAdapter pagerAdapter) {
        mActivity = activity;
        this.mPagerAdapter = pagerAdapter;
        if (mActivity != null) {
            this.mSliderViewPager = activity.findViewById(viewPagerId);
            this.linearDots = activity.findViewById(dotsId);
        }
    }

    /**
     * The handler ignores the message content and shows whatever currentItem holds when the
     * message is handled. Call this before onStart, because the scroll task posts through
     * mHandler.
     */
    public void initViewPager(List<AdInfo> adInfoList) {
        if (mActivity != null && mSliderViewPager != null && linearDots != null) {
            setHomePageSliderPic(adInfoList);
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    mSliderViewPager.setCurrentItem(currentItem);//切换当前显示的图片
                }

            };
        }
    }

    /**
     * 设置首页轮播图
     */
    private void setHomePageSliderPic(List<AdInfo> adInfoList) {
        // With a null or empty list, no pictures, adapter or page listener are set up.
        if (adInfoList == null || adInfoList.isEmpty()) {
            return;
        }
        // Shows at most five ads, with one dot per ad. One or two ads get further pictures of the
        // same ads (see initViewPager), so changeDotsBg takes its index modulo the dot list. The
        // lists are never cleared, so a second call appends more pictures and dots.
        initViewPager(Math.min(adInfoList.size(), 5), adInfoList);
        if (mPagerAdapter == null) {
            mSliderViewPager.setAdapter(new MyAdapter());//设置viewPager适配器
        } else {
            mSliderViewPager.setAdapter(mPagerAdapter);//设置viewPager适配器
        }
        mSliderViewPager.setOnPageChangeListener(new MyViewPagerChangeListener());//设置滑动监听事件
        mSliderViewPager.setCurrentItem(536870911);//这個數字除3餘1，可以把總item數字強制設在最大中間值
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(int size, List<AdInfo> adInfoList) {
        // The pager keeps the pages on both sides of the shown one, and a view has one parent: the
        // ads repeat until there are at least three pictures, so those pages never share a view.
        int pics = size;
        while (pics < 3) {
            pics += size;
        }
        for (int i = 0; i < pics; i++) {
            ImageView pic = new ImageView(mActivity);
            BitmapHelp.displayOnImageView(mActivity, pic, adInfoList.get(i % size).pic, R.drawable.ic_launcher, R.drawable.ic_launcher);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mPicViewsList.add(pic);
            if (i >= size) {
                continue;
            }

            ImageView dot = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);//设置圆点参数
            params.setMargins(10, 0, 5, 0);
            dot.setLayoutParams(params);
            linearDots.addView(dot);
            mDotsList.add(dot);
        }
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The very large count lets the position keep growing while paging. instantiateItem
            // maps each position back onto the few pictures.
            return 1073741823;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        //将当前图片显示在ViewPager上
        @Override
        public Object instantiateItem(View container, int position) {
            View view;
            // Worked example: with 3 pictures, position 7 shows picture 7 % 3 = 1.
            if (position % mPicViewsList.size() < 0) {
                view = mPicViewsList.get(mPicViewsList.size() + position);
            } else {
                view = mPicViewsList.get(position % mPicViewsList.size());
            }
            // The same ImageView serves many positions, and destroyItem leaves it attached. A view
            // may have only one parent, so it is detached before being added again.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            ((ViewPager) container).addView(view);
            return view;
        }
    }

    private int currentItem = 0;

    class myScrollTask implements Runnable {
        @Override
        public void run() {
            // This runs on the executor thread and only advances the counter. The page change
            // itself happens on the main looper through mHandler.
            synchronized (mActivity) {
                // Once the activity is destroyed, the executor stops. Auto-advance is skipped while
                // the user is dragging.
                if (mActivity.isDestroyed()) {
                    scheduledExecutorService.shutdown();
                } else if (!nowAction) {
                    currentItem = currentItem + 1;
                    mHandler.obtainMessage().sendToTarget();
                }
            }
        }
    }

    boolean nowAction = false;

    public class MyViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is idle and state 1 is dragging. State 2, settling, leaves the flag
            // unchanged.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                nowAction = false;
            }
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                nowAction = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the auto-scroll counter in step with manual swipes, so the next tick continues
            // from the page the user left.
            currentItem = position;
            changeDotsBg(currentItem % mDotsList.size());
        }

        /**
         * 修改圓點背景
         */
        private void changeDotsBg(int index) {
            //将所有的点背景都修改为  普通背景
            for (ImageView dot : mDotsList) {
                dot.setBackgroundResource(R.drawable.dot_normal);
            }
            //将 index 位置的点设置为选中背景
            mDotsList.get(index).setBackgroundResource(R.drawable.dot_focused);
        }
    }

    /**
     * The first advance comes after one second, then one every two seconds. Each call shuts down
     * the executor of the call before and creates a new one.
     */
    public void onStart() {
        if (this.scheduledExecutorService != null) {
            this.scheduledExecutorService.shutdown();
        }
        this.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        this.scheduledExecutorService.scheduleAtFixedRate(new myScrollTask(), 1L, 2L, TimeUnit.SECONDS);
    }
}
