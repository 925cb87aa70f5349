/*
 * Stand-in for OkGo 3's StringCallback (com.lzy.okgo.callback): the reply body as a String.
 * Callers override what they need; every method runs on the main looper.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {

    public void onStart(Request<String, ? extends Request> request) {
    }

    public void onSuccess(Response<String> response) {
    }

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}
