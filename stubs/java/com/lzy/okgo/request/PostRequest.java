/*
 * Stand-in for OkGo 3's PostRequest (com.lzy.okgo.request): a POST built by OkGo.post(url).
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }
}
