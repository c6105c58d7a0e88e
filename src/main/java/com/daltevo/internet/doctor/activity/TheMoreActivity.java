/*
 * Shows a picture in each of the six slots. A file picked locally and stored in
 * SetInfoActivity.map takes precedence over the server path from the login info. TYPES and IDS are
 * parallel arrays indexed by slot. The slot number is also the gallery request code, so each
 * result maps straight back to its type and view. integerList and SetInfoActivity.map are static
 * and keep their contents after this screen closes.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.LoginReInfoBeen;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质材料: the six qualification pictures of SetInfoActivity. A tap on a slot picks a picture from the
 * gallery into SetInfoActivity.map (upload type to file), which SetInfoActivity uploads on submission;
 * a long tap shows the slot's picture in DetaActivity. Leaving reports the change ("is").
 */
public class TheMoreActivity extends BaseActivity {
    /** One entry per slot picked here; SetInfoActivity adds the server's pictures to the count. */
    public static List<Integer> integerList = new ArrayList<>();
    /** OPT_authenticationImg types: 身份证正面, 身份证反面, 执业资格证, 工作证, 职称证, 医生执业证书. */
    private static final String[] TYPES = {"5", "6", "1", "2", "7", "4"};
    private static final int[] IDS = {R.id.iv_more_idcard, R.id.iv_more_idcard_back, R.id.iv_more_qualification,
            R.id.iv_more_jobcard, R.id.iv_more_title, R.id.iv_more_license};
    /**
     * server[i] holds the server path for slot i, in the same order as TYPES.
     */
    private final String[] server = new String[6];
    private boolean changed;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_the_more);
    }

    @Override
    public void dealLogicBeforeInitView() {
        LoginReInfoBeen b = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this);
        // The order matches TYPES: front of ID card, back of ID card, qualification, work card,
        // title, licence.
        String[] s = {b.getCertimg(), b.getCertreverseimg(), b.getRenzhengimg(), b.getJobCard(), b.getTitleimg(), b.getDoctorlicensedimg()};
        System.arraycopy(s, 0, server, 0, 6);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title_common)).setText("资质材料");
        findViewById(R.id.btn_back_common).setOnClickListener(this);
        for (int i = 0; i < 6; i++) {
            final int slot = i;
            ImageView iv = findViewById(IDS[i]);
            iv.setOnClickListener(this);
            iv.setOnLongClickListener(v -> show(slot));
            String path = SetInfoActivity.map.get(TYPES[i]);
            if (path != null) iv.setImageBitmap(BitmapUtil.getSmallBitmap(path));
            else if (server[i] != null && !server[i].isEmpty()) Glide.with(this).load("https://www.clinic.example/app/" + server[i]).into(iv);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    private boolean show(int slot) {
        String path = SetInfoActivity.map.get(TYPES[slot]);
        // Returns false, so the long tap is not consumed, when the slot has neither a local nor a
        // server picture.
        if (path == null && (server[slot] == null || server[slot].isEmpty())) return false;
        // "is" is "1" for a local file path and "0" for a server path.
        startActivity(new Intent(this, DetaActivity.class).putExtra("is", path != null ? "1" : "0")
                .putExtra("url", path != null ? path : server[slot]));
        return true;
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.btn_back_common) {
            finish();
            return;
        }
        for (int i = 0; i < 6; i++) {
            // The slot index becomes the request code. For example, tapping iv_more_title (slot 4)
            // requests code 4, and the result is stored under type "7".
            if (v.getId() == IDS[i]) startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes of 6 and above don't belong to this screen and are ignored.
        if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode >= 6) return;
        String path = BitmapUtil.getRealFilePath(this, data.getData());
        if (path == null) return;
        SetInfoActivity.map.put(TYPES[requestCode], path);
        // Each slot is added to integerList at most once, so picking the same slot twice counts
        // once.
        if (!integerList.contains(requestCode)) integerList.add(requestCode);
        // Only the latest pick is stored here, whichever slot it was for.
        SharedPrefHelper.getInstance(this).setQualificationPhoto(path);
        SharedPrefHelper.getInstance(this).setMyIs("1");
        ((ImageView) findViewById(IDS[requestCode])).setImageBitmap(BitmapUtil.getSmallBitmap(path));
        changed = true;
    }

    @Override
    public void finish() {
        // The result and the broadcast are sent only after a pick succeeded on this screen, and
        // both go out before super.finish. Leaving without a change sends nothing.
        if (changed) {
            setResult(RESULT_OK, new Intent().putExtra("is", true));
            sendBroadcast(new Intent(SetInfoActivity.flag).putExtra("is", true));
        }
        super.finish();
    }
}
