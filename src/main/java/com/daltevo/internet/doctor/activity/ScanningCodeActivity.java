/*
 * Starts CaptureActivity once and turns its answer into a result for the caller, then finishes.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yzq.zxinglibrary.android.CaptureActivity;

/**
 * 扫一扫：scans a QR code through zxing's CaptureActivity and answers its caller with the extras
 * result_type (1 decoded, 2 failed) and result_string (the decoded text).
 */
public class ScanningCodeActivity extends Activity {
    private static final int SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The savedInstanceState check stops a recreated activity from starting a second scan.
        if (savedInstanceState == null) startActivityForResult(new Intent(this, CaptureActivity.class), SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SCAN) return;
        if (resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("codedContent");
            Intent result = new Intent();
            // A scan that returns OK with an empty or null codedContent is reported as type 2 with
            // an empty string.
            result.putExtra("result_type", TextUtils.isEmpty(content) ? 2 : 1);
            result.putExtra("result_string", content == null ? "" : content);
            setResult(RESULT_OK, result);
        } else {
            // A cancelled scan, or one with no data, returns RESULT_CANCELED with no extras.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
