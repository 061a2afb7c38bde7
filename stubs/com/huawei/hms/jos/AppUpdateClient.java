package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for the app update client. The app market is this process: a run publishes the newest
 * version with {@link #publish}; the check offers it when it is newer than the installed one, and the
 * update dialog is a plain dialog that a forced update doesn't let the user close without updating.
 */
public class AppUpdateClient {

    public static final int HAS_UPGRADE_INFO = 7;
    public static final int NO_UPGRADE_INFO = 3;

    private static ApkUpgradeInfo published;

    AppUpdateClient() {
    }

    /** Publishes the newest version in the market; null publishes none. */
    public static void publish(ApkUpgradeInfo info) {
        published = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (published != null && published.getVersionCode_() > installed) {
                intent.putExtra("status", HAS_UPGRADE_INFO);
                intent.putExtra("updatesdk_update_info", published);
            } else {
                intent.putExtra("status", NO_UPGRADE_INFO);
            }
        } catch (PackageManager.NameNotFoundException e) {
            intent.putExtra("failcause", -1).putExtra("failreason", e.getMessage());
        }
        // The callback runs before checkAppUpdate returns, whereas HMS answers only after it has
        // queried the market.
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage("A new version (" + info.getVersionCode_() + ") is available.")
                .setCancelable(!forceUpdate)
                .setPositiveButton("Update", null);
        if (!forceUpdate) {
            dialog.setNegativeButton("Later", null);
        }
        dialog.show();
    }
}
