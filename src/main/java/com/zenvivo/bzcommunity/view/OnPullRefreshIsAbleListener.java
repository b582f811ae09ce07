package com.zenvivo.bzcommunity.view;

public interface OnPullRefrehsIsAbleListener {
	/**
	 * Implementers report whether a pull-down gesture may start right now.
	 */
	public boolean canPullDown();
}
