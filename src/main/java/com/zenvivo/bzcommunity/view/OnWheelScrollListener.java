package com.zenvivo.bzcommunity.view;

/**
 * wheelview滚动监听
 */
public interface OnWheelScrollListener {
    /**
     * wheel view 开始滚动
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * wheel view 停止滚动
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}
