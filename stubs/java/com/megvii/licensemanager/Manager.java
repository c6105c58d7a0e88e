// Stand-in for Megvii's licence Manager (com.megvii.licensemanager). No licence server is reached and no
// licence is granted: the registered licence managers keep refusing.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.idcardquality.IDCardQualityLicenseManager;

public class Manager {
    public Manager(Context context) {
    }

    public void registerLicenseManager(IDCardQualityLicenseManager licenseManager) {
    }

    public void takeLicenseFromNetwork(String uuid) {
    }
}
