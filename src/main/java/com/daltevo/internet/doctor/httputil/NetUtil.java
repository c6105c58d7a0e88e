/*
 * Sends the app's HTTP requests and hands each result to the caller as a fastjson JSONObject
 * inside a Message posted to the caller's Handler, with what set to the caller's flag. The first
 * four request methods go through the HttpClientRequest singleton with xUtils callbacks; the rest
 * use OkGo and add an Access-Token header when SharedPrefHelper holds a non-empty token. When an
 * OkGo GET, POST or PUT reply carries code "5", that request's arguments are saved in static
 * fields and getToken posts a refresh request whose reply reaches mHander. mHander then stores the
 * new token and replays the saved request according to httpType. The static fields hold only the
 * most recent request that got code "5".
 */
package com.daltevo.internet.doctor.httputil;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络工具类
 * 
 */


public class NetUtil {
	
	@SuppressWarnings("unused")
	private static final String TAG = "MobileUtils";
	/**
	 * Start time of the latest request through the xUtils methods; every such call overwrites it,
	 * so each elapsed-time log is measured from the most recent start.
	 */
	private static double time;
	/**
	 * handler2 through act2 keep the arguments of the last OkGo request answered with code "5", so
	 * mHander can resend it once a new token arrives; json2 serves POST and PUT, map2 serves GET.
	 */
	private static Handler handler2;
	private static int handlerFlg2;
	private static String url2;
	private static String json2;
	private static Map<?, ?> map2;
	private static  Context act2;
	/**
	 * Path segment of the refresh URL; getToken sets it to "1" or "2" from the stored role, and
	 * any other stored role leaves the previous value, which starts as "1".
	 */
	private static String userRole = "1";
	/**
	 * Chooses how mHander replays the saved request: "1" as a GET with map2, "2" as a POST with
	 * json2, and any other value as a PUT with json2, which is what "3" reaches.
	 */
	private static String httpType = "1";
	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetDeviceAvailable(Context context) {
		boolean hasConnect = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when there is no active network, and then false is
		// returned; otherwise isAvailable decides.
		NetworkInfo otherNetInfo = cm.getActiveNetworkInfo();
		if (otherNetInfo != null) {
			hasConnect = otherNetInfo.isAvailable();
		}

		return hasConnect;
	}

	/**
	 * Gives OkGo failures the same JSONObject shape the callers parse: "code" is the HTTP status
	 * as a string, or "-1" when there is no Response, and "message" is the exception text or "".
	 * For example, a reply with status 500 yields code "500"; a failure with no response yields
	 * "-1".
	 */
	private static void sendError(Handler handler, int handlerFlg, Response response, Exception e) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("code", response != null ? String.valueOf(response.code()) : "-1");
		jsonObject.put("message", e != null && e.getMessage() != null ? e.getMessage() : "");
		handler.sendMessage(handler.obtainMessage(handlerFlg, jsonObject));
	}

	/**
	 * 执行http请求
	 * 
	 * @param act
	 *            当前窗口
	 * @param map
	 *            封装各请求参数的集合
	 * @param url
	 *            请求的url
	 * @param handler
	 *            返回后调用的handler
	 * @param handlerFlg
	 *            请求时的标识
	 */
	public static void executeHttpRequest(final Context act,
			Map<String, String> map, String url, final Handler handler,
			final int handlerFlg) {
			// The Message is created before the request and captured by the callback, so each call
			// sends at most one message.
			final Message message = new Message();
			
			// The shared HttpClientRequest is released and then fetched again, so every request
			// starts from a fresh getInstance call.
			HttpClientRequest.getInstance(act).relese();
			HttpClientRequest httpClientRequest = HttpClientRequest
					.getInstance(act);
			time = System.currentTimeMillis();
			Log.e("timeHttp", "--------------开始----------" + time);
			Log.e("http", "url:" + url);
			
			// map is dereferenced here, so callers must pass a non-null map, even when it is
			// empty.
			Log.e("http", "map:"+map.size());
			
			if (map.size()>0) {
				for (Map.Entry<String,String> entry2 : map.entrySet()) {
					  Log.e("http", "参数:"+entry2.getKey()+"="+entry2.getValue());
				} 
			}
			
			
			
			httpClientRequest.httpRequest(map, url,
					new RequestCallBack<Object>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							// On failure the handler receives no message; only status 401 or 403
							// also sends an "exit" broadcast, whose "code" extra is the int
							// exception code.
							if (error.getExceptionCode() == 401||error.getExceptionCode() == 403) {
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction("exit");
								broadcastIntent
										.putExtra("code", error.getExceptionCode());
								act.sendBroadcast(broadcastIntent);
							}

							Log.e("timeHttp", "--------error-------"
									+ error.toString());
							Log.e("timeHttp", "---------msg---------" + msg);
							Log.e("timeHttp", "---------失败-----结束----------"
									+ System.currentTimeMillis());
							Log.e("timeHttp", "--------相差--------"
									+ (System.currentTimeMillis() - time));
						}

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							Log.e("timeHttp", "---------成功-----结束----------"
									+ System.currentTimeMillis());
							Log.e("timeHttp", "--------相差--------"
									+ (System.currentTimeMillis() - time));
							// The raw result is parsed with toString; when responseInfo is null
							// nothing is sent and the caller never hears back.
							if (responseInfo != null) {
								JSONObject jsonObject = JSON
										.parseObject(responseInfo.result
												.toString());
								Log.e("http", "请求结果："+jsonObject.toJSONString());
								message.what = handlerFlg;
								message.obj = jsonObject;
								
								handler.sendMessage(message);
							}
						}
					});
	}

	/**
	 * 执行http请求
	 * 
	 * @param act
	 *            当前窗口
	 * @param map
	 *            封装各请求参数的集合
	 * @param url
	 *            请求的url
	 * @param handler
	 *            返回后调用的handler
	 * @param handlerFlg
	 *            请求时的标识
	 */
	public static void executeHttpRequestGet(final Context act,
			Map<String, String> map, String url, final Handler handler,
			final int handlerFlg) {
			final Message message = new Message();
			
			// Same flow as executeHttpRequest, with the request sent through httpRequestGet.
			HttpClientRequest.getInstance(act).relese();
			HttpClientRequest httpClientRequest = HttpClientRequest
					.getInstance(act);
			time = System.currentTimeMillis();
			Log.e("timeHttp", "--------------开始----------" + time);
			Log.e("http", "url:" + url);
			
			Log.e("http", "map:"+map.size());
			
			if (map.size()>0) {
				for (Map.Entry<String,String> entry2 : map.entrySet()) {
					  Log.e("http", "参数:"+entry2.getKey()+"="+entry2.getValue());
				} 
			}
			
			
			httpClientRequest.httpRequestGet(map, url,
					new RequestCallBack<Object>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							// Failures behave as in executeHttpRequest: log only, plus the "exit"
							// broadcast for 401 or 403.
							if (error.getExceptionCode() == 401||error.getExceptionCode() == 403) {
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction("exit");
								broadcastIntent
										.putExtra("code", error.getExceptionCode());
								act.sendBroadcast(broadcastIntent);
							}
							Log.e("timeHttp", "--------error-------"
									+ error.toString());
							Log.e("timeHttp", "---------msg---------" + msg);
							Log.e("timeHttp", "---------失败-----结束----------"
									+ System.currentTimeMillis());
							Log.e("timeHttp", "--------相差--------"
									+ (System.currentTimeMillis() - time));
						}

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							Log.e("timeHttp", "---------成功-----结束----------"
									+ System.currentTimeMillis());
							Log.e("timeHttp", "--------相差--------"
									+ (System.currentTimeMillis() - time));
							if (responseInfo != null) {
								JSONObject jsonObject = JSON
										.parseObject(responseInfo.result
												.toString());
								Log.e("http", "请求结果："+jsonObject.toJSONString());
								message.what = handlerFlg;
								message.obj = jsonObject;
								handler.sendMessage(message);
							}
						}
					});
	}

	
	/**
	 * 执行http请求
	 * 
	 * @param act
	 *            当前窗口
	 * @param map
	 *            封装各请求参数的集合
	 * @param url
	 *            请求的url
	 * @param handler
	 *            返回后调用的handler
	 * @param handlerFlg
	 *            请求时的标识
	 */
	public static void executeHttpRequestPut(final Context act,
			Map<String, String> map, String url, final Handler handler,
			final int handlerFlg) {
			final Message message = new Message();
			
			// Same flow as executeHttpRequest, with the request sent through httpRequestPut.
			HttpClientRequest.getInstance(act).relese();
			HttpClientRequest httpClientRequest = HttpClientRequest
					.getInstance(act);
			time = System.currentTimeMillis();
			Log.e("timeHttp", "--------------开始----------" + time);
			Log.e("http", "url:" + url);
			
			Log.e("http", "map:"+map.size());
			
			if (map.size()>0) {
				for (Map.Entry<String,String> entry2 : map.entrySet()) {
					  Log.e("http", "参数:"+entry2.getKey()+"="+entry2.getValue());
				} 
			}
			
			
			
			httpClientRequest.httpRequestPut(map, url,
					new RequestCallBack<Object>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							if (error.getExceptionCode() == 401||error.getExceptionCode() == 403) {
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction("exit");
								broadcastIntent
										.putExtra("code", error.getExceptionCode());
								act.sendBroadcast(broadcastIntent);
							}

							Log.e("timeHttp", "--------error-------"
									+ error.toString());
							Log.e("timeHttp", "---------msg---------" + msg);
							Log.e("timeHttp", "---------失败-----结束----------"
									+ System.currentTimeMillis());
							Log.e("timeHttp", "--------相差--------"
									+ (System.currentTimeMillis() - time));
						}

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							Log.e("timeHttp", "---------成功-----结束----------"
									+ System.currentTimeMillis());
							Log.e("timeHttp", "--------相差--------"
									+ (System.currentTimeMillis() - time));
							if (responseInfo != null) {
								JSONObject jsonObject = JSON
										.parseObject(responseInfo.result
												.toString());
								Log.e("http", "请求结果："+jsonObject.toJSONString());
								message.what = handlerFlg;
								message.obj = jsonObject;
								handler.sendMessage(message);
							}
						}
					});
	}

	
	/**
	 * 发送文件请求
	 *  
	 */
	public static void executeHttpRequestFile(final Context act,
			Map<String, String> map,File file,String fileName, String url, final Handler handler,
			final int handlerFlg) {
			final Message message = new Message();
			
			HttpClientRequest.getInstance(act).relese();
			HttpClientRequest httpClientRequest = HttpClientRequest
					.getInstance(act);
			time = System.currentTimeMillis();
			Log.e("timeHttp", "--------------开始----------" + time);
			Log.e("http", "url:" + url);
			// Unlike the other xUtils methods, the form parameters are not logged; map, file and
			// fileName all go to httpSendFile together.
			httpClientRequest.httpSendFile(map,file,fileName, url,
					new RequestCallBack<Object>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							if (error.getExceptionCode() == 401||error.getExceptionCode() == 403) {
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction("exit");
								broadcastIntent
										.putExtra("code", error.getExceptionCode());
								act.sendBroadcast(broadcastIntent);
							}

							Log.e("timeHttp", "--------error-------"
									+ error.toString());
							Log.e("timeHttp", "---------msg---------" + msg);
							Log.e("timeHttp", "---------失败-----结束----------"
									+ System.currentTimeMillis());
							Log.e("timeHttp", "--------相差--------"
									+ (System.currentTimeMillis() - time));
						}

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							// Here the end time is logged only when responseInfo is non-null, so a
							// null result leaves no timing entry.
							if (responseInfo != null) {

								Log.e("timeHttp", "---------成功-----结束----------"
										+ System.currentTimeMillis());
								Log.e("timeHttp", "--------相差--------"
										+ (System.currentTimeMillis() - time));
								JSONObject jsonObject = JSON
										.parseObject(responseInfo.result
												.toString());
								Log.e("http", "请求结果："+jsonObject.toJSONString());
								message.what = handlerFlg;
								message.obj = jsonObject;
								
								handler.sendMessage(message);
							}

						}
					});
		}
	


	  /**
	  * 刷新token成功后按原请求类型重新发送请求
	  *
	  */

	private static Handler mHander= new Handler(){
		// Only messages with what 666666 are handled, which is the flag getToken gives the refresh
		// request; the progress dialog is dismissed for any message.
		public void handleMessage(Message msg) {
			Utils.dismissProgressDialog();
			super.handleMessage(msg);
			if (msg.what==666666) {
				JSONObject json =(JSONObject) msg.obj;
				// The token is saved to both preference helpers before the replay, because the
				// replay methods read the Access-Token header from SharedPrefHelper at call time
				// and so send the new token. Any code other than "0" shows the server message as a
				// toast and the saved request is not replayed.
				if (json.getString("code").equals("0")) {
					SharedPrefHelper.getInstance(SoftApplication.getContext()).setToken(json.getString("data"));
					SharedPrefHelper2.getInstance(SoftApplication.getContext()).setToken(json.getString("data"));
					if (httpType!=null&&httpType.equals("1")) {
						executeHttpReqiestGet(act2, map2, url2, handler2, handlerFlg2);
					}else if (httpType!=null&&httpType.equals("2")){
						executeHttpReqiestPost(act2, json2, url2, handler2, handlerFlg2);
					}else {
						executeHttpReqiestPut(act2, json2, url2, handler2, handlerFlg2);
					}
				}else {
					ToastUtils.show(json.getString("message"));
				}
			}
			
		};
	};
	
	  /**
	   * POST with a JSON body; the Access-Token header is added only when the stored token is
	   * non-null and non-empty.
	   */
	  public static void executeHttpReqiestPost(final Context act,String json,String url,final Handler handler,final int handlerFlg){
		    HttpHeaders headers =new HttpHeaders();
		    if (SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken()!=null&&!SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken().equals("")) {
				headers.put("Access-Token", SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken());
			}
	        final Message message = new Message();	
		    OkGo.<String>post(url)
		    		.tag(act)
		            .upJson(json)
		            .headers(headers)
		            .execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {		      
						    JSONObject jsonObject=JSON.parseObject(s);
						    message.what = handlerFlg;
						    message.obj=jsonObject;
						    handler.sendMessage(message);
						    // Code "10006" or "5" sends the "exit" broadcast, here with the code
						    // as a String extra rather than the int the xUtils methods use.
						    if (jsonObject.getString("code").equals("10006")||jsonObject.getString("code").equals("5")) {
						    	Intent broadcastIntent = new Intent();
								broadcastIntent.setAction("exit");
								broadcastIntent.putExtra("code", jsonObject.getString("code"));
								act.sendBroadcast(broadcastIntent);
								// Only code "5" saves this POST for replay, with httpType "2", and
								// starts the refresh.
								if (jsonObject.getString("code").equals("5")) {
									act2=act;
									json2 = json;
									url2 = url;
									handler2=handler;
									handlerFlg2 = handlerFlg;
									httpType="2";
									getToken();
								}
							}
						}
						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							sendError(handler, handlerFlg, response, e);
						}
					});
		}
	  
	  /**
	   * Same POST as executeHttpReqiestPost but with no code checks, so a code "5" or "10006" in
	   * the reply goes to the handler unchanged; getToken uses it, which keeps a refresh reply
	   * from starting another refresh.
	   */
	  public static void executeHttpReqiestPost2(final Context act,String json,String url,final Handler handler,final int handlerFlg){
		  HttpHeaders headers =new HttpHeaders();
		  if (SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken()!=null&&!SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken().equals("")) {
			headers.put("Access-Token", SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken());
		  }
		  final Message message = new Message();	
		  OkGo.<String>post(url)
		  .tag(act)
		  .upJson(json)
		  .headers(headers)
		  .execute(new StringCallback() {
			  @Override
			  public void onSuccess(String s, Call call, Response response) {		      
				  JSONObject jsonObject=JSON.parseObject(s);
				  message.what = handlerFlg;
				  message.obj=jsonObject;
				  handler.sendMessage(message);
			  }
			  @Override
			  public void onError(Call call, Response response, Exception e) {
				  super.onError(call, response, e);
				  sendError(handler, handlerFlg, response, e);
			  }
		  });
	  }
	  
	  /**
	   * PUT counterpart of executeHttpReqiestPost; a code "5" reply saves the request with
	   * httpType "3", which mHander's final branch replays as a PUT.
	   */
	  public static void executeHttpReqiestPut(final Context act,String json,String url,final Handler handler,final int handlerFlg){
			HttpHeaders headers =new HttpHeaders();
		    if (SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken()!=null&&!SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken().equals("")) {
				headers.put("Access-Token", SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken());
			}
	        final Message message = new Message();	
		    OkGo.<String>put(url)
		    		.tag(act)
		            .upJson(json)
		            .headers(headers)
		            .execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {		      
						    JSONObject jsonObject=JSON.parseObject(s);
						    message.what = handlerFlg;
						    message.obj=jsonObject;
						    handler.sendMessage(message);
						    // Same code checks as the POST: broadcast "exit" for "10006" or "5",
						    // save and refresh only for "5".
						    if (jsonObject.getString("code").equals("10006")||jsonObject.getString("code").equals("5")) {
						    	Intent broadcastIntent = new Intent();
								broadcastIntent.setAction("exit");
								broadcastIntent
										.putExtra("code", jsonObject.getString("code"));
								act.sendBroadcast(broadcastIntent);
								
								
								if (jsonObject.getString("code").equals("5")) {
									act2=act;
									json2 = json;
									url2 = url;
									handler2=handler;
									handlerFlg2 = handlerFlg;
									httpType="3";
									getToken();
								}
							}
						}
						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							sendError(handler, handlerFlg, response, e);
						}
					});
		}
	  
		  /**
		 * 带token的get请求
		 * @param act  activity
		 * @param map  参数键值对
		 * @param url
		 * @param handler
		 * @param handlerFlg
		 */
	  public static void executeHttpReqiestGet(final Context act,Map<?, ?> map,String url,final Handler handler,final int handlerFlg){
			final Message message = new Message();
			HttpHeaders headers =new HttpHeaders();
		    if (SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken()!=null&&!SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken().equals("")) {
				headers.put("Access-Token", SharedPrefHelper.getInstance(SoftApplication.getContext()).getToken());
			}
			OkGo.<String>get(url).tag(act).params(map).headers(headers)
			.execute(new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {
						JSONObject jsonObject=JSON.parseObject(s);
						message.what = handlerFlg;
						message.obj=jsonObject;
						handler.sendMessage(message);
						// Code "10006" or "5" broadcasts "exit"; only "5" stores the map and other
						// arguments with httpType "1" and requests a new token.
						if (jsonObject.getString("code").equals("10006")||jsonObject.getString("code").equals("5")) {
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction("exit");
							broadcastIntent
									.putExtra("code", jsonObject.getString("code"));
							act.sendBroadcast(broadcastIntent);
							
							
							if (jsonObject.getString("code").equals("5")) {
								act2=act;
								map2 = map;
								url2 = url;
								handler2=handler;
								handlerFlg2 = handlerFlg;
								httpType="1";
								getToken();
							}
							
						}
				}
				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					sendError(handler, handlerFlg, response, e);
				}
			});
		}
	  
	  @SuppressWarnings("deprecation")
	private static void getToken() {
		  
			// The role is read from stored preferences; when it is null or neither "1" nor "2",
			// userRole keeps whatever value it had before.
			if (com.daltevo.internet.doctor.util.SharedPrefHelper.getInstance(SoftApplication.getContext()).getIsRole()!=null&&com.daltevo.internet.doctor.util.SharedPrefHelper.getInstance(SoftApplication.getContext()).getIsRole().equals("1")) {
				userRole = "1";
			}else if (com.daltevo.internet.doctor.util.SharedPrefHelper.getInstance(SoftApplication.getContext()).getIsRole()!=null&&com.daltevo.internet.doctor.util.SharedPrefHelper.getInstance(SoftApplication.getContext()).getIsRole().equals("2")) {
				userRole = "2";
			}
			// The body is a JSON object with the single key "refreshToken", taken from the stored
			// login info.
			Map<String, String> param = new TreeMap<>();
			param.put("refreshToken", LoginInfoSharedHelper.getInstance(SoftApplication.getContext())
					.getLoginReInfo(SoftApplication.getContext()).getRefreshToken());
			Gson gson = new GsonBuilder().create();
			String gsonString = gson.toJson(param);
			// URL is base host + refresh path + "/" + role + "/" + doctor id; for role "2" and
			// doctor id 15 it ends in "/2/15". The reply goes to mHander with flag 666666, tagged
			// with the application context rather than the caller's.
			executeHttpReqiestPost2(SoftApplication.getContext(), gsonString, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_TOKEN_REFRESH.getOpt()+"/"+userRole+"/"+ LoginInfoSharedHelper.getInstance(SoftApplication.getContext())
					.getLoginReInfo(SoftApplication.getContext()).getDoctorId(), mHander, 666666);
	}

	  
	  /**
	   * 上传文件
	   */
	  public static void executeHttpRequestFiles(final Context act,File files,String fileParams,final String fileType,String filekey,String url,final Handler handler,final int handlerFlg){
			//提交表单数据
			final Message message = new Message();			
		   // Multipart POST: fileType is a form field name and filekey its value, and fileParams
		   // is the field name under which the file is sent. No Access-Token header is added here.
		   OkGo.<String>post(url)
			        .tag(act)
			        .params(fileType,filekey)//这里只是提交表单参数
			        .params(fileParams, files)//这里只是提交文件
			        .isMultipart(true)//强制使用multipart/form-data表单传递文件
			        .execute(new StringCallback() {
			            @Override
			            public void onSuccess(String s, Call call, Response response) {
			            	// The raw response string is logged and the parsed object is sent with
			            	// the caller's flag; no code checks or token refresh happen for
			            	// uploads.
			            	JSONObject jsonObject=JSON.parseObject(s);
			            	 Log.e("http", "请求结果："+s);
							message.what = handlerFlg;
							message.obj=jsonObject;
			        	    handler.sendMessage(message);
			            }
			            @Override
			            public void onError(Call call, Response response, Exception e) {
			                super.onError(call, response, e);
			                // Failures use the same code/message JSONObject as the other OkGo
			                // methods.
			                sendError(handler, handlerFlg, response, e);
			            }
			            @Override
			            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
			                super.upProgress(currentSize, totalSize, progress, networkSpeed);
			                final Message message = new Message();
			            }
			        });
		}
	
}
