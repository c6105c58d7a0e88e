// Stand-in for OkGo 2's com.lzy.okgo.request.BaseRequest (with the body methods of its BaseBodyRequest):
// builds the request, sends it through OkHttp and calls the StringCallback on the main thread.
// GET puts the parameters in the query string; POST/PUT send upJson's text as JSON, else a multipart
// body when asked for or when files are added, else a form. As in OkGo 2, a 404 or 5xx reply and an
// I/O failure go to onError, any other reply to onSuccess; onAfter follows either.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class BaseRequest<R extends BaseRequest> {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
    private final String url;
    private final String method;
    private Object tag;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<File>> files = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private String json;
    private boolean multipart;

    protected BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /**
     * The tag is only set on the OkHttp request, and the stub OkGo has no call that uses it,
     * whereas OkGo 2 cancels requests by tag through cancelTag.
     */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(String key, String value) {
        params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        return self();
    }

    public R params(Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) params(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        return self();
    }

    public R params(String key, File file) {
        files.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
        return self();
    }

    public R addFileParams(String key, List<File> list) {
        files.computeIfAbsent(key, k -> new ArrayList<>()).addAll(list);
        return self();
    }

    public R headers(HttpHeaders httpHeaders) {
        for (Map.Entry<String, String> e : httpHeaders.headersMap.entrySet()) headers(e.getKey(), e.getValue());
        return self();
    }

    public R headers(String key, String value) {
        headers.removeAll(key).addUnsafeNonAscii(key, value == null ? "" : value);
        return self();
    }

    public R upJson(String json) {
        this.json = json;
        return self();
    }

    public R isMultipart(boolean multipart) {
        this.multipart = multipart;
        return self();
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(this);
        Call call;
        try {
            call = CLIENT.newCall(build(callback, main));
        } catch (RuntimeException e) {
            main.post(() -> {
                callback.onError(null, null, e);
                callback.onAfter(null, e);
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    callback.onError(call, null, e);
                    callback.onAfter(null, e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String s = response.body().string();
                    if (response.code() == 404 || response.code() >= 500) {
                        Exception e = new IllegalStateException("HTTP " + response.code() + " " + response.message());
                        main.post(() -> {
                            callback.onError(call, response, e);
                            callback.onAfter(null, e);
                        });
                    } else {
                        main.post(() -> {
                            callback.onSuccess(s, call, response);
                            callback.onAfter(s, null);
                        });
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private Request build(StringCallback callback, Handler main) {
        Request.Builder rb = new Request.Builder().tag(tag).headers(headers.build());
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, List<String>> e : params.entrySet())
                for (String v : e.getValue()) u.addQueryParameter(e.getKey(), v);
            return rb.url(u.build()).get().build();
        }
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        } else if (multipart || !files.isEmpty()) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.entrySet())
                for (String v : e.getValue()) m.addFormDataPart(e.getKey(), v == null ? "" : v);
            for (Map.Entry<String, List<File>> e : files.entrySet())
                for (File f : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    m.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), f));
                }
            body = m.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.entrySet())
                for (String v : e.getValue()) form.add(e.getKey(), v == null ? "" : v);
            body = form.build();
        }
        return rb.url(url).method(method, new Counting(body, callback, main)).build();
    }

    /** Reports the bytes written so far to upProgress on the main thread. */
    private static final class Counting extends RequestBody {
        private final RequestBody body;
        private final StringCallback callback;
        private final Handler main;

        Counting(RequestBody body, StringCallback callback, Handler main) {
            this.body = body;
            this.callback = callback;
            this.main = main;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    final long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    main.post(() -> callback.upProgress(current, total, total > 0 ? current * 1f / total : 0, speed));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
