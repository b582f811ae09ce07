/*
 * Feeds a ViewPager banner from a ready-made list of ImageViews. When the pager asks for a page,
 * the ad picture at the same index is loaded into that page's view. Views are added to the
 * container on creation and removed on destruction, so each ImageView is reused and its picture is
 * loaded again every time the page comes back.
 */
package com.common.base.ctrl.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.common.base.R;
import com.common.base.db.AdInfo;
import com.common.base.util.BitmapHelp;

import java.util.List;

/**
 * Pages of the ad banner: one ImageView per ad, showing the ad's picture.
 */
public class ADViewPagerAdapter extends PagerAdapter {
    /**
     * Holds the page views; index i pairs with mAdInfoList.get(i), so the ad list must be at least
     * as long as this one.
     */
    private final List<ImageView> mViews;
    private final Activity mActivity;
    private final List<AdInfo> mAdInfoList;

    public ADViewPagerAdapter(List<ImageView> views, Activity activity, List<AdInfo> adInfoList) {
        mViews = views;
        mActivity = activity;
        mAdInfoList = adInfoList;
    }

    @Override
    public int getCount() {
        // The page count follows the view list, not the ad list.
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same ImageView object returns each time this page is created, so destroyItem must
        // have taken it out of the container first, because a view can have only one parent.
        ImageView view = mViews.get(position);
        BitmapHelp.displayOnImageView(mActivity, view, mAdInfoList.get(position).pic,
                R.drawable.ic_launcher, R.drawable.ic_launcher);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
