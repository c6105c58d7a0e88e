/*
 * Sends the app's HTTP requests and hands each parsed JSON reply to a caller's Handler, and checks
 * whether a network is up. The POST, GET, PUT and single-file helpers share one pattern. Each
 * resets and re-fetches the shared HttpClientRequest, logs the request, and on success parses the
 * reply with fastjson into a JSONObject. That object is sent as a Message whose what is the
 * caller's flag; failures are only logged. The multi-file helper uses OkGo instead, posting a
 * multipart body and also sending progress messages with what 10001. The static time field is
 * shared by all helpers for elapsed-time logging.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.daltevo.internet.doctor.network.HttpClientRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

public class NetUtil
{
	public static final int HTTP_REQUEST_SUCCESS_1002 = 1002, HTTP_REQUEST_FAIL_1004 = 1004, HTTP_REQUEST_SUCCESS_1309 = 1309;
	private static final String TAG = "MobileUtils";
	/**
	 * Start time of the most recent request in milliseconds; every helper overwrites it, so the
	 * elapsed time logged when a request finishes is measured from whichever request started last.
	 */
	private static double time;

	/**
	 * Returns true only when an active network exists and reports itself available; with no active
	 * network the result stays false.
	 */
	public static boolean isNetDeviceAvailable(Context ctx)
	{
		boolean bisConnFlag = false;
		ConnectivityManager conManager = (ConnectivityManager) ctx.getSystemService(ctx.CONNECTIVITY_SERVICE);
		NetworkInfo network = conManager.getActiveNetworkInfo(); // 获取网络状态
		if (network != null)
		{ // 判断网络连接
			bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
		}
		return bisConnFlag;
	}

	/**
	 * http请求的总代理
	 * 
	 * @param act
	 *            上下文
	 * @param map
	 *            请求参数
	 * @param url
	 *            请求的路径
	 * @param handler
	 *            请求完成之后的回调handler
	 * @param handlerFlg
	 *            请求回调handler的唯一标识
	 */
	public static void executeHttpRequest(final Context act, Map<String, String> map, final String url, final Handler handler, final int handlerFlg)
	{
		// One Message per request, captured by the callback so the success path can fill and send
		// it exactly once.
		final Message message = new Message();
		// relese is called on the shared instance before the request is built, and the request
		// then goes out on the instance getInstance returns after that call.
		HttpClientRequest.getInstance(act).relese();
		HttpClientRequest httpClientRequest = HttpClientRequest.getInstance(act);
		time = System.currentTimeMillis();
		Log.e("timeHttp", "--------------开始----------" + time);
		Log.e("http", "url:" + url);
		// map must not be null: size() is read before the request is sent.
		Log.e("http", "map:" + map.size());
		if (map.size() > 0)
		{
			for (Map.Entry<String, String> entry : map.entrySet())
			{
				Log.e("http", "参数:" + entry.getKey() + "=" + entry.getValue());
			}
		}
		httpClientRequest.httpRequest(map, url, new RequestCallBack<Object>()
		{

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo)
			{
				Log.e("timeHttp", "---------成功-----结束----------" + System.currentTimeMillis());
				Log.e("timeHttp", "--------相差--------" + (System.currentTimeMillis() - time));
				// A null responseInfo sends nothing, so the handler gets no message for this
				// request.
				if (null != responseInfo)
				{

					// The body text must be a JSON object; if parseObject fails here, the
					// exception is thrown inside the callback and no message is sent.
					JSONObject response = JSON.parseObject(responseInfo.result.toString());
					Log.e("http", "请求结果：" + response.toJSONString());

					// For example, a call with handlerFlg 1233 delivers a message with what 1233
					// and obj set to the parsed JSONObject.
					message.what = handlerFlg;
					message.obj = response;
					handler.sendMessage(message);
				}
			}

			// Failures are only logged with the elapsed time; the caller's handler never receives
			// a message for them.
			@Override
			public void onFailure(HttpException error, String msg)
			{
				Log.e("timeHttp", "--------error-------" + error.toString());
				Log.e("timeHttp", "---------msg---------" + msg);
				Log.e("timeHttp", "---------失败-----结束----------" + System.currentTimeMillis());
				Log.e("timeHttp", "--------相差--------" + (System.currentTimeMillis() - time));
			}
		});

	}

	/**
	 * Same flow as executeHttpRequest, but the map is sent through httpRequestGet; the reply
	 * reaches the handler under handlerFlg in the same way.
	 */
	public static void executeHttpRequestGet(final Context act, Map<String, String> map, final String url, final Handler handler, final int handlerFlg)
	{
		final Message message = new Message();
		HttpClientRequest.getInstance(act).relese();
		HttpClientRequest httpClientRequest = HttpClientRequest.getInstance(act);
		time = System.currentTimeMillis();
		Log.e("timeHttp", "--------------开始----------" + time);
		Log.e("http", "url:" + url);
		Log.e("http", "map:" + map.size());
		if (map.size() > 0)
		{
			for (Map.Entry<String, String> entry : map.entrySet())
			{
				Log.e("http", "参数:" + entry.getKey() + "=" + entry.getValue());
			}
		}
		httpClientRequest.httpRequestGet(map, url, new RequestCallBack<Object>()
		{

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo)
			{
				Log.e("timeHttp", "---------成功-----结束----------" + System.currentTimeMillis());
				Log.e("timeHttp", "--------相差--------" + (System.currentTimeMillis() - time));

				if (null != responseInfo)
				{

					JSONObject response = JSON.parseObject(responseInfo.result.toString());
					Log.e("http", "请求结果：" + response.toJSONString());

					message.what = handlerFlg;
					message.obj = response;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				Log.e("timeHttp", "--------error-------" + error.toString());
				Log.e("timeHttp", "---------msg---------" + msg);
				Log.e("timeHttp", "---------失败-----结束----------" + System.currentTimeMillis());
				Log.e("timeHttp", "--------相差--------" + (System.currentTimeMillis() - time));
			}
		});

	}

	/**
	 * put请求
	 * 
	 * @param act
	 * @param map
	 * @param url
	 * @param handler
	 * @param handlerFlg
	 */
	public static void executeHttpRequestPut(final Context act, Map<String, String> map, final String url, final Handler handler, final int handlerFlg)
	{
		// Same flow as executeHttpRequest, with the map sent through httpRequestPut.
		final Message message = new Message();
		HttpClientRequest.getInstance(act).relese();
		HttpClientRequest httpClientRequest = HttpClientRequest.getInstance(act);
		time = System.currentTimeMillis();
		Log.e("timeHttp", "--------------开始----------" + time);
		Log.e("http", "url:" + url);
		Log.e("http", "map:" + map.size());
		if (map.size() > 0)
		{
			for (Map.Entry<String, String> entry : map.entrySet())
			{
				Log.e("http", "参数:" + entry.getKey() + "=" + entry.getValue());
			}
		}
		httpClientRequest.httpRequestPut(map, url, new RequestCallBack<Object>()
		{

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo)
			{
				Log.e("timeHttp", "---------成功-----结束----------" + System.currentTimeMillis());
				Log.e("timeHttp", "--------相差--------" + (System.currentTimeMillis() - time));

				if (null != responseInfo)
				{

					JSONObject response = JSON.parseObject(responseInfo.result.toString());
					Log.e("http", "请求结果：" + response.toJSONString());

					message.what = handlerFlg;
					message.obj = response;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				Log.e("timeHttp", "--------error-------" + error.toString());
				Log.e("timeHttp", "---------msg---------" + msg);
				Log.e("timeHttp", "---------失败-----结束----------" + System.currentTimeMillis());
				Log.e("timeHttp", "--------相差--------" + (System.currentTimeMillis() - time));
			}
		});

	}

	/**
	 * 上传单个文件使用的请求
	 * 
	 * @param act
	 *            上下文
	 * @param map
	 *            参数
	 * @param file
	 *            需要上传的文件
	 * @param fileName
	 *            需要上传的文件名称
	 * @param url
	 *            需要上传的url地址
	 * @param handler
	 *            回调
	 * @param handlerFlg
	 *            回调标记
	 */
	public static void executeHttpRequestFile(final Context act, Map<String, String> map, File file, String fileName, String url, final Handler handler,
			final int handlerFlg)
	{
		// Unlike the other helpers, this one does not log the map, so the map is passed to
		// httpSendFile without being read here.
		final Message message = new Message();
		HttpClientRequest.getInstance(act).relese();
		HttpClientRequest httpClientRequest = HttpClientRequest.getInstance(act);

		time = System.currentTimeMillis();
		Log.e("timeHttp", "--------------开始----------" + time);
		Log.e("http", "url:" + url);
		httpClientRequest.httpSendFile(map, file, fileName, url, new RequestCallBack<Object>()
		{

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo)
			{
				// The finish-time logs sit inside the null check, so a null reply logs nothing and
				// sends nothing.
				if (null != responseInfo)
				{
					Log.e("timeHttp", "---------成功-----结束----------" + System.currentTimeMillis());
					Log.e("timeHttp", "--------相差--------" + (System.currentTimeMillis() - time));
					JSONObject response = JSON.parseObject(responseInfo.result.toString());
					Log.e("http", "请求结果：" + response.toJSONString());
					message.what = handlerFlg;
					message.obj = response;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				Log.e("timeHttp", "--------error-------" + error.toString());
				Log.e("timeHttp", "---------msg---------" + msg);
				Log.e("timeHttp", "---------失败-----结束----------" + System.currentTimeMillis());
				Log.e("timeHttp", "--------相差--------" + (System.currentTimeMillis() - time));

			}
		});
	}
	
	/**
	 * 上传多个文件
	 * 
	 * @param act
	 *            上下文环境
	 * @param map
	 *            请求参数
	 * @param files
	 *            文件list
	 * @param fileName
	 *            文件名称
	 * @param fileParams
	 *            文件请求参数
	 * @param url
	 *            请求链接
	 * @param handler
	 *            回调
	 * @param handlerFlg
	 *            回调标示
	 */
	public static void executeHttpRequestFiles(final Context act, Map<String, String> map, List<String> files,final String fileName, String fileParams,String url, final Handler handler,final int handlerFlg)
	{
		// This path uses OkGo rather than HttpClientRequest, so relese is not called and the time
		// field is not set.
		final Message message = new Message();
		Log.e("url", url);
		// Each path string becomes a File without checking that it exists. For example, two paths
		// give a list of size 2, which is logged next.
		List<File> list1= new ArrayList<>();
		for (int i=0;i<files.size();i++){
			list1.add(new File(files.get(i)));
		}
		Log.e("url", list1.size()+"");
		// map must not be null, because its entries are iterated here.
		for(Map.Entry<String,String> entrys:map.entrySet()){
			Log.e("http", "httpSendFile参数:" + entrys.getKey() + "=" + entrys.getValue());
		}
		// The request is tagged with the context so OkGo can cancel it by that tag. isMultipart
		// forces a multipart body, and every file goes under the single field name fileParams.
		OkGo.post(url)
				.tag(act)
				.params(map)
				.isMultipart(true)
				.addFileParams(fileParams,list1)
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String s, Call call, Response response) {
						// The whole reply string is parsed as one JSON object and sent under
						// handlerFlg.
						JSONObject res = JSON.parseObject(s);
						Log.e("http", "请求结果：" + s);
						message.what = handlerFlg;
						message.obj = res;
						handler.sendMessage(message);
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
					}

					//上传过程中的进度信息
					@Override
					public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
						super.upProgress(currentSize, totalSize, progress, networkSpeed);
						// A fresh Message is needed for each progress event, because Android
						// rejects sending a Message object that is already queued.
						Message message=new Message();
						Log.e("OKGO","文件名称："+fileName+"+++++++++++当前大小："+currentSize+"+++++++总大小："+totalSize+"+++++++网络速度："+networkSpeed);
						// This local TreeMap hides the map parameter. It carries the three
						// progress values as strings.
						TreeMap<String,String>map=new TreeMap<>();
						map.put("currentSize",String.valueOf(currentSize));
						map.put("totalSize",String.valueOf(totalSize));
						map.put("fileName",String.valueOf(fileName));
						// 10001 marks progress messages, so handlerFlg must differ from it for the
						// handler to tell progress from the final result. For example, currentSize
						// 512 and totalSize 2048 let the handler show 25%.
						message.what=10001;
						message.obj=map;
						handler.sendMessage(message);
					}
				});

	}
}
