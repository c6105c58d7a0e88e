// Stand-in for Megvii's IDCardQualityLicenseManager (com.megvii.idcardquality). The licence check stays in
// force: no licence is ever held, so it refuses (0 = no valid licence).
package com.megvii.idcardquality;

import android.content.Context;

public class IDCardQualityLicenseManager {
    public IDCardQualityLicenseManager(Context context) {
    }

    public long checkCachedLicense() {
        return 0;
    }
}
