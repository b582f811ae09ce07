// Stand-in for the SmartRefreshLayout 1.x RefreshLayout interface: the layout handed to the refresh and
// load-more listeners (see com.scwang.smartrefresh.layout.SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api;

/**
 * Declares nothing, unlike the library's RefreshLayout, which carries finishRefresh,
 * finishLoadMore and the other layout calls; a listener here must cast to SmartRefreshLayout to
 * end a refresh.
 */
public interface RefreshLayout {
}
