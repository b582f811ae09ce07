package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.CouponcsglActivityShopBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CouponcsglActivityShopTest extends AppTest {

    private static String notice(ListView list, int row) {
        return ((CouponcsglActivityShopBean) list.getAdapter().getItem(row)).notice;
    }

    @Test
    public void listsUnusedCouponsAndOnTheOtherTabTheUsedOnes() throws Exception {
        AppTest.signIn("13800000001");
        AppTest.call("http://jmember.service.example/member-important/memberimportant/RedpacketCouponController/collectAllCoupons?categoryId=2&token=1&mobile=13800000001");
        CouponcsglActivityShop screen = Robolectric.buildActivity(CouponcsglActivityShop.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        assertEquals("西湖便利超市 满10减2", notice(list, 0));
        list.getAdapter().getView(0, null, list).findViewById(R.id.relativebg).performClick();
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));

        ListAdapter unused = list.getAdapter();
        screen.findViewById(R.id.linear_ysy).performClick();
        waitFor(() -> list.getAdapter() != unused);
        assertEquals(1, list.getCount());
        assertEquals("西湖便利超市 五一券 满5减3", notice(list, 0));
    }

    @Test
    public void withoutLoginTheServersMessageShows() {
        CouponcsglActivityShop screen = Robolectric.buildActivity(CouponcsglActivityShop.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) screen.findViewById(R.id.listview)).getAdapter());
    }
}
