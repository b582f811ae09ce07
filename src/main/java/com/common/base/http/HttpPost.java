/*
 * Sets up an HttpBase request with the POST method and starts it from the constructor.
 */
package com.common.base.http;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * A POST request: sent as soon as it is constructed. T is read from the subclass's type
 * argument (see HttpBase), so it is used as an anonymous subclass.
 */
public class HttpPost<T> extends HttpBase<T> {

    public HttpPost(String url, RequestParams params, Context context) {
        super(url, params, context);
        // Assigned after super() returns and before onInit(), so onInit() already sees POST.
        mHttpMethod = HttpRequest.HttpMethod.POST;
        onInit();
    }
}
