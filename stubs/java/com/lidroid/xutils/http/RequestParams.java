// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams: headers, query-string, form and file parameters.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    public final String charset;
    /**
     * These lists are public and HttpUtils reads them directly, whereas xUtils 2 keeps its
     * parameters private.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final List<String[]> queryParams = new ArrayList<>();
    public final List<String[]> bodyParams = new ArrayList<>();
    /** name, file and MIME type of each file part. */
    public final List<Object[]> fileParams = new ArrayList<>();

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new Object[]{name, file, mimeType});
    }
}
