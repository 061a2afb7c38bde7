/*
 * Connects a game's generic SDK calls to Huawei Mobile Services: sign-in, real-name and age
 * checks, in-app payment at a given price, server-side order confirmation, update prompts, and
 * showing or hiding the floating button. Login opens a Huawei activity. Its result comes back
 * through onActivityResult, which fetches the current player, posts a signed payload to the game
 * server and only then answers the stored login callback. Payment stores the order in static
 * fields, requests a buy intent, checks its signature, opens checkout, and on the result confirms
 * the order with the notify URL before consuming the purchase. At init, purchases returned by
 * getPurchases go through the same confirmation path. The callbacks and order fields are static,
 * so only one login and one payment are tracked at a time.
 */
package com.selletia.sdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.auth.api.signin.HuaweiIdSignInClient;
import com.huawei.hms.auth.api.signin.HuaweiIdSignInResult;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.Player;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.iap.ConsumePurchaseReq;
import com.huawei.hms.support.api.entity.iap.GetPurchaseReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.iap.BuyResultInfo;
import com.huawei.hms.support.api.iap.ConsumePurchaseResult;
import com.huawei.hms.support.api.iap.GetBuyIntentResult;
import com.huawei.hms.support.api.iap.GetPurchasesResult;
import com.huawei.hms.support.api.iap.json.Iap;
import com.huawei.hms.support.api.iap.json.IapApiException;
import com.huawei.hms.support.api.iap.json.IapClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.phoneu.gamesdk.bridge.FYJavaJsBridge;
import com.phoneu.gamesdk.constants.ParamKey;
import com.phoneu.gamesdk.model.FYSDK;
import com.phoneu.gamesdk.model.PhoneuSDK;
import com.phoneu.gamesdk.model.ResultBase;
import com.phoneu.gamesdk.util.HttpReq;
import com.phoneu.gamesdk.util.HttpReqWrapper;
import com.phoneu.gamesdk.util.HttpUtil;
import com.phoneu.gamesdk.util.PUHWDeviceUtils;
import com.selletia.sdk.impl.config.Order;
import com.selletia.sdk.impl.hw.ConnectClientSupport;
import com.selletia.sdk.impl.hw.IAPSupport;
import com.selletia.sdk.impl.hw.IHideFloatConnectCallBack;
import com.selletia.sdk.impl.hw.IShowFloatConnectCallBack;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Subclass of PhoneuSDK whose overridden lifecycle and SDK methods are driven by the host; results
 * return either through the FYSDK.Callback passed in or, for certification, through
 * FYJavaJsBridge.
 */
public class PhoneuSDKImpl extends PhoneuSDK {

    private static final String TAG = "pu_huawei";

    private static final int SIGN_IN_INTENT = 3000;
    /**
     * Request codes that onActivityResult matches on. LOGIN_IN_INTENT marks the sign-in screen,
     * PAY_PROTOCOL_INTENT the resolution started by dealIAPFailed, and PAY_INTENT the checkout
     * screen launched by dealSuccess.
     */
    private static final int LOGIN_IN_INTENT = 8888;
    private static final int PAY_PROTOCOL_INTENT = 3001;
    private static final int PAY_INTENT = 3002;
    /**
     * Set from a successful sign-in and set back to null on every failed one.
     * getUserInfoFromServer hands it to Games.getPlayersClient, so it must be set before that
     * call.
     */
    private SignInHuaweiId huaweiIdInfo;

    /**
     * Replaced on each gameLogin and answered later from the sign-in result, the server check or a
     * player-fetch failure. gameLogin must therefore run before any login result arrives.
     */
    private static FYSDK.Callback loginCallBack;
    /**
     * Set by shiharau. Every payment outcome that handlePayResult or dealIAPFailed reports goes
     * through it.
     */
    private static FYSDK.Callback payCallBack;
    //华为支付公钥，从应用的 meta-data 读取
    private static  String PAY_PUBLIC_KEY = "";
    /**
     * Attempt counter for getStatus. It is reset to 0 before a confirmation run, incremented on
     * each attempt, and stops posting once it passes 3.
     */
    private static  int orderConfirmNum = 0;
    /**
     * Fallback for int extras missing from the update intent, so an absent status or failcause is
     * logged as -1000.
     */
    private static final int    DEFAULT_VALUE           = -1000;

    /**
     * Order fields are static so that onActivityResult can rebuild the same buy request after
     * PAY_PROTOCOL_INTENT, and handlePayResult can confirm with orderNo and notifyUrl long after
     * shiharau has returned.
     */
    private static float itemPrice = 0;
    private static String itemName = "";
    private static String orderNo = "";
    private static String notifyUrl = "";
    /**
     * Collects orders from every page getHistory fetches. Once the last page arrives, each
     * collected order is sent through getStatus.
     */
    private static  List<Order> historyOrder = new ArrayList<>();

    private String APP_ID;

    /**
     * gameLogin sets this to true. The certification callbacks open the real-name screen only
     * while it is true and clear it right after, so that screen opens at most once per login.
     */
    private static boolean isLogin = true;
    @Override
    public void onCreate(Activity activity, String argData) {
        super.onCreate(activity, argData);

        // Turns on HiAnalytics logging and creates the analytics instance for this activity when
        // it is created.
        HiAnalyticsTools.enableLog();
        HiAnalytics.getInstance(activity);

    }

    //sdk初始化SDK
    @Override
    public void sdkInit(Activity activity, String argData, FYSDK.Callback callback) {
        // The key read from manifest meta-data is what IAPSupport.doCheck verifies payment
        // signatures against, so sdkInit must run before any payment.
        PAY_PUBLIC_KEY  =  PUHWDeviceUtils.getMetaData(activity,"huawei.pay.public.key");

        JosAppsClient appsClient = JosApps.getJosAppsClient(activity, null);
        // Initialises the JOS apps client before the game services below are used.
        appsClient.init();
        Log.i(TAG, "初始化成功 | init success");

        // An empty continuation token asks for the first page of purchases. getHistory then calls
        // itself with each token it gets back. It runs asynchronously, so the init result below
        // does not wait for it.
        getHistory(activity,"");
        checkUpdate(activity);

        // Success is reported at once, whatever getHistory and checkUpdate later return.
        callback.onResult(new ResultBase(0, "SDK INIT 成功"));
    }

    //华为登入
    @Override
    public void gameLogin(Activity activity, String argData, FYSDK.Callback callBack) {
        Log.i(TAG, "huawei login start, argData = " + argData);
        // Re-arms the one-time real-name screen for the next certification call.
        isLogin=true;
        loginCallBack = callBack;

        HuaweiIdSignInClient client = HuaweiIdSignIn.getClient(
                activity, HuaweiIdSignInOptions.DEFAULT_GAMES_SIGN_IN
        );
        // The answer comes only from onActivityResult with LOGIN_IN_INTENT; nothing is reported
        // from here.
        activity.startActivityForResult(client.getSignInIntent(), LOGIN_IN_INTENT);
    }
    //登出
    @Override
    public void accountLogout(Activity activity, String argData, FYSDK.Callback callBack){
    }

    //华为支付SDK
    @Override
    public void shiharau(Activity activity, String argData, FYSDK.Callback callBack) {
        // Stored before parsing. If parsing throws, the catch below only logs, and payCallBack is
        // not answered.
        payCallBack = callBack;
        Log.w(TAG,"pay: argData->"+argData);
        try {
            // argData must be JSON with itemPrice (in yuan), orderNo, notifyUrl and a
            // Base64-encoded itemName.
            JSONObject job = JSON.parseObject(argData);

            itemPrice = job.getFloat("itemPrice"); // 单价,单位是元
            orderNo = job.getString("orderNo"); // 订单号
            notifyUrl = job.getString("notifyUrl");// 服务端通知url
            // Swaps the path segment so confirmation posts go to the huaweiAccessTokenOrder
            // endpoint. A URL without puhuaWeiNotify is left as it is, and a missing notifyUrl
            // throws here and is caught below.
            notifyUrl = notifyUrl.replace("puhuaWeiNotify","huaweiAccessTokenOrder");
            // itemName arrives Base64-encoded without line wraps and is turned back into text with
            // the platform default charset.
            itemName = new String(Base64.decode(job.getString("itemName").getBytes(), Base64.NO_WRAP));

            Log.w(TAG,"productName==>" + itemName + "orderNo==>"+orderNo+itemName+"notifyUrl==>"+notifyUrl);
            // The int cast keeps only the whole part, and two zeros are appended. For example,
            // itemPrice 12.0 gives "12" and then "1200", the cash string passed to IAPSupport.
            String price = String.valueOf((int)itemPrice).concat("00");
            getBuyIntentWithPrice(activity, itemName,price,orderNo);

        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG,"Exception==>" + e.getMessage());
        }
    }
    //退出SDK
    @Override
    public void exit(Activity activity, String argData, FYSDK.Callback callBack){

    }
    @Override
    public void sublogin(Activity activity, String argData, FYSDK.Callback callBack) {
    }
    //游戏防沉迷使用第一个
    @Override
    public void certification(final Activity activity, final String argData, final FYSDK.Callback callBack) {
        Log.w(TAG,"certification" + argData);
        // ConnectClientSupport supplies a connected HuaweiApiClient asynchronously. A null client
        // ends the call with nothing sent to JS.
        ConnectClientSupport.get().connect(activity, new ConnectClientSupport.IConnectCallBack() {
            @Override
            public void onResult(HuaweiApiClient apiClient) {
                if (apiClient != null) {
                    // The certification info arrives in the callback below. Results go to JS
                    // through FYJavaJsBridge under ParamKey.CERTIFICATION, not through callBack.
                    PendingResult<PlayerCertificationInfo> pendingRst = HuaweiGame.HuaweiGameApi.getPlayerCertificationInfo(apiClient);
                    pendingRst.setResultCallback(new ResultCallback<PlayerCertificationInfo>() {
                        @Override
                        public void onResult(PlayerCertificationInfo result) {
                            // A null result or null status sends nothing to JS.
                            if (result != null && result.getStatus() != null) {
                                Status status = result.getStatus();
                                int rstCode = status.getStatusCode();
                                if (rstCode == 0) {
                                    // With status 0, hasAdault decides the reply. -1 gives
                                    // isRealName false, age 0 and ResultBase code 0. 0 gives
                                    // isRealName true, age 16 and code 0. 1 gives isRealName true,
                                    // age 18 and code 1. Any other value sends nothing.
                                    int adultState = result.hasAdault();
                                    if(adultState==-1){
                                        // Opens the real-name screen only on the first such result
                                        // after gameLogin, then clears the flag. The JS reply
                                        // below is sent every time.
                                        if(isLogin) {
                                            certificationintent(activity, argData, callBack);
                                            isLogin = false;
                                        }
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("isRealName",false);//isRealName:是否实名制
                                        jsonObject.put("result",0);
                                        jsonObject.put("age",0);
                                        jsonObject.put("isCanVerify",true);
                                        jsonObject.put("isCanNotice",true);
                                        jsonObject.put("notProvideAge",true);
                                        Log.e(TAG+"certification1",jsonObject.toJSONString());
                                        FYJavaJsBridge.callJs(ParamKey.CERTIFICATION, FYJavaJsBridge.buildResult(new ResultBase(0,jsonObject)));
                                    }else if(adultState==0){
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("isRealName",true);//isRealName:是否实名制
                                        jsonObject.put("result",0);
                                        jsonObject.put("age",16);
                                        jsonObject.put("isCanVerify",true);
                                        jsonObject.put("isCanNotice",true);
                                        jsonObject.put("notProvideAge",true);
                                        Log.e(TAG+"certification2",jsonObject.toJSONString());
                                        FYJavaJsBridge.callJs(ParamKey.CERTIFICATION, FYJavaJsBridge.buildResult(new ResultBase(0,jsonObject)));
                                    }else if(adultState==1){
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("isRealName",true);//isRealName:是否实名制
                                        jsonObject.put("result",0);
                                        jsonObject.put("age",18);
                                        jsonObject.put("isCanVerify",true);
                                        jsonObject.put("isCanNotice",true);
                                        jsonObject.put("notProvideAge",true);
                                        Log.e(TAG+"certification3",jsonObject.toJSONString());
                                        // Only this branch and the non-zero-status branch use
                                        // ResultBase code 1.
                                        FYJavaJsBridge.callJs(ParamKey.CERTIFICATION, FYJavaJsBridge.buildResult(new ResultBase(1,jsonObject)));
                                    }
                                } else  {
                                    // A non-zero status is handled like the -1 case, including the
                                    // one-time real-name screen, but reports code 1 instead of 0.
                                    if(isLogin) {
                                        certificationintent(activity, argData, callBack);
                                        isLogin = false;
                                    }
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("isRealName",false);//isRealName:是否实名制
                                    jsonObject.put("result",0);
                                    jsonObject.put("age",0);
                                    jsonObject.put("isCanVerify",true);
                                    jsonObject.put("isCanNotice",true);
                                    jsonObject.put("notProvideAge",true);
                                    Log.e(TAG+"certification4",jsonObject.toJSONString());
                                    FYJavaJsBridge.callJs(ParamKey.CERTIFICATION, FYJavaJsBridge.buildResult(new ResultBase(1,jsonObject)));
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    //游戏防沉迷使用第二个
    @Override
    public void certificationintent(final Activity activity, String argData, FYSDK.Callback callBack) {
        Log.w(TAG,"certificationintent");
        // Reaches the same connected client as certification and asks for the real-name intent
        // instead of the info. callBack is never called in this method.
        ConnectClientSupport.get().connect(activity,new ConnectClientSupport.IConnectCallBack() {
             @Override
             public void onResult(HuaweiApiClient apiClient) {
               if (apiClient != null) {
                  PendingResult<CertificateIntentResult> pendingRst =
                  HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(apiClient);
                  pendingRst.setResultCallback(new ResultCallback<CertificateIntentResult>() {
                   @Override
                   public void onResult(CertificateIntentResult result) {
                     if (result != null&&result.getStatus()!=null) {
                        // status code 0 表示获取实名认证页面成功，其它失败
                        int rstCode = result.getStatus().getStatusCode();
                        // Only status 0 with a non-null intent opens the screen. It uses
                        // startActivity, not a result request, so onActivityResult gets nothing
                        // from it.
                        if(rstCode == 0) {
                           // 获取实名认证Intent
                              Log.e(TAG, "result:" + rstCode);
                              Intent intent = result.getCertificationIntent();
                              if (intent != null) {
                                 activity.startActivity(intent);
                              }
                        } else if (rstCode == 7001) {
                              Log.e(TAG, "result:" + rstCode);
                        }else if (rstCode == 7006) {
                              Log.e(TAG, "result:" + rstCode);
                        } else if (rstCode == 7016) {
                              Log.e(TAG, "result:" + rstCode);
                        } else  {
                              Log.e(TAG, "result:" + rstCode);
                        }
                       }else {
                             Log.e(TAG, "result is null");
                       }
                     }
                   });
               }
           }
       });
    }
    @Override
    public void onActivityResult(Activity activity, String argData, final Intent data) {
        super.onActivityResult(activity, argData, data);
        // Any exception while dispatching is only printed. In that case neither loginCallBack nor
        // payCallBack is answered.
        try{
            // requestCode and resultCode come in the argData JSON, and the Intent comes
            // separately. resultCode is only logged, and the branches below use requestCode alone.
            JSONObject job = JSON.parseObject(argData);
            final int requestCode = job.getIntValue("requestCode");
            final int resultCode = job.getIntValue("resultCode");
            Log.i(TAG, "common sdk onActivityResult requestCode= " + requestCode);
            Log.i(TAG, "common sdk onActivityResult resultCode= " + resultCode);

            if (LOGIN_IN_INTENT == requestCode) {
                Task<SignInHuaweiId> signInHuaweiIdTask = HuaweiIdSignIn.getSignedInAccountFromIntent(data);
                // On success the id is stored first, because getUserInfoFromServer builds its
                // PlayersClient from it. The login callback is answered later, from the server
                // check.
                if (signInHuaweiIdTask.isSuccessful()) {
                    // The sign-in is successful, and the user's HUAWEI ID information is obtained.
                    setHuaweiIdInfo(signInHuaweiIdTask.getResult());

                    getUserInfoFromServer(activity);
                    Log.i(TAG, "sign in success, user info: " + signInHuaweiIdTask.getResult().toString());
                } else {
                    Log.e(TAG, "sign in failed, status: " + ((ApiException) signInHuaweiIdTask.getException()).getStatusCode());
                    // The status code picks the reply. 7021 is reported with code 7021 and the
                    // "未实名认证" text, 7004 with code 1 and the "取消登录" text, and all others with code
                    // 1 "login fail". Each path clears huaweiIdInfo.
                    if (7021 == ((ApiException) signInHuaweiIdTask.getException()).getStatusCode()){
                        huaweiIdInfo = null;
                        loginCallBack.onResult(new ResultBase(7021, "未实名认证"));
                    }else if(7004 == ((ApiException) signInHuaweiIdTask.getException()).getStatusCode()){
                        huaweiIdInfo = null;
                        loginCallBack.onResult(new ResultBase(1, "取消登录"));
                    }else{
                        huaweiIdInfo = null;
                        loginCallBack.onResult(new ResultBase(1, "login fail"));
                    }
                }
            } else if (PAY_PROTOCOL_INTENT== requestCode) {
                // Rebuilds the same buy request from the static order fields, whatever the
                // resultCode of the resolution screen was.
                String price = String.valueOf((int)itemPrice).concat("00");
                getBuyIntentWithPrice(activity, itemName,price,orderNo);
            } else if (PAY_INTENT == requestCode) {
                // Reads the checkout result from the returned Intent.
                handlePayResult(activity,data);
            }else {
                Log.w(TAG,"unknown requestCode in onActivityResult");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void getUserInfoFromServer(final Activity activity) {

        // The check URL comes from manifest meta-data under PHONEU_STRONGAUTH_URL_KEY.
        String url = PUHWDeviceUtils.getMetaData(activity,"PHONEU_STRONGAUTH_URL_KEY");
        Log.i(TAG, "url: " + url);

        // 获取userId
        PlayersClient  playersClient = Games.getPlayersClient(
                activity,getHuaweiIdInfo());
        Task<Player> playerTask = playersClient.getCurrentPlayer();
        playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(final Player player) {
                Log.i(TAG,"getPlayerInfo Success, player info: " + player.toString());
                // Strips the prefix from the meta-data value. For example, "appid=123" becomes
                // "123".
                String appId =
                        PUHWDeviceUtils.getMetaData(activity, "com.huawei.hms.client.appid").replace("appid=","");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appId", appId);

                // The signed timestamp, player id, level and player signature are sent to the
                // server's huaweiCheck service together with the appId.
                jsonObject.put("ts", player.getSignTs());
                jsonObject.put("playerId", player.getPlayerId());

                jsonObject.put("playerLevel", player.getLevelInfo().getCurrentLevel().getLevelNumber());
                jsonObject.put("playerSSign", player.getPlayerSign());
                Map<String, String> params = new HashMap<>();
                params.put("service", "huaweiCheck");
                try {
                    // The whole JSON goes URL-encoded in one dataInfo field. Java always supports
                    // UTF-8, so the catch below does not fire in practice.
                    params.put("dataInfo", URLEncoder.encode(jsonObject.toJSONString(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "getUserInfoFromServer jo= " + jsonObject.toString());
                HttpReqWrapper.getInstance().httpPostRequest(activity, url, params, new HttpReq.Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        Log.w(TAG, "服务端返回所有数据---->" + result);
                        try {
                            JSONObject object = JSONObject.parseObject(result);
                            // A reply without "code" makes getInteger return null, and unboxing it
                            // throws. The catch below then reports "login fail".
                            int code = object.getInteger("code");
                            if (code == 0) { // 成功

                                // On code 0 the login result is built from the Player, with a
                                // fixed channelId of 10006. The parsed server data is not read
                                // further.
                                String data = object.getString("data");
                                JSONObject resultSon = JSONObject.parseObject(data);
                                JSONObject obj = new JSONObject();
                                obj.put("loginTypeTag", "thirdLogin");
                                obj.put("nickname", player.getDisplayName());
                                obj.put("channelId", 10006);
                                obj.put("userID", player.getPlayerId());

                                loginCallBack.onResult(new ResultBase(0, obj));
                            } else {
                                Log.w(TAG, "服务器获取数据失败---->" + result);
                                loginCallBack.onResult(new ResultBase(1, "login fail"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loginCallBack.onResult(new ResultBase(1, "login fail"));
                            Log.w(TAG, "error==>" + e.toString());
                        }
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        // A transport failure is reported to the game as a plain login failure.
                        loginCallBack.onResult(new ResultBase(1, "login fail"));

                    }
                }, true);
            }
        }).addOnFailureListener(new OnFailureListener() {
            // 获取玩家信息失败
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures are logged and answered. Any other exception leaves
                // the login unanswered.
                if (e instanceof ApiException) {
                    Log.e(TAG,"getPlayerInfo failed, status: " + ((ApiException)e).getStatusCode());
                    loginCallBack.onResult(new ResultBase(1, "login fail"));
                }
            }
        });
    }

    /**
     * cash is the string built in shiharau, and orderNo goes into the request that IAPSupport
     * creates. Success continues in dealSuccess and IAP failures in dealIAPFailed; other exception
     * types are ignored.
     */
    private void getBuyIntentWithPrice(final Activity activity, String itemName, String cash, String orderNo ){

        IapClient iapClient = Iap.getIapClient(activity);
        Task<GetBuyIntentResult> task = iapClient.getBuyIntentWithPrice(
                IAPSupport.createGetBuyIntentWithPriceReq(itemName, cash, orderNo));
        task.addOnSuccessListener(new OnSuccessListener<GetBuyIntentResult>() {
            @Override
            public void onSuccess(GetBuyIntentResult result) {
                dealSuccess(result,activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    int statusCode = ((IapApiException) e).getStatusCode();
                    Log.w(TAG,"error==>"+e.toString());
                    Log.w(TAG,"error==>"+statusCode);
                    Log.w(TAG,"error==>"+((ApiException) e).getStatusMessage());
                    dealIAPFailed(activity,statusCode,((IapApiException) e).getStatus());
                }
            }
        });
    }
    /**
     * Status 60055 opens the status's resolution under PAY_PROTOCOL_INTENT, after which
     * onActivityResult sends the same order again. Every other code is reported to payCallBack
     * with code 1.
     */
    public void dealIAPFailed(Activity activity, int statusCode, Status status) {
        if (statusCode == 60055) {
            startActivityForResult(activity,status, PAY_PROTOCOL_INTENT);
        } else {
            Log.e(TAG, "getBuyIntentWithPrice failed");
            payCallBack.onResult(new ResultBase(1, "fia;"));
        }
    }

    /**
     * Each early return below leaves payCallBack unanswered. Checkout opens only when a resolution
     * exists and the payment data and signature are both present and verified against
     * PAY_PUBLIC_KEY.
     */
    public void dealSuccess(GetBuyIntentResult result,Activity activity) {
        if (result == null) {
            Log.e(TAG, "dealSuccess, result is null");
            return;
        }

        Status status = result.getStatus();
        if (status.getResolution() == null) {
            Log.e(TAG, "intent is null");
            return;
        } else {
            Log.e(TAG, "paymentData" + result.getPaymentData());
            Log.e(TAG, "paymentSignature" + result.getPaymentSignature());
            if (result.getPaymentSignature() == null || result.getPaymentData() == null) {
                return;
            }
            // Checks the returned payment data against its signature before the checkout screen is
            // shown.
            boolean success = IAPSupport.doCheck(
                    result.getPaymentData(), result.getPaymentSignature(), PAY_PUBLIC_KEY);

            if (success) {
                // The checkout result returns to onActivityResult as PAY_INTENT and goes on to
                // handlePayResult.
                startActivityForResult(activity,status, PAY_INTENT);
            } else {
                Log.e(TAG, "check sign failed");
            }
        }
    }
    /**
     * Opens the status's resolution for the given request code. If there is no resolution, or
     * sending the intent fails, it only logs and no result will arrive.
     */
    private void startActivityForResult(Activity activity,Status status, int reqCode) {
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, reqCode);
            } catch (IntentSender.SendIntentException exp) {
                Log.e(TAG, exp.getMessage());
            }
        } else {
            Log.e(TAG, "intent is null");
        }
    }
    /**
     * 處理支付結果
     * @param activity
     * @param data
     */
    private void handlePayResult(Activity activity, Intent data) {
        // A null BuyResultInfo is reported as a failed payment.
        BuyResultInfo buyResultInfo =
                Iap.getIapClient(activity).getBuyResultInfoFromIntent(data);

        if (buyResultInfo != null) {
            int iapRtnCode = buyResultInfo.getReturnCode();
            Log.e(TAG, "iapRtnCode:" + iapRtnCode);
            if (buyResultInfo.getReturnCode() == 0) {
                //The payment is successful
                String inAppPurchaseData = buyResultInfo.getInAppPurchaseData();
                String inAppDataSignature = buyResultInfo.getInAppDataSignature();
                // Return code 0 still counts as failure unless the purchase data and signature are
                // present and pass doCheck with PAY_PUBLIC_KEY.
                if (inAppPurchaseData == null || inAppDataSignature == null
                        || !IAPSupport.doCheck(inAppPurchaseData, inAppDataSignature, PAY_PUBLIC_KEY)) {
                    Log.e(TAG, "check sign failed");
                    payCallBack.onResult(new ResultBase(1, "华为支付失败"));
                    return;
                }
                try {
                    // productId and purchaseToken come from the verified purchase JSON. The
                    // counter is reset so this order gets three confirmation attempts.
                    JSONObject jsonObject = JSON.parseObject(buyResultInfo.getInAppPurchaseData());
                    String productId = jsonObject.getString("productId");
                    String purchaseToken = jsonObject.getString("purchaseToken");
                    orderConfirmNum = 0;
                    getStatus(activity,orderNo,notifyUrl,productId,purchaseToken);
                } catch (Exception e) {
                    Log.e(TAG, "handlePayResult:e ==" + e.toString());
                }
                // Success is reported as soon as confirmation has started, without waiting for the
                // server. It is also reported when parsing above threw, since that catch only
                // logs.
                payCallBack.onResult(new ResultBase(0, "支付成功"));

            } else if (buyResultInfo.getReturnCode() == 60000) {
                // User cancels payment
                payCallBack.onResult(new ResultBase(1, "取消华为支付"));
            } else {
                // The payment fails or an exception occurs during payment.
                payCallBack.onResult(new ResultBase(1, "华为支付失败"));
            }
        } else {
            Log.e(TAG, "iap failed");
            payCallBack.onResult(new ResultBase(1, "华为支付失败"));
        }
    }
    /**
     * Each call uses one attempt. With failures on attempts 1, 2 and 3, the next call sees 4 and
     * stops without posting or reporting anything.
     */
    private void  getStatus(final Activity activity, final String orderNo, final String notifyUrl, final String productId, final String purchaseToken){
        Log.e(TAG, "getStatus:productId ==" + productId + "orderNo ==" + orderNo + "notifyUrl ==" + notifyUrl);
        orderConfirmNum++;
        if (orderConfirmNum<=3) {
            Log.e(TAG, "getStatus:orderConfirmNum == " + orderConfirmNum);
            HashMap<String, String> params = new HashMap<>();
            params.put("productId", productId);
            params.put("purchaseToken", purchaseToken);
            params.put("orderNo", orderNo);
            // Posts productId, purchaseToken and orderNo to the notify URL. The purchase is
            // consumed only when the HTTP code and the body's "code" are both 0.
            HttpUtil.post(notifyUrl, params, new HttpUtil.Callback() {
                @Override
                public void onResult(int code, String msg) {
                    Log.e(TAG, "getStatus:code ==" + code + "msg ==" + msg);
                    if (code == 0) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(msg);
                            int msgCode = jsonObject.getIntValue("code");
                            if (msgCode == 0) {
                                consumePurchase(activity, purchaseToken,orderNo);
                            } else {
                                // A non-zero body code tries again through the same counter. A
                                // body that cannot be parsed is only logged and not retried.
                                getStatus(activity, orderNo, notifyUrl, productId, purchaseToken);
                            }
                        } catch (Exception e){
                            Log.e(TAG, "getStatus:e ==" + e.toString());
                        }
                    } else {
                        getStatus(activity, orderNo, notifyUrl, productId, purchaseToken);
                    }
                }
            });
        }
    }

    /**
     * 消耗華為商品
     * @param activity
     * @param purchaseToken
     */
    private void consumePurchase(Activity activity,String purchaseToken,String orderNo) {
        Log.e(TAG, "consumePurchase:orderNo == "+ orderNo );
        // The purchase token selects what to consume, and the order number goes in as
        // developerChallenge. The outcome is only logged, not reported to the game.
        ConsumePurchaseReq consumePurchaseReq = new ConsumePurchaseReq();
        consumePurchaseReq.purchaseToken = purchaseToken;
        consumePurchaseReq.developerChallenge = orderNo;
        Task<ConsumePurchaseResult> task = Iap.getIapClient(activity).consumePurchase(consumePurchaseReq);

        task.addOnSuccessListener(new OnSuccessListener<ConsumePurchaseResult>() {
            @Override
            public void onSuccess(ConsumePurchaseResult consumePurchaseResult) {
                //consume success
                Log.e(TAG, "consumePurchase onSuccess!!!");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode=apiException.getStatusCode();
                    Log.e(TAG, "status ==" + status + "returnCode == " + returnCode);
                } else {
                    //other external error
                    Log.e(TAG, "e ==" + e.toString());
                }
            }
        });
    }


    /**
     * Returns the id stored from the last successful sign-in, or null after a failed one.
     */
    public SignInHuaweiId getHuaweiIdInfo() {
        return huaweiIdInfo;
    }
    public void setHuaweiIdInfo(SignInHuaweiId huaweiIdInfo) {
        this.huaweiIdInfo = huaweiIdInfo;
    }


    /**
     * Parses the HUAWEIID_SIGNIN_RESULT extra. A non-zero status or a JSON error clears
     * huaweiIdInfo and answers loginCallBack with code 1. A success status, or a missing or empty
     * extra, reports nothing.
     */
    private void handleSignInResult(Intent data) {
        if (data == null) {
            Log.e(TAG, "signIn intent is null");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.e(TAG, "signIn result is empty");
            return;
        }

        try {
            HuaweiIdSignInResult signInResult = new HuaweiIdSignInResult().fromJson(jsonSignInResult);
            if (signInResult.getStatus().getStatusCode() != 0) {
                Log.e(TAG, "signIn failed: " + signInResult.getStatus().getStatusCode());
                huaweiIdInfo = null;
                loginCallBack.onResult(new ResultBase(1, signInResult.getStatus().getStatusCode()));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to convert json from signInResult.");
            huaweiIdInfo = null;
            loginCallBack.onResult(new ResultBase(1, "" + e.getMessage()));
        }
    }

    private void getHistory(final Activity context, final String continuationToken){
        // priceType 0 selects which purchases getPurchases returns. continuationToken is empty for
        // the first page.
        GetPurchaseReq getPurchaseReq = new GetPurchaseReq();
        getPurchaseReq.priceType = 0;
        getPurchaseReq.continuationToken = continuationToken;

        Task<GetPurchasesResult> task = Iap.getIapClient(context).getPurchases(getPurchaseReq);
        task.addOnSuccessListener(new OnSuccessListener<GetPurchasesResult>() {
            @Override
            public void onSuccess(GetPurchasesResult getPurchasesResult) {
                Log.e(TAG, "getHistory .onSuccess   ==");
                String continuationtoken = getPurchasesResult.getContinuationToken();
                // An empty page stops everything: no further paging and no confirmation of orders
                // already collected.
                if (getPurchasesResult.getInAppPurchaseDataList().size() > 0) {
                    try {
                        for (int i = 0; i < getPurchasesResult.getInAppPurchaseDataList().size(); i++) {
                            String inAppPurchase = getPurchasesResult.getInAppPurchaseDataList().get(i);
                            JSONObject inAppPurchaseData = JSONObject.parseObject(inAppPurchase);
                            // The developerPayload of each stored purchase is used as the order
                            // number for confirmation.
                            String developerPayload = inAppPurchaseData.getString ("developerPayload");
                            String productId = inAppPurchaseData.getString("productId");
                            String purchaseToken = inAppPurchaseData.getString("purchaseToken");
                            Order order = new Order();
                            order.setOrderNo(developerPayload);
                            // Recovered orders use the PAY_URL_KEY meta-data URL, not the
                            // rewritten notifyUrl from shiharau.
                            String notifyUrl = PUHWDeviceUtils.getMetaData(context,"PAY_URL_KEY");
                                    Log.e(TAG, "getHistory notifyUrl ==" + notifyUrl);
                            order.setNotifyUrl(notifyUrl);
                            order.setProductId(productId);
                            order.setPurchaseToken(purchaseToken);
                            historyOrder.add(order);
                        }
                    } catch (Exception e) {
                        // A malformed entry ends the loop for the rest of this page. Paging still
                        // continues below.
                        Log.e(TAG, "getHistory .e ==" + e.toString());
                    }
                    // Keeps fetching pages while a token comes back. Only after the last page is
                    // every collected order sent to getStatus.
                    if (!TextUtils.isEmpty(continuationtoken)) {
                        getHistory(context, continuationtoken);
                    } else {
                        if (historyOrder.size() > 0) {
                            for (int i = 0; i < historyOrder.size(); i++) {
                                // The counter is reset before each order's first post.
                                orderConfirmNum = 0;
                                getStatus(context, historyOrder.get(i).getOrderNo(), historyOrder.get(i).getNotifyUrl(), historyOrder.get(i).getProductId(), historyOrder.get(i).getPurchaseToken());
                            }
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "getHistory .onFailure   e==" + e.toString());
            }
        });
    }


    /**
     * Check update information
     *
     * @param activity Activity on which the update dialog box is displayed
     */
    public void checkUpdate(final Activity activity) {
        // The answer arrives in UpdateCallBack, which shows the dialog.
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.checkAppUpdate(activity, new UpdateCallBack(activity));
    }

    /**
     * A static nested class holds only the activity needed to show the update dialog.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {

        private Activity apiActivity;

        private UpdateCallBack(Activity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // status, failcause and failreason are only logged. The dialog depends on the
                // update info alone.
                int status = intent.getIntExtra("status", DEFAULT_VALUE);
                int rtnCode = intent.getIntExtra("failcause", DEFAULT_VALUE);
                String rtnMessage = intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // A dialog appears only when ApkUpgradeInfo is present. getIsCompulsoryUpdate_ 0
                // gives a dialog that can be dismissed, and any other value gives a forced one.
                if (info instanceof ApkUpgradeInfo) {
                    //0:非强制更新  1：强制更新
                    if (((ApkUpgradeInfo) info).getIsCompulsoryUpdate_() == 0) {
                        checkUpdatePop(apiActivity, (ApkUpgradeInfo) info, false);
                    }else{
                        checkUpdatePop(apiActivity, (ApkUpgradeInfo) info, true);
                    }

                }
                Log.w(TAG,"onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
            }
        }

        /**
         * Market and store errors are ignored.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int i) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }
    }

    /**
     * 提示更新檢測
     *
     * @param activity       activity
     * @param apkUpgradeInfo app更新信息
     */
    public static void checkUpdatePop(Activity activity, ApkUpgradeInfo apkUpgradeInfo, boolean forceUpdate) {
        // forceUpdate is passed straight on to showUpdateDialog.
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.showUpdateDialog(activity, apkUpgradeInfo, forceUpdate);
        Log.w(TAG,"checkUpdatePop success");
    }
    /**
     * 展示游戏浮标
     */
    @Override
    public void onResume(Activity context, String argData) {
        super.onResume(context,argData);
        // Each resume connects again and shows the floating button through
        // IShowFloatConnectCallBack.
        ConnectClientSupport.get().connect(context,new IShowFloatConnectCallBack(context));
    }

    /**
     * 隐藏游戏浮标
     */
    @Override
    public void onPause(Activity context, String argData) {
        super.onPause(context,argData);
        // Each pause connects and hides the floating button through IHideFloatConnectCallBack.
        ConnectClientSupport.get().connect(context,new IHideFloatConnectCallBack(context));
    }

}
