/*
 * Reuses QSPinglunAdapter's rows for shop reviews by passing the PingLunBean list through as a
 * QiShouPingLunBean list. It overrides setData to append a page and announce it as a range insert.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;

import com.zenvivo.bzcommunity.bean.PingLunBean;
import com.zenvivo.bzcommunity.bean.QiShouPingLunBean;

import java.util.List;

/**
 * 店铺评论列表：与骑手评论同样的行（QSPinglunAdapter），数据为 PingLunBean。
 */
public class PinglunAdapter extends QSPinglunAdapter {

    /**
     * Keeps the caller's list itself, so setData also adds to that list.
     */
    @SuppressWarnings("unchecked")
    public PinglunAdapter(Context context, List<PingLunBean> mDatas) {
        super(context, (List<QiShouPingLunBean>) (List<? extends QiShouPingLunBean>) mDatas);
    }

    /**
     * Appends the next page and shows it.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setData(List list) {
        // The count is taken before super.setData adds the page, so the insert starts at the old
        // end, e.g. 10 shown plus a page of 5 inserts positions 10–14.
        int count = getItemCount();
        super.setData(list);
        notifyItemRangeInserted(count, list.size());
    }
}
