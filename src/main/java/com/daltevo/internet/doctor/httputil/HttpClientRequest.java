/*
 * Sends form requests through a shared xUtils HttpUtils client held by a lazily built singleton.
 * The POST, GET and PUT methods, and the file upload, follow the same steps: copy the map into
 * RequestParams, then build a "key=value&..." string in the map's iteration order. Each key passes
 * through Utils.parseUpperTo_Lower, and the MD5 of that string goes into the SIGN header next to
 * the version, access and Authorization token headers. The result is delivered to the caller's
 * RequestCallBack.
 */
package com.daltevo.internet.doctor.httputil;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.DefaultSSLSocketFactory;
import com.lidroid.xutils.http.client.HttpRequest;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.util.MD5Util;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class HttpClientRequest {

	protected HttpUtils httpUtils;

	private static String urlHost;

	public HttpClientRequest(Context context) {
		httpUtils = new HttpUtils();
	}

	private static HttpClientRequest httpClientRequest;

	/**
	 * urlHost is refreshed from HttpClientConfig on every call. The context is used only when the
	 * first instance is built, under a class lock with a second null check so that only one
	 * instance is created.
	 */
	public static HttpClientRequest getInstance(Context context){


		urlHost = HttpClientConfig.getServerBaseUrlApiHost();


		if(httpClientRequest == null){
			synchronized(HttpClientRequest.class){
				if(httpClientRequest == null){
					httpClientRequest = new HttpClientRequest(context);
				}
			}
		}
		return httpClientRequest;

	}

    //POST请求
	public void httpRequest(Map<String, String> paramsMap, String url, final RequestCallBack<Object> mainPageCallBack) {

		// POST with the map sent as body fields. For {page=1, size=10}, iterated in that order and
		// with keys left as they are, the signed string is "page=1&size=10".
		final String URL = url;
        StringBuffer sb = new StringBuffer();
		RequestParams params = new RequestParams("UTF-8");
		Iterator iterator = paramsMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			params.addBodyParameter((String) mapEntry.getKey(), (String) mapEntry.getValue());
			sb.append(Utils.parseUpperTo_Lower((String) mapEntry.getKey()) + "=" + (String) mapEntry.getValue());
			sb.append("&");
		}
		// With an empty map the buffer is empty, so deleting its last character would throw. No
		// SIGN header is sent in that case.
		if (paramsMap.size() > 0) {
            sb.deleteCharAt(sb.length() - 1);
			String SIGN = sb.toString().trim();
			String s =MD5Util.getMD5Code(SIGN);
			params.setHeader("SIGN",s);
        }
		params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
		params.setHeader("ACCESS", "TDFAPP");

		// Sends whatever token SharedPrefHelper currently stores, read fresh on each request.
		params.setHeader("Authorization", SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken());
		DefaultSSLSocketFactory sslSocketFactory = DefaultSSLSocketFactory.getSocketFactory();
		// Installs strict hostname checking on the shared client before every request.
		sslSocketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		httpUtils.configSSLSocketFactory(sslSocketFactory);
		httpUtils.send(HttpRequest.HttpMethod.POST,URL,params, mainPageCallBack);
	}

	//GET请求
	public void httpRequestGet(Map<String, String> paramsMap, String url, final RequestCallBack<Object> mainPageCallBack) {

		// GET with the map sent as query parameters, signed the same way as POST.
		final String URL = url;
		StringBuffer sb = new StringBuffer();
		RequestParams params = new RequestParams("UTF-8");
        // This local client shadows the shared field, so the zero cache expiry and SSL setup below
        // apply only to this request.
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
		Iterator iterator = paramsMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			params.addQueryStringParameter((String) mapEntry.getKey(), (String) mapEntry.getValue());
			sb.append(Utils.parseUpperTo_Lower((String) mapEntry.getKey()) + "=" + (String) mapEntry.getValue()+"&");
		}

		if (paramsMap.size() > 0) {
			sb.deleteCharAt(sb.length() - 1);
			String SIGN = sb.toString().trim();
			String s =MD5Util.getMD5Code(SIGN);
			params.setHeader("SIGN",s);
		}
		params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
		params.setHeader("ACCESS", "TDFAPP");

		params.setHeader("Authorization", SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken());
		DefaultSSLSocketFactory sslSocketFactory = DefaultSSLSocketFactory.getSocketFactory();
		sslSocketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		httpUtils.configSSLSocketFactory(sslSocketFactory);
		httpUtils.send(HttpRequest.HttpMethod.GET, URL, params, mainPageCallBack);
	}

	//PUT请求
	public void httpRequestPut(Map<String, String> paramsMap, String url, final RequestCallBack<Object> mainPageCallBack) {

		// PUT also places the map in the query string rather than in the body.
		final String URL = url;
		StringBuffer sb = new StringBuffer();
		RequestParams params = new RequestParams("UTF-8");

		Iterator iterator = paramsMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			params.addQueryStringParameter((String) mapEntry.getKey(), (String) mapEntry.getValue());
			sb.append(Utils.parseUpperTo_Lower((String) mapEntry.getKey()) + "=" + (String) mapEntry.getValue()+"&");
		}

		if (paramsMap.size() > 0) {
			sb.deleteCharAt(sb.length() - 1);
			String SIGN = sb.toString().trim();
			String s =MD5Util.getMD5Code(SIGN);
			params.setHeader("SIGN",s);
		}
		params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
		params.setHeader("ACCESS", "TDFAPP");

		params.setHeader("Authorization", SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken());
		DefaultSSLSocketFactory sslSocketFactory = DefaultSSLSocketFactory.getSocketFactory();
		sslSocketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		httpUtils.configSSLSocketFactory(sslSocketFactory);
		httpUtils.send(HttpRequest.HttpMethod.PUT,URL,params, mainPageCallBack);
	}

	//发送文件
	public void httpSendFile(Map<String, String> paramsMap, File files,String fileNane,String url, final RequestCallBack<Object> mainPageCallBack) {



		// Multipart POST that adds the file as a part named fileNane with a fixed image/png type.
		// Only the text fields go into the signature, not the file.
		final String URL = url;
		StringBuffer sb = new StringBuffer();
		RequestParams params = new RequestParams("UTF-8");


			params.addBodyParameter(fileNane,files,"image/png");

		Iterator iterator = paramsMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			params.addBodyParameter((String) mapEntry.getKey(), (String) mapEntry.getValue());
			sb.append(Utils.parseUpperTo_Lower((String) mapEntry.getKey()) + "=" + (String) mapEntry.getValue());
			sb.append("&");
		}

		if (paramsMap.size() > 0) {
			sb.deleteCharAt(sb.length() - 1);
			String SIGN = sb.toString().trim();
			String s =MD5Util.getMD5Code(SIGN);
			params.setHeader("SIGN",s);
		}
		params.setHeader("TDF_VERSION", Utils.getLocalVersionName(SoftApplication.getContext()));
		params.setHeader("ACCESS", "TDFAPP");

		params.setHeader("Authorization", SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken());

		httpUtils.send(HttpRequest.HttpMethod.POST,URL,params, mainPageCallBack);
	}




	/**
	 * Drops the singleton so the next getInstance builds a new client; callers that still hold the
	 * old instance keep using it.
	 */
	public void relese(){
		httpClientRequest = null;
	}

}
