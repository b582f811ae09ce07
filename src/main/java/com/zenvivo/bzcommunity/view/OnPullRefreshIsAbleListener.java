/*
 * Lets a content view decide when WebViewPullToRefreshView may start a pull.
 */
package com.zenvivo.bzcommunity.view;

public interface OnPullRefreshIsAbleListener {
	/**
	 * Implementers report whether a pull-down gesture may start right now.
	 */
	public boolean canPullDown();
}
