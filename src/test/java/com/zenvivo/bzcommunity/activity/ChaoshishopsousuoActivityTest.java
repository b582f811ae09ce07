/*
 * Robolectric test of the market search screen. Typing a word fills the result list, and each
 * price band picked from the filter popup narrows the list to the items in that band. The popup is
 * taken as the application's latest popup window, and its band is found and tapped with
 * MarketShopActivityTest's find and tap helpers.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.ChaoshisousuoshangpingBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChaoshishopsousuoActivityTest extends AppTest {

    @Test
    public void priceBandsNarrowTheResults() {
        ChaoshishopsousuoActivity search = Robolectric.buildActivity(ChaoshishopsousuoActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        ListView results = search.findViewById(R.id.main_lv_search_results);
        ((EditText) search.findViewById(R.id.search_et_input)).setText("饼干");
        waitFor(() -> results.getAdapter() != null);
        assertEquals(2, results.getAdapter().getCount());

        // Each pair is a band's label and the only title expected in it; for example, "5-10" keeps
        // just "苏打饼干 新人首单1元".
        for (String[] band : new String[][]{{"5-10", "苏打饼干 新人首单1元"}, {"10-20", "巧克力夹心饼干"}}) {
            // The filter is opened again for every band and the latest popup is taken, so each
            // band is tapped in the window that is showing now.
            search.findViewById(R.id.linearsx).performClick();
            PopupWindow prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The band labels may appear after the popup is shown, so the test waits until the
            // label can be found.
            waitFor(() -> MarketShopActivityTest.find(prices.getContentView(), band[0]) != null);
            MarketShopActivityTest.tap(prices.getContentView(), band[0]);
            // The two bands keep different single items, so the second pass shows that a new band
            // replaces the previous one rather than adding to it.
            waitFor(() -> results.getAdapter().getCount() == 1
                    && band[1].equals(((ChaoshisousuoshangpingBean) results.getAdapter().getItem(0)).title));
        }
    }
}
