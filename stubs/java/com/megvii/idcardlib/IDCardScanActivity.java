// Stand-in for Megvii's IDCardScanActivity (com.megvii.idcardlib), the ID-card scanner. It is only opened
// after a licence is granted, which the stand-in licence manager never does; if opened, it cancels.
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

public class IDCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
