// Stand-in for the xUtils 2 HttpRequest; only its method names are used (HttpUtils.send).
package com.lidroid.xutils.http.client;

public class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
