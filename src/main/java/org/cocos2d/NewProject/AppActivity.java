/*
 * Launcher activity that builds the channel SDK in onCreate and registers the SDK and this
 * activity with FYSDK. It then forwards onCreate, onResume, onPause and onActivityResult to the
 * SDK, each with an argData string. FYSDK.init runs before sdk.onCreate, so FYSDK already holds
 * both objects when the channel SDK starts.
 */
package org.cocos2d.NewProject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.phoneu.gamesdk.model.FYSDK;
import com.phoneu.gamesdk.model.PhoneuSDK;
import com.selletia.sdk.impl.PhoneuSDKImpl;

/**
 * The launcher activity: sets up the SDK layer with the HUAWEI channel and forwards its lifecycle to it.
 */
public class AppActivity extends Activity {

    private PhoneuSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = new PhoneuSDKImpl();
        FYSDK.init(this, sdk);
        // The lifecycle hooks always get an empty argData.
        sdk.onCreate(this, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Packs both codes as JSON text, e.g. requestCode 8888 and resultCode -1 for an OK result;
        // the Intent is passed separately and may be null.
        JSONObject argData = new JSONObject();
        argData.put("requestCode", requestCode);
        argData.put("resultCode", resultCode);
        sdk.onActivityResult(this, argData.toJSONString(), data);
    }
}
