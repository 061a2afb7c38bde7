/*
 * Drives the whole start through Robolectric. Each case launches AppActivity and points its
 * manifest meta-data at a local GameServer and an RSA key made for this run. It then calls jobs
 * through FYSDK.call as the script would, and reads the answers back from the lines the Cocos2d-x
 * bridge logs. The server answers on another thread, so await pumps the main looper until the
 * expected result or log line appears.
 */
package org.cocos2d.NewProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.iap.json.Iap;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.phoneu.gamesdk.model.FYSDK;
import com.selletia.sdk.impl.hw.IAPSupport;

import gameserver.GameServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/** The SDK layer's jobs, called as the game's script calls them, through the start. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * One server and one key pair are shared by all cases; port 0 lets the system pick a free
     * port, which is read back through getPort.
     */
    private static GameServer server;
    private static KeyPair keys;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start(0);
        // The private key signs purchases in sign and the public key goes into the meta-data, so
        // the SDK's check passes only for data signed here.
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void start() {
        // These fakes keep static state, so each case resets the paid purchase, the certification
        // state and the published update before the activity starts.
        Iap.setPaidPurchase(null, null);
        HuaweiGame.setPlayerCertification(-1);
        AppUpdateClient.publish(null);
        // setup runs create, start and resume, so onCreate and onResume have already reached the
        // SDK by the next line.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Edits the package info that the package manager hands out, so later meta-data reads see
        // these values.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        String url = "http://localhost:" + server.getPort();
        metaData.putString("PHONEU_STRONGAUTH_URL_KEY", url + "/login");
        metaData.putString("PAY_URL_KEY", url + "/huaweiAccessTokenOrder");
        metaData.putString("huawei.pay.public.key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
    }

    @Test
    public void startsTheSdkAndAnswersSdkInit() {
        assertTrue(logged("HiAnalytics", "analytics started"));
        FYSDK.call("sdkInit", "{}");
        assertEquals(0, result("sdkInit").getIntValue("code"));
    }

    @Test
    public void floatShownOnResumeAndHiddenOnPause() {
        // The float window was shown by the resume inside setup; pausing must hide it.
        assertTrue(logged("HuaweiGame", "float shown"));
        controller.pause();
        assertTrue(logged("HuaweiGame", "float hidden"));
    }

    @Test
    public void loginAnswersThePlayerAfterTheServerCheck() {
        FYSDK.call("gameLogin", "{}");
        // 8888 is the request code the sign-in screen is started with; signIn replays that
        // screen's result under the same code.
        assertEquals(8888, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A status of 0 with an openId passes sign-in, and the answer arrives only after the
        // server check, hence the await.
        signIn("{\"status\":{\"statusCode\":0},\"signInHuaweiId\":{\"openId\":\"p1\",\"displayName\":\"Tom\"}}");
        await(() -> result("gameLogin") != null);
        JSONObject result = result("gameLogin");
        assertEquals(0, result.getIntValue("code"));
        JSONObject player = result.getJSONObject("data");
        assertEquals("thirdLogin", player.getString("loginTypeTag"));
        assertEquals("Tom", player.getString("nickname"));
        assertEquals(10006, player.getIntValue("channelId"));
        assertEquals("p1", player.getString("userID"));
    }

    @Test
    public void loginFailuresAnswerAsTheCodeSays() {
        FYSDK.call("gameLogin", "{}");
        // A non-zero sign-in status comes back unchanged as the answer's code, e.g. 7021.
        signIn("{\"status\":{\"statusCode\":7021}}");
        assertEquals(7021, result("gameLogin").getIntValue("code"));
        // A cancelled result with no Intent answers with the fixed text asserted on the next line.
        activity.onActivityResult(8888, Activity.RESULT_CANCELED, null);
        assertEquals("取消登录", result("gameLogin").getString("data"));
        // Clearing the log means result and await see only the answers that come after this point,
        // not the earlier ones for the same key.
        ShadowLog.clear();
        // An empty openId must end in "login fail" even though the status is 0.
        signIn("{\"status\":{\"statusCode\":0},\"signInHuaweiId\":{\"openId\":\"\"}}");
        await(() -> result("gameLogin") != null);
        assertEquals("login fail", result("gameLogin").getString("data"));
    }

    @Test
    public void payIsConfirmedByTheServerThenConsumed() throws Exception {
        FYSDK.call("sdkInit", "{}");
        // The developerPayload o1 matches the orderNo that pay sends.
        String purchase = "{\"productId\":\"gem60\",\"purchaseToken\":\"t1\",\"developerPayload\":\"o1\"}";
        // The fake store returns this purchase, with a signature made by this run's private key.
        Iap.setPaidPurchase(purchase, sign(purchase));
        pay();
        // 3002 is the request code the pay screen is started with, and it is launched through an
        // IntentSender.
        assertEquals(3002, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        activity.onActivityResult(3002, Activity.RESULT_OK, new Intent());
        assertEquals("支付成功", result("shiharau").getString("data"));
        // Consuming happens only after the server confirms, on another thread, so the log line is
        // awaited.
        await(() -> logged("pu_huawei", "consumePurchase onSuccess"));
    }

    @Test
    public void payFailsOnABadSignatureAndCancels() throws Exception {
        FYSDK.call("sdkInit", "{}");
        // The signature here is over {} and not over the purchase text. With it no pay screen
        // starts, and an OK result still answers with the failure text.
        Iap.setPaidPurchase("{\"productId\":\"gem60\",\"purchaseToken\":\"t1\"}", sign("{}"));
        pay();
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        activity.onActivityResult(3002, Activity.RESULT_OK, new Intent());
        assertEquals("华为支付失败", result("shiharau").getString("data"));
        activity.onActivityResult(3002, Activity.RESULT_CANCELED, null);
        assertEquals("取消华为支付", result("shiharau").getString("data"));
    }

    @Test
    public void doCheckPassesAGoodSignatureOnly() throws Exception {
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        // The same signature must pass for the text it was made over and fail for any other text.
        assertTrue(IAPSupport.doCheck("{\"a\":1}", sign("{\"a\":1}"), key));
        assertFalse(IAPSupport.doCheck("{\"a\":2}", sign("{\"a\":1}"), key));
    }

    @Test
    public void sdkInitRestoresAnUnconsumedPurchase() throws Exception {
        // Leaves a paid purchase unconsumed; sdkInit alone must find it and consume it.
        String purchase = "{\"productId\":\"gem60\",\"purchaseToken\":\"t2\",\"developerPayload\":\"o2\"}";
        Iap.setPaidPurchase(purchase, sign(purchase));
        FYSDK.call("sdkInit", "{}");
        await(() -> logged("pu_huawei", "consumePurchase onSuccess"));
    }

    @Test
    public void updateInfoOpensTheUpdateDialog() {
        // An update whose version code is higher than the app's. The asserts show that a second
        // field of 1 makes the dialog non-cancelable, while 0 leaves it cancelable.
        AppUpdateClient.publish(new ApkUpgradeInfo(BuildConfig.VERSION_CODE + 1, 1));
        FYSDK.call("sdkInit", "{}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        AppUpdateClient.publish(new ApkUpgradeInfo(BuildConfig.VERSION_CODE + 1, 0));
        FYSDK.call("sdkInit", "{}");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }

    @Test
    public void certificationAnswersTheRealNameStatus() {
        // Certification 1 must answer code 1 with real name and age 18, and 0 must answer code 0
        // with real name and age 16. Neither call may open a screen.
        HuaweiGame.setPlayerCertification(1);
        FYSDK.call("certification", "{}");
        assertCertification(1, true, 18);
        HuaweiGame.setPlayerCertification(0);
        FYSDK.call("certification", "{}");
        assertCertification(0, true, 16);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unverifiedPlayerIsSentToTheRealNameScreenOnce() {
        FYSDK.call("gameLogin", "{}");
        // Drains the sign-in screen that gameLogin started, so the next check sees only what
        // certification starts.
        shadowOf(activity).getNextStartedActivity();
        FYSDK.call("certification", "{}");
        // With certification still at -1 from start, the answer is code 0, not real-name and age
        // 0. The real-name screen opens, and a second call must not open it again.
        assertCertification(0, false, 0);
        assertEquals(HuaweiGame.ACTION_CERTIFICATION, shadowOf(activity).getNextStartedActivity().getAction());
        FYSDK.call("certification", "{}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void certificationIntentOpensTheRealNameScreen() {
        FYSDK.call("certificationintent", "{}");
        assertEquals(HuaweiGame.ACTION_CERTIFICATION, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private void assertCertification(int code, boolean realName, int age) {
        JSONObject result = result("certification");
        assertEquals(code, result.getIntValue("code"));
        assertEquals(realName, result.getJSONObject("data").getBooleanValue("isRealName"));
        assertEquals(age, result.getJSONObject("data").getIntValue("age"));
    }

    private void pay() {
        JSONObject order = new JSONObject();
        // itemPrice is 6 and the item name is Base64 of UTF-8 text, while orderNo o1 matches the
        // payload of the purchase in the pay case.
        order.put("itemPrice", 6);
        order.put("orderNo", "o1");
        order.put("notifyUrl", "http://localhost:" + server.getPort() + "/puhuaWeiNotify");
        order.put("itemName", Base64.getEncoder().encodeToString("60钻石".getBytes(StandardCharsets.UTF_8)));
        FYSDK.call("shiharau", order.toJSONString());
    }

    /** Plays the sign-in screen: it returns the given result. */
    private void signIn(String signInResult) {
        // The sign-in result travels as JSON text in the HUAWEIID_SIGNIN_RESULT extra, under
        // request code 8888.
        activity.onActivityResult(8888, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", signInResult));
    }

    /** The last result that the script got for {@code key}, or null. */
    private static JSONObject result(String key) {
        // Each bridge call is logged as its script text, and the last one for the key wins, so a
        // later answer replaces an earlier one.
        JSONObject result = null;
        String call = "FYJavaJsBridge.onResult(" + JSON.toJSONString(key) + ",";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            if (item.msg.startsWith(call)) {
                // Cuts off the prefix and the closing parenthesis. For example,
                // FYJavaJsBridge.onResult("gameLogin","{\"code\":0}") leaves the quoted literal,
                // which JSON.parse turns back into {"code":0} for parseObject.
                result = JSON.parseObject((String) JSON.parse(item.msg.substring(call.length(), item.msg.length() - 1)));
            }
        }
        return result;
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** Runs the main looper until {@code done}, while the server answers on another thread. */
    private static void await(BooleanSupplier done) {
        // Runs at most 250 rounds of 20 ms looper time plus a 20 ms real sleep, about 10 s in all,
        // before the final assert fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                // The real sleep gives the server thread and the HttpReq worker thread time to
                // answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static String sign(String data) throws Exception {
        // Uses the same algorithm that IAPSupport.doCheck verifies with, so a signature made here
        // passes for unchanged text.
        Signature signature = Signature.getInstance("SHA256WithRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}
