/*
 * Hosts fragments in a FragmentTabHost with a custom indicator per tab. setFragments must be
 * called before onCreate runs, because setupTabView reads the stored arrays to build one tab per
 * fragment class, keyed by its title. The static Info.isGotoTab picks a starting tab once and is
 * then cleared. Titled tabs show a fixed unselected icon from iconArray and switch to the caller's
 * icon when selected, and onTabChanged recolors every titled indicator. The shared FloatingView is
 * attached while the activity is started.
 */
package com.common.base.ctrl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.common.base.R;
import com.common.base.bean.Info;
import com.floatingview.FloatingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTabActivity extends FragmentActivity implements TabHost.OnTabChangeListener {
    private FragmentTabHost mTabHost;
    /**
     * Maps each title, which is also the tab id, to its indicator view; a duplicate title keeps
     * only the last view.
     */
    private final Map<String, View> mMaps = new HashMap<>();
    private Class<?>[] mFragmentArray = null;
    private String[] mTitleArray = null;
    private int[] mIconArray = null;
    /**
     * Unselected icons for titled tabs, indexed by tab position; it has three entries, so a titled
     * tab must sit at index 0 to 2.
     */
    private final int[] iconArray = {R.drawable.btn_shouye_icon,
            R.drawable.btn_order_icon, R.drawable.btn_wode_icon};

    public MyTabActivity() {
    }


    /**
     * Copies the lists into arrays. Any null argument returns false and leaves the old arrays in
     * place; otherwise the arrays are stored even when the lengths differ, and true means all
     * three lengths match.
     */
    public boolean setFragments(List<Class<?>> fragments, List<Integer> icons, List<String> titles) {
        if (fragments == null)
            return false;
        if (icons == null)
            return false;
        if (titles == null)
            return false;
        this.mFragmentArray = new Class[fragments.size()];
        fragments.toArray(this.mFragmentArray);

        this.mTitleArray = new String[titles.size()];
        titles.toArray(this.mTitleArray);

        this.mIconArray = new int[icons.size()];
        for (int i = 0; i < icons.size(); i++) {
            this.mIconArray[i] = icons.get(i);
        }

        if ((mFragmentArray.length == this.mTitleArray.length) && (this.mTitleArray.length == this.mIconArray.length))
            return true;
        return false;
    }

    /**
     * Stores the given arrays themselves rather than copies, so later changes by the caller show
     * in the tabs; the return value follows the list version.
     */
    public boolean setFragments(Class<?>[] fragments, int[] icons, String[] titles) {
        if (fragments == null)
            return false;
        if (icons == null)
            return false;
        if (titles == null)
            return false;
        this.mFragmentArray = fragments;
        this.mTitleArray = titles;
        this.mIconArray = icons;

        if ((mFragmentArray.length == this.mTitleArray.length) && (this.mTitleArray.length == this.mIconArray.length))
            return true;
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_tab);
        setupTabView();

    }

    private void setupTabView() {
        mTabHost = findViewById(R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tabs);
        mTabHost.setOnTabChangedListener(this);
        mTabHost.getTabWidget().setDividerDrawable(null);
        // The tab count comes from the fragment array alone, so titles and icons need at least as
        // many entries.
        int count = mFragmentArray.length;
        for (int i = 0; i < count; i++) {

            View tabView = this.getTabItemView(i);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTitleArray[i]).setIndicator(tabView);
            mMaps.put(mTitleArray[i], tabView);
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
            final int idx = i;
            // This per-tab listener replaces the widget's own click handling and routes the click
            // to onTabClicked.
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(v -> onTabClicked(v, idx, mTitleArray[idx]));
        }
        // A value of 0 leaves the host on its first tab; any other value selects that index once
        // and is then reset.
        if (Info.isGotoTab != 0) {
            mTabHost.setCurrentTab(Info.isGotoTab);
            System.out.println("Info.isGotoTab==" + Info.isGotoTab);

            Info.isGotoTab = 0;
        }
    }

    public void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    /*
     * 得到自定义的tab 使用自定义的布局文件 主要分为两种情况: 1.mTitleArray不为空,设置标题和Icon
     * 2.mTitleArray为空,只设置Icon
     */
    private View getTabItemView(int index) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // A null or empty title selects the icon-only layout with the caller's icon, which
        // onTabChanged then skips because that layout has no text view.
        if (mTitleArray[index] != null && mTitleArray[index].length() != 0) {
              @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.common_tab_nav, null);
            ImageView imageView = view.findViewById(R.id.iv_icon);
            imageView.setImageResource(iconArray[index]);
            TextView textView = view.findViewById(R.id.tv_icon);
            textView.setText(mTitleArray[index]);
            return view;
        } else {
            @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.common_tab_nav2, null);
            ImageView imageView = view.findViewById(R.id.iv_icon);
            imageView.setImageResource(mIconArray[index]);
            return view;
        }
    }

    /**
     * Clears a pending Info.isGotoTab and switches only when a fragment class is set for that
     * index; the title argument plays no part.
     */
    public void onTabClicked(View view, int fragmentClassIdx, String fragmentClassName) {

        Info.isGotoTab = 0;
        System.out.println("idx==" + fragmentClassIdx);
        if (mFragmentArray[fragmentClassIdx] != null) {
            mTabHost.setCurrentTab(fragmentClassIdx);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        for (int i = 0; i < mTitleArray.length; i++) {
            View view = mMaps.get(mTitleArray[i]);
            if (view != null) {
                TextView textView = view.findViewById(R.id.tv_icon);
                ImageView imageView = view.findViewById(R.id.iv_icon);
                if (textView != null) {
                    // Matching by title works because setupTabView used each title as the tab id.
                    if (mTitleArray[i].compareTo(tabId) == 0) {
                        //选中
                        textView.setTextColor(this.getResources().getColor(R.color.black));
                        imageView.setImageResource(mIconArray[i]);
                    } else {
                        //未选中
                        textView.setTextColor(this.getResources().getColor(R.color.homesetwo));
                        imageView.setImageResource(iconArray[i]);
                    }
                }
            }
        }
    }




    @Override
    protected void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop keeps the floating view shown only while this
        // activity is started.
        FloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }
}
