/*
 * Sends signed form requests through the xUtils HttpUtils client, using one shared instance handed
 * out by getInstance. Each request method copies the map into request parameters and builds a
 * key=value string joined by & from the same entries. It sends the MD5 of that string as the SIGN
 * header, along with version, user id and access headers. The POST, PUT, GET and upload variants
 * differ in where parameters go and which SSL factory they set; results arrive through the
 * supplied RequestCallBack.
 */
package com.daltevo.internet.doctor.network;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.DefaultSSLSocketFactory;
import com.lidroid.xutils.http.client.HttpRequest;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.util.MD5Util;
import com.daltevo.internet.doctor.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpClientRequest {
    /**
     * Shared instance created in getInstance and cleared by relese.
     */
    private static HttpClientRequest httpClientRequest;
    //http请求模块
    protected HttpUtils httpUtils;
    //请求头
    private static String urlHost;


    /**
     * The context argument is not used; each instance owns one HttpUtils, which the POST, PUT and
     * upload methods reuse.
     */
    public HttpClientRequest(Context context) {
        httpUtils = new HttpUtils();
    }

    /**
     * Returns the shared client, creating it on first call; the second null check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static HttpClientRequest getInstance(Context context) {
        urlHost= HttpClientConfig.SERVER_BASE_URL_API_HOST;
        if (httpClientRequest == null) {
            synchronized (HttpClientRequest.class) {
                if (httpClientRequest == null) {
                    httpClientRequest = new HttpClientRequest(context);
                }
            }
        }
        return httpClientRequest;
    }
    /**
     * 请求数据
     * @param map
     * @param url
     * @param mainPageCallBack
     */
    public void httpRequest(Map<String, String> map, String url, RequestCallBack<Object> mainPageCallBack) {
        StringBuffer sb = new StringBuffer();
        RequestParams params = new RequestParams("UTF-8");
        for(Map.Entry<String, String> ety : map.entrySet()) {
            params.addBodyParameter(ety.getKey(), ety.getValue());
            // Only the signature passes each key through Utils.parseUpperTo_Lower, while the raw
            // key is sent. Entries follow the map's iteration order, so the same entries in
            // another order give a different SIGN.
            sb.append(Utils.parseUpperTo_Lower(ety.getKey()) + "=" + ety.getValue());
            sb.append("&");
        }
        // For entries k1=v1 and k2=v2 the buffer ends as "<k1>=v1&<k2>=v2&", and the last & is
        // dropped before hashing. With an empty map the deletion is skipped, since deleting at
        // index -1 would throw, and no SIGN header is sent.
        if(map.size()>0){
            sb.deleteCharAt(sb.length() - 1);
            params.setHeader("SIGN", MD5Util.getMD5Code(sb.toString().trim()));
        }
        // These headers are read fresh on each call: the app version name, the stored login id and
        // a fixed ACCESS value.
        params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
        params.setHeader("TDF_UID", LoginReInfoSharedPrefHelper.getInstance(SoftApplication.getContext()).getLoginReInfo(SoftApplication.getContext()).getId());
        params.setHeader("ACCESS", "TDFAPP");

        // Sets the library's DefaultSSLSocketFactory with strict hostname checks on the shared
        // httpUtils; the setting stays there for later calls that set none of their own.
        DefaultSSLSocketFactory socketFactory=DefaultSSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        httpUtils.configSSLSocketFactory(socketFactory);

        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, mainPageCallBack);
    }


    /**
     * 请求数据2（使用assets中的证书）
     * @param map
     * @param url
     * @param mainPageCallBack
     */
    public void httpRequestTwo(Map<String, String> map, String url, RequestCallBack<Object> mainPageCallBack) {
        // Opens the certificate asset on every call; if opening fails, the stack trace is printed
        // and cer stays null.
        InputStream cer = null;
        try {
            cer = SoftApplication.getContext().getResources().getAssets().open("tdfdoc.cer");
        } catch (IOException e) {
            e.printStackTrace();
        }

        StringBuffer sb = new StringBuffer();
        RequestParams params = new RequestParams("UTF-8");
        for(Map.Entry<String, String> ety : map.entrySet()) {
            params.addBodyParameter(ety.getKey(), ety.getValue());
            sb.append(Utils.parseUpperTo_Lower(ety.getKey()) + "=" + ety.getValue());
            sb.append("&");
        }
        if(map.size()>0){
            sb.deleteCharAt(sb.length() - 1);
            params.setHeader("SIGN", MD5Util.getMD5Code(sb.toString().trim()));
        }
        params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
        params.setHeader("TDF_UID", LoginReInfoSharedPrefHelper.getInstance(SoftApplication.getContext()).getLoginReInfo(SoftApplication.getContext()).getId());
        params.setHeader("ACCESS", "TDFAPP");

        // The factory is built from cer only the first time it succeeds. Later calls return that
        // same instance, so the stream opened by this call is not read then.
        MySSLSocketFactory socketFactory=MySSLSocketFactory.getSocketFactory(cer);
        httpUtils.configSSLSocketFactory(socketFactory);

        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, mainPageCallBack);
    }

    /**
     * get 请求数据
     * @param map
     * @param url
     * @param mainPageCallBack
     */
    public void httpRequestGet(Map<String, String> map, String url, RequestCallBack<Object> mainPageCallBack) {
        StringBuffer sb = new StringBuffer();
        RequestParams params = new RequestParams("UTF-8");
        // A new local HttpUtils shadows the field, so this GET's SSL setup and zero cache expiry
        // apply only here and leave the shared client unchanged.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        for(Map.Entry<String, String> ety : map.entrySet()) {
            // GET parameters go into the query string but are signed the same way as body
            // parameters.
            params.addQueryStringParameter(ety.getKey(), ety.getValue());
            sb.append(Utils.parseUpperTo_Lower(ety.getKey()) + "=" + ety.getValue());
            sb.append("&");
        }
        if (map.size() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            params.setHeader("SIGN", MD5Util.getMD5Code(sb.toString().trim()));
        }
        params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
        params.setHeader("TDF_UID", LoginReInfoSharedPrefHelper.getInstance(SoftApplication.getContext()).getLoginReInfo(SoftApplication.getContext()).getId());
        params.setHeader("ACCESS", "TDFAPP");

        DefaultSSLSocketFactory socketFactory=DefaultSSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        httpUtils.configSSLSocketFactory(socketFactory);

        httpUtils.send(HttpRequest.HttpMethod.GET, url,params, mainPageCallBack);
    }



    /***
     * put 请求数据
     * @param map
     * @param url
     * @param mainPageCallBack
     */
    public void httpRequestPut(Map<String, String> map, String url, RequestCallBack<Object> mainPageCallBack) {
        StringBuffer sb = new StringBuffer();
        RequestParams params = new RequestParams("UTF-8");

        for(Map.Entry<String, String> ety : map.entrySet()) {
            // PUT also sends its parameters in the query string rather than the body.
            params.addQueryStringParameter(ety.getKey(), ety.getValue());
            sb.append(Utils.parseUpperTo_Lower(ety.getKey()) + "=" + ety.getValue());
            sb.append("&");
        }
        if(map.size()>0){
            sb.deleteCharAt(sb.length() - 1);
            params.setHeader("SIGN", MD5Util.getMD5Code(sb.toString().trim()));
        }
        params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
        params.setHeader("TDF_UID", LoginReInfoSharedPrefHelper.getInstance(SoftApplication.getContext()).getLoginReInfo(SoftApplication.getContext()).getId());
        params.setHeader("ACCESS", "TDFAPP");

        DefaultSSLSocketFactory socketFactory=DefaultSSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        httpUtils.configSSLSocketFactory(socketFactory);

        httpUtils.send(HttpRequest.HttpMethod.PUT, url,params, mainPageCallBack);
    }

    /**
     * 发送文件
     * @param map
     * @param file
     * @param fileNane 字段名字
     * @param url
     * @param mainPageCallBack
     */
    public void httpSendFile(Map<String, String> map,File file,String fileNane, String url, RequestCallBack<Object> mainPageCallBack) {
        StringBuffer sb = new StringBuffer();
        RequestParams params = new RequestParams("UTF-8");

        // The file is attached first, as a part named fileNane with the image/png type; it is left
        // out of the signed string, which covers only the map entries.
        params.addBodyParameter(fileNane,file,"image/png");
        for(Map.Entry<String, String> ety : map.entrySet()) {
            params.addBodyParameter(ety.getKey(), ety.getValue());
            sb.append(Utils.parseUpperTo_Lower(ety.getKey()) + "=" + ety.getValue());
            sb.append("&");
        }
        if(map.size()>0){
            sb.deleteCharAt(sb.length() - 1);
            params.setHeader("SIGN", MD5Util.getMD5Code(sb.toString().trim()));
        }
        params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
        params.setHeader("TDF_UID", LoginReInfoSharedPrefHelper.getInstance(SoftApplication.getContext()).getLoginReInfo(SoftApplication.getContext()).getId());
        params.setHeader("ACCESS", "TDFAPP");

        // No SSL factory is set here, so the upload uses whichever one the shared httpUtils was
        // last given.
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, mainPageCallBack);
    }


    /**
     * 发送多个文件
     * @param map
     * @param files
     * @param fileName 字段名字
     * @param url
     * @param mainPageCallBack
     */
    public void httpSendFiles(Map<String, String> map,List<String> files,String fileName, String url, RequestCallBack<Object> mainPageCallBack) {
        StringBuffer sb = new StringBuffer();
        RequestParams params = new RequestParams("UTF-8");

        for (int i = 0; i < files.size(); i++) {
            // Each path becomes a part named fileName plus its index; for example, "img" with two
            // paths gives "img0" and "img1". An empty list adds no file parts.
            params.addBodyParameter(fileName + i,new File(files.get(i)),"image/png");
        }

        for(Map.Entry<String, String> ety : map.entrySet()) {
            params.addBodyParameter(ety.getKey(), ety.getValue());
            sb.append(Utils.parseUpperTo_Lower(ety.getKey()) + "=" + ety.getValue());
            sb.append("&");
        }
        if(map.size()>0){
            sb.deleteCharAt(sb.length() - 1);
            params.setHeader("SIGN", MD5Util.getMD5Code(sb.toString().trim()));
        }
        params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
        params.setHeader("TDF_UID", LoginReInfoSharedPrefHelper.getInstance(SoftApplication.getContext()).getLoginReInfo(SoftApplication.getContext()).getId());
        params.setHeader("ACCESS", "TDFAPP");

        // Like httpSendFile, this relies on whatever SSL factory is already on the shared
        // httpUtils.
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, mainPageCallBack);
    }





    /**
     * Only clears the static reference, so the next getInstance creates a new client; existing
     * holders of this object can still use it.
     */
    public void relese() {
        httpClientRequest = null;
    }

}
