// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils: sends the request through OkHttp and calls
// the RequestCallBack on the main thread (a status of 300 or more, or an I/O error, is a failure).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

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

/**
 * Sends each request through OkHttp and posts its RequestCallBack onto the main looper. Unlike
 * xUtils 2, whose send returns an HttpHandler that can cancel the request, send here returns
 * nothing, so a request, once enqueued, cannot be cancelled by its caller.
 */
public class HttpUtils {
    private static final OkHttpClient BASE = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory;

    public HttpUtils configSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
        return this;
    }

    /** Nothing is cached, so there is nothing to expire. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call;
        try {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (String[] p : params.queryParams) u.addQueryParameter(p[0], p[1]);
            RequestBody body = null;
            if (!params.fileParams.isEmpty()) {
                MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (String[] p : params.bodyParams) m.addFormDataPart(p[0], orEmpty(p[1]));
                for (Object[] f : params.fileParams) {
                    File file = (File) f[1];
                    m.addFormDataPart((String) f[0], file.getName(), RequestBody.create(MediaType.parse((String) f[2]), file));
                }
                body = m.build();
            } else if (!params.bodyParams.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder(Charset.forName(params.charset));
                for (String[] p : params.bodyParams) form.add(p[0], orEmpty(p[1]));
                body = form.build();
            } else {
                body = RequestBody.create(null, new byte[0]);
            }
            Headers.Builder h = new Headers.Builder();
            for (Map.Entry<String, String> e : params.headers.entrySet()) h.addUnsafeNonAscii(e.getKey(), orEmpty(e.getValue()));
            Request request = new Request.Builder().url(u.build()).headers(h.build())
                    .method(method.name(), method == HttpRequest.HttpMethod.GET ? null : body).build();
            OkHttpClient.Builder client = BASE.newBuilder();
            if (sslSocketFactory != null) client.sslSocketFactory(new Layered(sslSocketFactory), defaultTrustManager());
            call = client.build().newCall(request);
        } catch (RuntimeException e) {
            main.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    int code = response.code();
                    if (code < 300) {
                        main.post(() -> callBack.onSuccess(new ResponseInfo<>((T) text, code)));
                    } else {
                        main.post(() -> callBack.onFailure(new HttpException(code, response.message()), response.message()));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            return (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets OkHttp layer TLS over its socket through the configured Apache socket factory. */
    private static final class Layered extends javax.net.ssl.SSLSocketFactory {
        private final org.apache.http.conn.ssl.SSLSocketFactory factory;

        Layered(org.apache.http.conn.ssl.SSLSocketFactory factory) {
            this.factory = factory;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return factory.createSocket(s, host, port, autoClose);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }

        @Override
        public Socket createSocket(String host, int port) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(InetAddress host, int port) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
            throw new UnsupportedOperationException();
        }
    }
}
