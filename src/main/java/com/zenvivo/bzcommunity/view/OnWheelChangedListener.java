package com.zenvivo.bzcommunity.view;

public interface OnWheelChangedListener {
	
	/**
	 * 当 current item 改变的时候
	 * @param wheel wheel view 的变化
	 * @param oldValue 原来的值
	 * @param newValue 改变之后的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
