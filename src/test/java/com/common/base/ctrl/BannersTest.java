package com.common.base.ctrl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.common.base.R;
import com.common.base.db.AdInfo;
import com.zenvivo.bzcommunity.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The two ad banners: pages and dots from the ads, and paging by themselves. */
public class BannersTest extends AppTest {
    private Activity screen;
    private ViewPager pager;
    private LinearLayout dots;

    private List<AdInfo> ads(int count) {
        screen = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(screen);
        pager = new ViewPager(screen);
        pager.setId(1001);
        dots = new LinearLayout(screen);
        dots.setId(1002);
        root.addView(pager, 480, 300);
        root.addView(dots);
        screen.setContentView(root);
        List<AdInfo> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AdInfo ad = new AdInfo();
            ad.pic = "http://images.example/images/ad/splash-101.png";
            ads.add(ad);
        }
        return ads;
    }

    @Test
    public void bannerShowsAtMostFiveAdsAndMarksThePageItTurnsTo() {
        List<AdInfo> ads = ads(7);
        BannerViewPager banner = new BannerViewPager(screen, 1001, 1002);
        banner.initViewPager(ads);
        assertEquals(5, dots.getChildCount());
        banner.onStart();
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(screen.getDrawable(R.drawable.dot_focused).getConstantState(), dots.getChildAt(1).getBackground().getConstantState());
        assertEquals(screen.getDrawable(R.drawable.dot_normal).getConstantState(), dots.getChildAt(0).getBackground().getConstantState());
    }

    @Test
    public void adPagerShowsOnePagePerAdAndTurnsByItself() {
        List<AdInfo> ads = ads(3);
        new ADViewPagerUtil(screen, 1001, 1002).initViewPager(ads);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        waitFor(() -> pager.getCurrentItem() == 1);
    }
}
