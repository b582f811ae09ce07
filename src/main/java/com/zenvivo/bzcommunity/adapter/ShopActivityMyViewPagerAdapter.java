/*
 * Feeds a ViewPager2 from a fixed list of ready fragments and gives matching tab titles by
 * position.
 */
package com.zenvivo.bzcommunity.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ShopActivityMyViewPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mTitles;
    private int[] mTitleSizes;

    public ShopActivityMyViewPagerAdapter(AppCompatActivity activity, List<Fragment> fragments, List<String> titles) {
        super(activity);
        mFragments =fragments;
        mTitles = titles;
    }
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance, so each page is the fragment the caller placed at that
        // index.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

    // 获取 Tab 标题
    public String getTitle(int position) {
        // Uses the same index as the fragments, so the titles list must hold at least one entry
        // per fragment.
        return mTitles.get(position);
    }


}
