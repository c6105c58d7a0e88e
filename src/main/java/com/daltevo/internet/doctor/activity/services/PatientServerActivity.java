/*
 * Shows the patient hub: it sets a role-dependent title and routes taps on five rows to finish or
 * to another screen. The activity is its own click listener, and all taps go through onClickEvent,
 * which switches on the view id.
 */
package com.daltevo.internet.doctor.activity.services;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.center.MyCodeActivity;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

/**
 * 我的患者 / 患者管理: the patients hub, opening the patient list, the groups, the group message
 * and the invitation code.
 */
public class PatientServerActivity extends BaseActivity {
    @Override
    public void setContentLayout() {
        // initView finds its ids in this layout, so it must be set before initView runs.
        setContentView(R.layout.activity_patient_server);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("2".equals(SharedPrefHelper.getInstance(this).getIsRole()) ? "患者管理" : "我的患者");
        // findViewById returns null for an id missing from the layout, and the setOnClickListener
        // call would then throw.
        for (int id : new int[]{R.id.lin_back, R.id.lin_patients, R.id.lin_group, R.id.lin_amass, R.id.lin_code}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View v) {
        // Ids not listed below are ignored.
        int id = v.getId();
        if (id == R.id.lin_back) {
            finish();
        } else if (id == R.id.lin_patients) {
            // The extras mark this entrance as "1" and pass the list screen its title text.
            startActivity(new Intent(this, UserMangerListActivity.class).putExtra("entrance", "1").putExtra("titleStr", "患者列表"));
        } else if (id == R.id.lin_group) {
            startActivity(new Intent(this, GroupingActivity.class));
        } else if (id == R.id.lin_amass) {
            startActivity(new Intent(this, AmassActivity.class));
        } else if (id == R.id.lin_code) {
            startActivity(new Intent(this, MyCodeActivity.class));
        }
    }
}
