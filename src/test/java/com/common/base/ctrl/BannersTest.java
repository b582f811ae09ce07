/*
 * Each test builds a plain activity whose content is a 480×300 ViewPager and a dot row with fixed
 * ids. It hands a list of identical ads to a banner helper that finds both views by those ids,
 * then checks pages, dots and automatic paging. The controller is kept so a test can pause, stop
 * and destroy the screen and check that paging stops. pagingThreads counts live threads with
 * ADViewPagerUtil.MyRunnable on their stack.
 */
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The two ad banners: pages and dots from the ads, and paging by themselves. */
public class BannersTest extends AppTest {
    private ActivityController<Activity> controller;
    private Activity screen;
    private ViewPager pager;
    private LinearLayout dots;

    private List<AdInfo> ads(int count) {
        // Sets up a fresh activity on each call, so ads must run before the helper is built, since
        // it fills screen, pager and dots.
        controller = Robolectric.buildActivity(Activity.class).setup();
        screen = controller.get();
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

    /** Runs the main looper for the given time. */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Threads of ad pagers that are still paging. */
    private static long pagingThreads() {
        // A thread counts while any frame of its stack belongs to MyRunnable, so a pager thread
        // that has ended drops out.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(ADViewPagerUtil.MyRunnable.class.getName()))).count();
    }

    @Test
    public void bannerShowsAtMostFiveAdsAndMarksThePageItTurnsTo() {
        List<AdInfo> ads = ads(7);
        BannerViewPager banner = new BannerViewPager(screen, 1001, 1002);
        banner.initViewPager(ads);
        // Seven ads still give five dots.
        assertEquals(5, dots.getChildCount());
        // It starts in the middle of its pages, so the user can swipe either way: on ad 536870911 % 5 = 1.
        assertEquals(536870911, pager.getCurrentItem());
        // Drawables are compared by constant state, because each getDrawable call returns a new
        // drawable.
        assertEquals(screen.getDrawable(R.drawable.dot_focused).getConstantState(), dots.getChildAt(1).getBackground().getConstantState());
        banner.onStart();
        banner.onStart(); // the activity started again: still one page a tick
        waitFor(() -> pager.getCurrentItem() != 536870911);
        // Half a second more must not turn again: two onStart calls still advance exactly one
        // page, to 536870912, which is ad 536870912 % 5 = 2.
        idleFor(500);
        assertEquals(536870912, pager.getCurrentItem());
        assertEquals(screen.getDrawable(R.drawable.dot_focused).getConstantState(), dots.getChildAt(2).getBackground().getConstantState());
        assertEquals(screen.getDrawable(R.drawable.dot_normal).getConstantState(), dots.getChildAt(1).getBackground().getConstantState());

        controller.pause().stop().destroy();
        // After destroy, 2.5s pass with the page unchanged, so paging stopped with the screen.
        idleFor(2500);
        assertEquals(536870912, pager.getCurrentItem());
    }

    @Test
    public void bannerOfTwoAdsShowsThePagesOnBothSidesOfTheShownOne() {
        List<AdInfo> ads = ads(2);
        new BannerViewPager(screen, 1001, 1002).initViewPager(ads);
        assertEquals(2, dots.getChildCount());
        // Pages become children only once the pager has populated, so the test waits for the
        // first.
        waitFor(() -> pager.getChildCount() > 0);
        assertEquals(3, pager.getChildCount()); // one picture each, none taken from another page
    }

    @Test
    public void adPagerShowsOnePagePerAdAndTurnsByItself() {
        List<AdInfo> ads = ads(3);
        ADViewPagerUtil adPager = new ADViewPagerUtil(screen, 1001, 1002);
        adPager.initViewPager(ads);
        // This helper's adapter counts exactly one page per ad.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // It starts on page 0, so reaching page 1 shows an automatic turn.
        waitFor(() -> pager.getCurrentItem() == 1);

        adPager.initViewPager(ads); // the ads again: one thread turns the pages, not two
        // Reaching one thread means the first pager thread ended; destroying the screen must then
        // end the last one.
        waitFor(() -> pagingThreads() == 1);
        controller.pause().stop().destroy();
        waitFor(() -> pagingThreads() == 0);
    }
}
