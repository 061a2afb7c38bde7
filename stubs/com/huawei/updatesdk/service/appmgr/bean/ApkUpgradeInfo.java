package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for the update SDK's upgrade info: the offered version and whether the update is forced.
 */
public class ApkUpgradeInfo implements Serializable {

    private final int versionCode_;
    /** 0: not forced, 1: forced. */
    private final int isCompulsoryUpdate_;

    public ApkUpgradeInfo(int versionCode, int isCompulsoryUpdate) {
        this.versionCode_ = versionCode;
        this.isCompulsoryUpdate_ = isCompulsoryUpdate;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    public int getIsCompulsoryUpdate_() {
        return isCompulsoryUpdate_;
    }
}
