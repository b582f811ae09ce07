/*
 * Turns text per index into wheel item views: getItem and getEmptyItem reuse a given TextView or
 * build a new centred one. A subclass supplies only getItemsCount and getItemText. Data set
 * observers are only kept in a list, added and removed on request.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字轮盘适配器基类：每一项显示为一个TextView，文字由子类的getItemText提供。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取指定位置项目的文字。
     */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // An index outside 0..count-1 returns null, e.g. with 5 items both -1 and 5 give null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = getTextView(cachedView);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = getTextView(cachedView);
        // The empty item reuses the same kind of view with blank text, so it has the same size and
        // style as a real item.
        view.setText("");
        return view;
    }

    private TextView getTextView(View cachedView) {
        // A cached view of any other type is dropped and a new TextView is built.
        if (cachedView instanceof TextView) {
            return (TextView) cachedView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // The text size 18 is in sp, while the padding of 12 is in raw pixels.
        view.setTextSize(18);
        view.setPadding(0, 12, 0, 12);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
