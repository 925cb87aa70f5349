/*
 * Stand-in for OkGo 3's base Request (com.lzy.okgo.request.base): collects the parameters
 * (text fields and files; a null value is left out) and sends them as a form, or as multipart
 * when a file is among them, asynchronously on OkHttp's threads. The callback's methods run on
 * the main looper: onStart, then onSuccess (2xx) or onError (network failure, other status),
 * then onFinish; one request at a time, so callbacks keep the order of the requests. One
 * in-memory cookie jar serves the whole app (login state is the session cookie). When the
 * system property zukelianmeng.server is set (for example http://127.0.0.1:8080), the request
 * goes to its URL's path and query on that server instead of the host written in the code.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    private static final List<Cookie> cookies = new ArrayList<>();
    private static final OkHttpClient client = new OkHttpClient.Builder().dispatcher(oneAtATime()).cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> received) {
            synchronized (cookies) {
                for (Cookie cookie : received) {
                    Iterator<Cookie> it = cookies.iterator();
                    while (it.hasNext()) {
                        Cookie old = it.next();
                        if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                && old.path().equals(cookie.path())) {
                            it.remove();
                        }
                    }
                    if (cookie.expiresAt() > System.currentTimeMillis()) {
                        cookies.add(cookie);
                    }
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            synchronized (cookies) {
                for (Cookie cookie : cookies) {
                    if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                        matching.add(cookie);
                    }
                }
            }
            return matching;
        }
    }).build();

    /** Requests go out one at a time, so their callbacks come in the order they were made. */
    private static Dispatcher oneAtATime() {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        return dispatcher;
    }

    private final String url;
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private boolean multipart;

    public Request(String url) {
        this.url = url;
    }

    private R add(String key, Object value) {
        if (value != null) {
            keys.add(key);
            values.add(value);
            multipart |= value instanceof File;
        }
        return (R) this;
    }

    public R params(String key, String value) {
        return add(key, value);
    }

    public R params(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        return add(key, file);
    }

    /** Every file goes under the same key (for example "images[]"). */
    public R addFileParams(String key, List<File> files) {
        if (files != null) {
            for (File file : files) {
                add(key, file);
            }
        }
        return (R) this;
    }

    private RequestBody body() {
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) {
                form.add(keys.get(i), (String) values.get(i));
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keys.size(); i++) {
            Object value = values.get(i);
            if (value instanceof File) {
                File file = (File) value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
                parts.addFormDataPart(keys.get(i), file.getName(), RequestBody.create(mediaType, file));
            } else {
                parts.addFormDataPart(keys.get(i), (String) value);
            }
        }
        return parts.build();
    }

    private HttpUrl target() {
        HttpUrl written = HttpUrl.get(url);
        String server = System.getProperty("zukelianmeng.server");
        if (server == null || server.isEmpty()) {
            return written;
        }
        HttpUrl base = HttpUrl.get(server);
        return written.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart((Request) this));
        okhttp3.Request request = new okhttp3.Request.Builder().url(target()).post(body()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    callback.onError(new Response<>(null));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) {
                String text;
                try {
                    text = reply.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    reply.close();
                }
                boolean ok = reply.isSuccessful();
                main.post(() -> {
                    if (ok) {
                        callback.onSuccess(new Response<>(text));
                    } else {
                        callback.onError(new Response<>(text));
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
