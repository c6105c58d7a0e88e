/*
 * Tests util.NetUtil's POST, GET, PUT and file helpers, and the HttpClientRequest beneath them,
 * against BackEnd. Each request is read back from BackEnd to check its method, path, form, query,
 * files and headers. Each reply is copied by the handler into got so its what and payload can be
 * checked. Replies reach the handler through the main looper, so await alternates sleeping with
 * idling that looper. await is static so that HttpUtilNetUtilJobTest can import it.
 */
package com.daltevo.internet.doctor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.network.HttpClientConfig;
import com.daltevo.internet.doctor.network.HttpClientRequest;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.MD5Util;
import com.daltevo.internet.doctor.util.NetUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/** util/NetUtil over network/HttpClientRequest (xUtils): requests reach the stand-in, replies the caller's Handler. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilJobTest {
    /**
     * The send-SMS path, used as a known endpoint by most of the tests.
     */
    static final String SMS = ServerInterfaceDefinition.OPT_SEND_SMS.getOpt();
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }
    };

    /**
     * Polls at most 400 times with 25 ms sleeps, about 10 s, then returns even if done is still
     * false, so the assertion after it is what reports a timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling runs the posted messages so the handler can add them to got.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void start() throws Exception {
        BackEnd.start();
    }

    @AfterClass
    public static void stop() {
        BackEnd.stop();
    }

    private Map<String, String> phone() {
        Map<String, String> map = new TreeMap<>();
        map.put("phone", "13800000001");
        return map;
    }

    @Test
    public void postReachesStandInAndReplyReachesHandler() throws Exception {
        NetUtil.executeHttpRequest(ctx, phone(), HttpClientConfig.SERVER_BASE_URL_API_HOST + SMS, handler, 7);
        await(() -> got.size() == 1);

        BackEnd.Req r = BackEnd.last(SMS);
        // The full path is /app/rest/ plus SMS, so SERVER_BASE_URL_API_HOST supplies that prefix.
        assertEquals("POST /app/rest/" + SMS, r.method + " " + r.path);
        assertEquals("13800000001", r.form.get("phone"));
        assertEquals("TDFAPP", r.header("ACCESS"));
        // SIGN is the MD5 of phone=13800000001, the one parameter written as key=value.
        assertEquals(MD5Util.getMD5Code("phone=13800000001"), r.header("SIGN"));
        assertTrue(r.headers.containsKey("TDF_VERSION") && r.headers.containsKey("TDF_UID"));
        assertEquals(7, got.get(0).what);
        assertEquals(Boolean.TRUE, ((JSONObject) got.get(0).obj).getBoolean("success"));
    }

    @Test
    public void getPutAndFileVariants() throws Exception {
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + SMS;
        // GET and PUT put the parameters in the query, while the POST above put them in the form.
        NetUtil.executeHttpRequestGet(ctx, phone(), url, handler, 1);
        await(() -> got.size() == 1);
        assertEquals("GET", BackEnd.last(SMS).method);
        assertEquals("13800000001", BackEnd.last(SMS).query.get("phone"));

        NetUtil.executeHttpRequestPut(ctx, phone(), url, handler, 2);
        await(() -> got.size() == 2);
        assertEquals("PUT", BackEnd.last(SMS).method);
        assertEquals("13800000001", BackEnd.last(SMS).query.get("phone"));

        File png = File.createTempFile("photo", ".png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        // One file under the field img: its 3 bytes arrive, and phone is still in the form.
        NetUtil.executeHttpRequestFile(ctx, phone(), png, "img", url, handler, 3);
        await(() -> got.size() == 3);
        BackEnd.Req r = BackEnd.last(SMS);
        assertEquals("13800000001", r.form.get("phone"));
        assertEquals(3, r.files.get("img").length);
        // Each helper returned its own what: 1, 2 and 3.
        assertEquals(List.of(1, 2, 3), List.of(got.get(0).what, got.get(1).what, got.get(2).what));

        NetUtil.executeHttpRequestFiles(ctx, phone(), List.of(png.getPath()), "photo", "imgs", url, handler, 4);
        // After the three earlier messages, the multi-file call adds one with what 10001, whose
        // Map has fileName photo, and then one with what 4; waiting on the last message's what
        // lets both arrive.
        await(() -> got.get(got.size() - 1).what == 4);
        assertEquals(3, BackEnd.last(SMS).files.get("imgs").length);
        assertEquals("photo", ((Map<?, ?>) got.get(3).obj).get("fileName"));
        assertEquals(10001, got.get(3).what);
    }

    @Test
    public void failedRequestSendsNothingToHandler() throws Exception {
        NetUtil.executeHttpRequest(ctx, phone(), HttpClientConfig.SERVER_BASE_URL_API_HOST + "no/such/path", handler, 9);
        // No handler message is expected, so the wait is for the request to reach BackEnd; the
        // further 300 ms and the idle give a late reply time to show up.
        await(() -> BackEnd.last("no/such/path") != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.isEmpty());
    }

    @Test
    public void replyAndFailureAreCalledBackOnTheMainThread() throws Exception {
        List<String> calls = new ArrayList<>();
        RequestCallBack<Object> callBack = new RequestCallBack<Object>() {
            // Each callback records whether it ran on the main looper.
            public void onSuccess(ResponseInfo<Object> r) { calls.add("ok " + (Looper.myLooper() == Looper.getMainLooper())); }
            public void onFailure(HttpException e, String msg) { calls.add(e.getExceptionCode() + " " + (Looper.myLooper() == Looper.getMainLooper())); }
        };
        HttpClientRequest.getInstance(ctx).httpRequest(phone(), HttpClientConfig.SERVER_BASE_URL_API_HOST + SMS, callBack);
        await(() -> calls.size() == 1);
        // BackEnd does not serve this path, so onFailure gets exception code 404.
        HttpClientRequest.getInstance(ctx).httpRequestGet(phone(), HttpClientConfig.SERVER_BASE_URL_API_HOST + "no/such/path", callBack);
        await(() -> calls.size() == 2);
        assertEquals(List.of("ok true", "404 true"), calls);
    }

    @Test
    public void signIsMd5OfSnakeCaseKeysJoinedByAmpersand() throws Exception {
        // The keys are camelCase; the sign turns each into snake_case and joins the key=value
        // pairs with & in key order, giving business_type=2&mobile_phone=13800000001.
        Map<String, String> map = new TreeMap<>();
        map.put("mobilePhone", "13800000001");
        map.put("businessType", "2");
        NetUtil.executeHttpRequest(ctx, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + SMS, handler, 1);
        // This GET has its parameter only in the URL's query string and an empty map, and it gets
        // no SIGN.
        NetUtil.executeHttpRequestGet(ctx, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + SMS + "?phone=1", handler, 2);
        await(() -> got.size() == 2);

        // The two requests may reach BackEnd in either order, so the POST and the GET are told
        // apart by method.
        BackEnd.Req post = BackEnd.REQUESTS.get(0).method.equals("POST") ? BackEnd.REQUESTS.get(0) : BackEnd.REQUESTS.get(1);
        BackEnd.Req get = BackEnd.REQUESTS.get(0) == post ? BackEnd.REQUESTS.get(1) : BackEnd.REQUESTS.get(0);
        assertEquals(MD5Util.getMD5Code("business_type=2&mobile_phone=13800000001"), post.header("SIGN"));
        assertNull(get.header("SIGN"));
    }
}
