/*
 * Tests httputil.NetUtil's two GET helpers against BackEnd. Each sends its request and posts the
 * parsed reply to the handler with the what it was given. The handler copies each message into
 * got, and the tests wait on got's size. Before each test, the singleton fields of the three
 * preference helpers are nulled by reflection so an earlier test's token or login info is dropped,
 * then BackEnd is started. BackEnd is stopped once, after the class.
 */
package com.daltevo.internet.doctor.http;

import static com.daltevo.internet.doctor.http.NetUtilJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.MD5Util;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.netease.nim.uikit.SharedPrefHelper2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** httputil/NetUtil (xUtils and OkGo) against the stand-in: replies, the 401 exit, the code-5 token refresh. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilNetUtilJobTest {
    /**
     * The audit-status path for doctor 10001, shared by three tests.
     */
    private static final String INFO = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_AUDIT_STATUE.getOpt() + "/10001";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message because the looper recycles msg once
            // handleMessage returns.
            got.add(Message.obtain(msg));
        }
    };

    @Before
    public void start() throws Exception {
        // Each helper keeps its instance in a static field of its own type, and nulling that field
        // drops the instance an earlier test made.
        for (Class<?> c : new Class<?>[]{SharedPrefHelper.class, LoginInfoSharedHelper.class, SharedPrefHelper2.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    // The field is static, so set takes null as its object.
                    f.set(null, null);
                }
            }
        }
        BackEnd.start();
    }

    @AfterClass
    public static void stop() {
        BackEnd.stop();
    }

    private JSONObject reply(int i) {
        return (JSONObject) got.get(i).obj;
    }

    @Test
    public void xUtilsGetCarriesQuerySignAndToken() throws Exception {
        // tk-test is registered as doctor 10001's token before it is stored as the app's token.
        BackEnd.section("tokens").put("tk-test", "10001");
        SharedPrefHelper.getInstance(app).setToken("tk-test");
        Map<String, String> map = new TreeMap<>();
        map.put("key", "doctor-raw-Key");
        NetUtil.executeHttpRequestGet(app, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/token_guest", handler, 10088);
        await(() -> got.size() == 1);

        BackEnd.Req r = BackEnd.last(ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt());
        assertEquals("doctor-raw-Key", r.query.get("key"));
        // SIGN is the MD5 of key=value for the single parameter, with ACCESS and Authorization
        // sent alongside it.
        assertEquals(MD5Util.getMD5Code("key=doctor-raw-Key"), r.header("SIGN"));
        assertEquals("TDFAPP", r.header("ACCESS"));
        assertEquals("tk-test", r.header("Authorization"));
        assertEquals(10088, got.get(0).what);
        // what 10088 comes back unchanged, and data holds the value BackEnd returned for the key.
        assertEquals("Dv7kQ2mX9pL4sT8w", reply(0).getString("data"));
    }

    @Test
    public void okGoGetSendsAccessTokenAndGetsDoctorInfo() throws Exception {
        BackEnd.section("tokens").put("tk-test", "10001");
        SharedPrefHelper.getInstance(app).setToken("tk-test");
        NetUtil.executeHttpReqiestGet(app, new TreeMap<>(), INFO, handler, 10087);
        await(() -> got.size() == 1);

        // This helper sends the token in Access-Token rather than in Authorization.
        assertEquals("tk-test", BackEnd.last(ServerInterfaceDefinition.OPT_AUDIT_STATUE.getOpt()).header("Access-Token"));
        assertEquals("0", reply(0).getString("code"));
        assertEquals("张明", reply(0).getJSONObject("data").getString("doctorName"));
    }

    @Test
    public void xUtils401BroadcastsExitAndSendsNothing() throws Exception {
        SharedPrefHelper.getInstance(app).setToken("expired");
        NetUtil.executeHttpRequestGet(app, new TreeMap<>(), INFO, handler, 10087);
        // The token "expired" is not registered, so the reply is a 401, which becomes an exit
        // broadcast with code 401 and no handler message.
        await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());

        Intent exit = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("exit", exit.getAction());
        assertEquals(401, exit.getIntExtra("code", 0));
        assertTrue(got.isEmpty());
    }

    @Test
    public void code5RefreshesTokenAndReplaysRequest() throws Exception {
        // rt-test is a refresh token mapped to 10001; the login info holds it together with role
        // "1" and the expired token.
        BackEnd.section("refreshTokens").put("rt-test", "10001");
        LoginInfo2 login = new LoginInfo2();
        login.setDoctorId("10001");
        login.setRefreshToken("rt-test");
        login.setToken("expired");
        LoginInfoSharedHelper.getInstance(app).setLoginReInfo(login);
        SharedPrefHelper.getInstance(app).setIsRole("1");
        SharedPrefHelper.getInstance(app).setToken("expired");

        NetUtil.executeHttpReqiestGet(app, new TreeMap<>(), INFO, handler, 10087);
        // Two messages arrive: first the code-5 reply, then the reply to the request sent again.
        await(() -> got.size() == 2);

        assertEquals("5", reply(0).getString("code"));
        assertEquals("5", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("code"));
        // Request 0 is the first GET, and request 1 is the refresh at the refresh path plus
        // /1/10001, taken from role "1" and doctorId 10001. Request 2 is the GET sent again.
        assertEquals("/" + ServerInterfaceDefinition.OPT_TOKEN_REFRESH.getOpt() + "/1/10001", BackEnd.REQUESTS.get(1).path);
        String token = SharedPrefHelper.getInstance(app).getToken();
        assertNotEquals("expired", token);
        // The GET sent again carries the new token, which has replaced "expired" in
        // SharedPrefHelper.
        assertEquals(token, BackEnd.REQUESTS.get(2).header("Access-Token"));
        assertEquals("0", reply(1).getString("code"));
        assertEquals(10087, got.get(1).what);
    }
}
