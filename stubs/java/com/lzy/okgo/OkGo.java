// Stand-in for OkGo 2's com.lzy.okgo.OkGo: entry points of the request builders (see request.BaseRequest).
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

public class OkGo {
    public static <T> GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** For Kotlin callers that name the reply type, post<String>(url). */
    public static <T> PostRequest post(CharSequence url) {
        return new PostRequest(url.toString());
    }

    public static <T> PutRequest put(String url) {
        return new PutRequest(url);
    }
}
