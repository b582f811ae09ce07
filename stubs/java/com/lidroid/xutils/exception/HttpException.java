// Stand-in for the xUtils 2 HttpException: why a request sent through HttpUtils failed (an HTTP
// status outside 2xx, or an I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
