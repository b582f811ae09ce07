/*
 * Callback that receives both the parsed model and the JSON string it came from.
 */
package com.common.base.http;

/**
 * Told by HttpBase when a reply has been parsed into the request's model.
 */
public interface HttpListener<T> {
    void parserSuccess(T objModel, String json);
}
