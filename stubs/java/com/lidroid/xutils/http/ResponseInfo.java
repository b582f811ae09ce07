// Stand-in for the xUtils 2 ResponseInfo: the body of a successful response, as handed to
// RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
