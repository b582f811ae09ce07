package com.zenvivo.bzcommunity.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮盘视图适配器。
 */
public interface WheelViewAdapter {
    /**
     * 获取指定位置的项目。
     * Gets items view
     *
     * @param index       项目索引 the item number
     * @param cachedView  缓存视图。 the old view to reuse if possible
     * @param parent      父视图 the parent view that this view will eventually be attached to
     * @return 视图 the wheel items wheelViewView
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取项目数。
     * Gets items count
     *
     * @return 计数 the count of wheel items
     */
    int getItemsCount();

    /**
     * 获取空项目视图。
     * Gets empty items view
     *
     * @param cachedView the previous view
     * @param parent     the parent view
     * @return 空项目视图。 the empty item view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册数据集观察者。
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer 要注册的观察者。 the observer to be registered.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册数据集观察者。
     * Unregister an observer that has previously been registered
     * with this adapter via {@link #registerDataSetObserver}.
     *
     * @param observer 观察者人员必须与之前通过registerDataSetObserver（）注册的先前通过的观察者员相同。
     *                 the object to unregister.
     *                 The observer must have already been registered with this adapter.
     * @see #registerDataSetObserver(DataSetObserver)
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
