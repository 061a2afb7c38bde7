/*
 * Base type for a channel's SDK. The lifecycle hooks are empty defaults that a subclass may
 * override. Every job is abstract and has the (Activity, String, Callback) shape that FYSDK.call
 * looks up by reflection, so a job's method name is also the key its result is sent under.
 */
package com.phoneu.gamesdk.model;

import android.app.Activity;
import android.content.Intent;

/**
 * A channel's SDK: the activity's lifecycle is forwarded to it, and the game's script calls its jobs
 * through {@link FYSDK#call(String, String)}.
 */
public abstract class PhoneuSDK {

    public void onCreate(Activity activity, String argData) {
    }

    public void onResume(Activity activity, String argData) {
    }

    public void onPause(Activity activity, String argData) {
    }

    /**
     * AppActivity builds argData here as JSON carrying requestCode and resultCode; the Intent
     * comes from the platform and may be null.
     */
    public void onActivityResult(Activity activity, String argData, Intent data) {
    }

    /**
     * Renaming a job or changing its parameters breaks the script's calls to it, because the
     * lookup goes by exact name and exact signature.
     */
    public abstract void sdkInit(Activity activity, String argData, FYSDK.Callback callback);

    public abstract void gameLogin(Activity activity, String argData, FYSDK.Callback callBack);

    public abstract void accountLogout(Activity activity, String argData, FYSDK.Callback callBack);

    public abstract void shiharau(Activity activity, String argData, FYSDK.Callback callBack);

    public abstract void exit(Activity activity, String argData, FYSDK.Callback callBack);

    public abstract void sublogin(Activity activity, String argData, FYSDK.Callback callBack);

    public abstract void certification(Activity activity, String argData, FYSDK.Callback callBack);

    public abstract void certificationintent(Activity activity, String argData, FYSDK.Callback callBack);
}
