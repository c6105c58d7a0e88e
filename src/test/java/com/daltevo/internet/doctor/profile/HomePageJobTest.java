package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.IntroductionActivity;
import com.daltevo.internet.doctor.activity.center.MyHomePageActivity2;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 39: the assistant edits the introduction and sees it on the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobTest extends ProfileJobs {
    @Test
    public void editedIntroductionShowsOnTheHomePage() throws Exception {
        loggedIn("10003", "2");
        PersonalcenterActivity me = Robolectric.buildActivity(PersonalcenterActivity.class).setup().get();
        click(me.findViewById(R.id.lin_home));
        Intent i = next(me);
        ActivityController<MyHomePageActivity2> home = Robolectric.buildActivity(MyHomePageActivity2.class, i).setup();
        MyHomePageActivity2 page = home.get();
        await(() -> "从事健康管理工作五年".contentEquals(page.tv_grjj.getText()));

        click(page.rel_grjj);
        IntroductionActivity intro = open(next(page));
        assertEquals("个人简介", intro.title.getText().toString());
        intro.et_feed.setText("擅长糖尿病人的随访管理");
        click(intro.tv_sure);
        await(intro::isFinishing);

        home.pause().resume();
        await(() -> "擅长糖尿病人的随访管理".contentEquals(page.tv_grjj.getText()));
        assertEquals("擅长糖尿病人的随访管理", page.tv_grjj.getText().toString());
    }
}
