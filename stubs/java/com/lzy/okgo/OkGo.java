/*
 * Stand-in for OkGo 3 (com.lzy.okgo), written from this app's calls: OkGo.post(url) starts a
 * request (see request.base.Request for how it is sent).
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
