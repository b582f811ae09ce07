package com.zenvivo.bzcommunity.view;

public interface OnWheelClickedListener {
    /**
     * 单击wheel里的一个item
     * @param wheel
     * @param itemIndex
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
