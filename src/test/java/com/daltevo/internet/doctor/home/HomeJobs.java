package com.daltevo.internet.doctor.home;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.start.JobSteps;

import org.robolectric.Robolectric;

/** Shared steps of the home job tests: the seed's orders, the doctor's home, screens opened in turn. */
public abstract class HomeJobs extends JobSteps {
    static JSONObject order(String id) {
        for (Object o : BackEnd.section("home").getJSONArray("askOrders")) {
            if (id.equals(((JSONObject) o).getString("askOrderId"))) return (JSONObject) o;
        }
        return null;
    }

    /** The 首页 tab of the stored doctor's HomeActivity once the back end's data has arrived. */
    static MainActivity doctorHome() throws Exception {
        MainActivity m = tab(launched());
        await(() -> m.tv_name.getText().length() > 0);
        return m;
    }

    /** The screen `from` started next, created as the app would. */
    static <T extends Activity> T open(Class<T> screen, Activity from) throws InterruptedException {
        return Robolectric.buildActivity(screen, next(from)).setup().get();
    }
}
