/*
 * Callback interface with a single no-argument method for signalling a refresh.
 */
package com.zenvivo.bzcommunity.view;

public interface OnRefreshWebViewListener {
	public  void onRefresh();
}
