/*
 * Hosts the Unity player and bridges Unity's script calls to the vivo account and payment SDK, the
 * ad SDK behind SdkManager, and Umeng analytics. onCreate builds the UnityPlayer and publishes the
 * instance in the static mActivity that MyApplication reads. It then logs in to vivo and
 * initialises the ad SDK once permissions are settled. Purchases run buyItem to vivoPay to
 * getOrderBean to VivoSign, and results return to Unity through UnitySendMessage to an object
 * named AndroidHelper. Orders confirmed outside that flow are parked in missPrice by cacheOrder
 * until Unity calls GetMissedBuy.
 */
package com.pridavel.game.bmngc;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.pridavel.game.bmngc.bean.OrderBean;
import com.pridavel.game.bmngc.bean.RoleInfoBean;
import com.pridavel.game.bmngc.util.VivoUnionHelper;
import com.qmwan.merge.InterstitialCallback;
import com.qmwan.merge.MessageCallback;
import com.qmwan.merge.RewardVideoCallback;
import com.qmwan.merge.SdkManager;
import com.qmwan.merge.agent.vivo.ActivityBridgeHolder;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UnityPlayerActivity extends Activity {  
    protected UnityPlayer mUnityPlayer;

    private static final int REQ_CODE_LOGIN = 3000;

    private static final int PAY_PROTOCOL_INTENT = 3001;
    private static final int PAY_INTENT = 3002;
    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only when
     * it still points at this activity. MyApplication, buyItem and quit read it.
     */
    static UnityPlayerActivity mActivity;

    public static final String TAG = "vivotag";

    /**
     * vivo user id set by the login callback and passed to createPayInfo as the ext uid for each
     * payment.
     */
    private String mUid = "";

    private String currentName;
    private String currentPrice;
    /**
     * Price of an order confirmed through MyApplication's handler. cacheOrder stores it here until
     * GetMissedBuy delivers it and resets it to null.
     */
    String missPrice;
    /**
     * App id and channel passed to SdkManager.init on every initialisation path.
     */
    String appid="YOUR_QMWAN_APP_ID";
    String channel="vivo";

    /**
     * Amount in cents and order number of the most recent order built by getOrderBean. vivoPay's
     * callback reads them when it runs, so they describe whichever order was built last.
     */
    String cpOrderAmount;
    String cpPayOrderNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The Unity command line is passed through updateUnityCommandLineArguments and written
        // back into the intent before the player is created.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // mActivity is published before initVivo starts login and SDK setup.
        mActivity = this;
        initVivo();
    }

    @Override
    protected void onNewIntent (Intent intent){
        // Only replaces the stored intent; nothing else reacts to it here.
        setIntent(intent);
    }

    @Override protected void onDestroy ()
    {
        mUnityPlayer.destroy();
        // The identity check keeps a newer instance's handle when an older one is destroyed later.
        if (mActivity == this) mActivity = null;
        super.onDestroy();
    }

    // onLowMemory is called only on old devices pre ICS (4.0).
    // Starting ICS onTrimMemory is called at various levels. Handling a specific
    // case: TRIM_MEMORY_RUNNING_CRITICAL, which is a low memory situation
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical level is passed on to the player; other trim levels are left to the
        // framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // This ensures the layout will be correct.
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to the player. All others take the normal dispatch
        // path, whose unhandled keys reach onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

    /**
     * This is called each time a touch event is detected. It records the raw touch
     * X and Y coordinates within the screen for the ad SDK.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the release point of a touch is recorded, as whole pixels in screen coordinates.
        // The event still continues to the normal dispatch below.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            ActivityBridgeHolder.setRawX((int) event.getRawX());
            ActivityBridgeHolder.setRawY((int) event.getRawY());
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * 用于检查和申请权限。
     *
     * 在 Android 6.0 及以上版本中，某些权限需要动态申请。如果用户之前未授权某个权限，
     * 则弹出对话框申请。如果权限均已被授予，则直接调用 SDK 的初始化函数。
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects each of the three permissions not yet granted. The result decides whether the
        // ad SDK is initialised now or the user is asked first.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == (PackageManager.PERMISSION_GRANTED))) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (lackedPermission.size() == 0) {
            // 权限都已经有了，可以初始化 SDK
            SdkManager.init(this, appid, channel);
        } else {
            // 请求所缺少的权限，请求成功后会回调onRequestPermissionsResult()函数
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 is the one onRequestPermissionsResult checks for.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * 请求权限后回调的方法。
     *
     * 当请求权限时没有全部允许，会弹出对话框提示用户到设置中开启权限。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The ad SDK is initialised on both branches. The else branch, taken when any permission
        // is denied or the code is not 1024, first shows a toast and opens this app's settings
        // page, then initialises anyway.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            SdkManager.init(this, appid, channel);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            SdkManager.init(this,appid, channel);
        }
    }

    /**
     * Returns false on the first denied result; an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // Unity setting
     public void initVivo(){
        // Login is started before SDK initialisation. On API 23 and above the ad SDK waits on the
        // permission check; below it, runtime permissions do not apply and init runs at once.
        vivoLogin();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            SdkManager.init(UnityPlayerActivity.this,appid,channel);
        }
     }

     // Unity vivo login
    public void vivoLogin() {
        // The account callback is registered before login is called so the login result reaches
        // it.
        VivoUnionSDK.registerAccountCallback(this,new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String uid, String token) {
                // mUid changes only here; the role report below uses fixed strings.
                mUid = uid;
                //调用接口进行游戏角色上报
                VivoRoleInfo roleInfo = new VivoRoleInfo("角色ID", "角色等级", "角色名称",
                        "区服ID", "区服名称");
                VivoUnionHelper.reportRoleInfo(roleInfo);
                Log.i(TAG,"登录成功:");
            }
            @Override
            public void onVivoAccountLogout(int i) {

            }
            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        VivoUnionSDK.login(UnityPlayerActivity.this);
    }

    // Unity vivo pay
    public void vivoPay(String pN,String currentPrice) {
        // Builds the order, signs it through VivoSign and starts payment. Result code 0 delivers
        // to Unity and acknowledges the order, while -100 triggers a query of the order by its
        // number and amount in cents.
        VivoUnionHelper.payV2(this, VivoSign.createPayInfo(mUid, getOrderBean(pN, currentPrice)), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo info) {
                if (resultCode == 0) {
                    comsumePurchase(info.getProductPrice());
                    //通知用户支付结果
                    VivoUnionHelper.sendCompleteOrderNotification(info);
                }else if(resultCode == -100){
                    //主动查单
                    VivoUnionHelper.queryOrderResult(cpPayOrderNumber, info.getTransNo(),
                            cpOrderAmount, new QueryOrderCallback() {
                                @Override
                                public void onResult(int resultCode, OrderResultInfo orderResultInfo) {
                                       if(resultCode == 0){
                                           //发货成功
                                           comsumeMissedPurchase(orderResultInfo.getProductPrice());
                                           VivoUnionHelper.sendCompleteOrderNotification(orderResultInfo);
                                       }
                                }
                            });
                }
            }
        });
    }

    public OrderBean getOrderBean(String pN,String currentPrice) {
        // Price text is converted to cents and rounded: "6" gives 600, and rounding absorbs float
        // error so "0.99" still gives 99. Text that is not a number throws NumberFormatException.
        int amount = Math.round(Float.parseFloat(currentPrice) * 100);
        // The order number is the current time in milliseconds plus a random 0 to 999, written as
        // a decimal string.
        cpPayOrderNumber = "" + (System.currentTimeMillis()+new Random().nextInt(1000));//分配客户端唯一订单号
        cpOrderAmount = "" + amount;//单位分
        return new OrderBean(cpPayOrderNumber, pN, "", cpOrderAmount, pN, pN, getRoleInfoBean());
    }

    public RoleInfoBean getRoleInfoBean() {
        // Role fields are fixed strings; VivoSign both signs them and copies them into the pay
        // request.
        return new RoleInfoBean("用户余额", "用户vip等级", "用户角色等级", "工会", "角色ID", "角色名", "区服信息");
    }

    // Unity exit sdk //==================================================
    public void quit() {
        System.out.println("quit");
        // The exit dialog is shown on the UI thread via mActivity. Only a confirm finishes the
        // activity; cancel leaves it running.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(UnityPlayerActivity.this, new VivoExitCallback() {
                    @Override
                    public void onExitCancel() {
                        // 无操作
                    }

                    @Override
                    public void onExitConfirm() {
                        UnityPlayerActivity.this.finish();// 结束该activity
                    }
                });
            }
        });
    }

    // Unity initiates a purchase packet====================================================================
    public void buyItem(String pN, String currentPrice) {
        // Stores the item name and price on mActivity, then starts payment.
        mActivity.currentName=pN;
        mActivity.currentPrice=currentPrice;
        vivoPay(pN,currentPrice);
    }

    // Unity unpaid. Deliver the cached missed purchase, if any
    public void GetMissedBuy() {
        // Does nothing when no price is cached. Clearing it after delivery means each cached price
        // reaches Unity at most once.
        if (!TextUtils.isEmpty(missPrice)) {
            comsumeMissedPurchase(missPrice);
            missPrice=null;
        }
    }

    /***********************Umeng 接口*******************************/
    public void umengOnEvent(String msg) {
        // Both overloads forward to Umeng with this activity as context.
        MobclickAgent.onEvent(this, msg);
    }

    public void umengOnEvent(String key, String value) {
        MobclickAgent.onEvent(this, key, value);
    }

    public void GetExtraParams(String url){
        // Sends the ad SDK's result for url to the Unity object AndroidHelper, method
        // CallBackAdMessage.
        String callbackStr = SdkManager.getExtraParams(url);
        Log.d("回馈信息",callbackStr);
        UnityPlayer.UnitySendMessage("AndroidHelper", "CallBackAdMessage", callbackStr);
    }
    /***********************Message ad*******************************/
    public void showMessageAd(String url,int x ,int y){
        // Shows the "msg" ad at x, y on the UI thread. The callbacks only print, so Unity hears
        // nothing back.
        this.runOnUiThread(new Runnable() {
            public void run() {
                //Result callback
                SdkManager.showMessageAdWithDP("msg", new MessageCallback() {
                    @Override
                    public void onAdShow() {
                        System.out.println("msg show");
                    }

                    @Override
                    public void onAdClicked() {
                        System.out.println("msg click");
                    }
                    //On failure
                    @Override
                    public void onFail(String s) {
                        System.out.println("msg fail");
                    }
                    //An advertisement is closed
                    @Override
                    public void onAdClosed() {
                        System.out.println("msg close");
                    }
                }, x, y);
            }
        });
    }
    //Hide notification advertising
    public void hideMessageAd(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.hideMessageAd();
            }
        });
    }
    //Show splash ad
    public void showSplash(){
        //This uses the ui thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SdkManager.showSplash("splash");
            }
        });
    }
    /***********************激励广告*******************************/
    public boolean hasRewardVideo(){
        return SdkManager.isRewardVideoReady();
    }

    public void showRwAd(final String adId){
        Log.d(TAG,"Rw adId "+adId);
        // Readiness is checked before posting. When no video is ready, Unity gets AdNoAdCallback
        // at once. Otherwise the video is shown on the main thread and only onReward reports back,
        // with AdCompleteCallback "1".
        if(SdkManager.isRewardVideoReady()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SdkManager.showRewardVideo(adId, new RewardVideoCallback() {
                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onReward(String rewardName,String rewardType,int count) {
                            UnityPlayer.UnitySendMessage("AndroidHelper", "AdCompleteCallback", "1");
                        }

                        @Override
                        public void onVideoError(int i, String s) {
                            Log.d("错误", s);
                        }

                        @Override
                        public void onFail(String s) {
                            Log.d("失败", s);
                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdClose() {

                        }
                    });
                }
            });
        }else{
            Log.d("showRwAd","AdNoAdCallback");
            UnityPlayer.UnitySendMessage("AndroidHelper", "AdNoAdCallback", "1");
        }
    }


    /***********************横幅广告*******************************/
    public void showBanner() {
        //Delay for a few seconds
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The banner is attached to the Unity player view 5000 ms after the call.
                SdkManager.showBanner("banner",mUnityPlayer);
            }
        },5000);
    }
    /***********************插屏广告调用*******************************/
    //插屏广告
    public void showIntAd(final String adId) {
        Log.d(TAG, "Int adId" + adId);
        // When no interstitial is ready, nothing is shown and Unity gets no message; the log after
        // the if runs either way.
        if (SdkManager.isInterstitialReady()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SdkManager.showInterstitial(adId, new InterstitialCallback() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onFail(String s) {
                            Log.i(TAG, "showIntAdonFail:" + s);
                        }
                    });
                }
            });
        }
        Log.d(TAG, "showIntAd");
    }
    //Cache the price of an order confirmed outside the pay flow ====================================================================
    public void cacheOrder(String price) {
        // Called from MyApplication's order handler; a second call before GetMissedBuy overwrites
        // the first price.
        missPrice = price;
    }

    //消耗品==============================================================================================
    public void comsumePurchase(String price) {
        // Sends the same AdBuySucCallback "1" for every price.
        UnityPlayer.UnitySendMessage("AndroidHelper", "AdBuySucCallback", "1");
    }
    //非消耗品(处理漏单)================================================================
    public void comsumeMissedPurchase(String price) {
        // Maps the price string to an item code for MissedBuyCallback: "600" to 101, "3000" to
        // 102, and "6800" and every other value to 103. null takes the last branch, since equals
        // is called on the literals.
        if("600".equals(price)) {
            UnityPlayer.UnitySendMessage("AndroidHelper", "MissedBuyCallback", "101");
        }else if("3000".equals(price)) {
            UnityPlayer.UnitySendMessage("AndroidHelper", "MissedBuyCallback", "102");
        }else if("6800".equals(price)) {
            UnityPlayer.UnitySendMessage("AndroidHelper", "MissedBuyCallback", "103");
        }else{
            UnityPlayer.UnitySendMessage("AndroidHelper", "MissedBuyCallback", "103");
        }
    }

    public void getToken(){
    }

    @Override protected void onStart()
    {

        super.onStart();
    }

    @Override protected void onStop()
    {
        super.onStop();
    }

    @Override protected void onResume()
    {
        super.onResume();
        // Player, Umeng and, when one exists, the ad SDK's ActivityBridge are resumed together;
        // onPause mirrors this.
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);
        if (ActivityBridgeHolder.getActivityBridge() != null) {
            ActivityBridgeHolder.getActivityBridge().onResume();
        }
    }

    @Override protected void onPause()
    {

        super.onPause();
        mUnityPlayer.pause();
        MobclickAgent.onPause(this);
        if (ActivityBridgeHolder.getActivityBridge() != null) {
            ActivityBridgeHolder.getActivityBridge().onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // 将返回键事件交给 ActivityBridge 处理
        if (ActivityBridgeHolder.getActivityBridge() != null
                && ActivityBridgeHolder.getActivityBridge().onBackPressed()) {
            // ActivityBridge 已处理，直接返回
            return;
        }
        // 没有 SDK 需要处理的事件，由默认行为处理
        super.onBackPressed();
    }

    // Called in onCreate, Override this in child classes to override command line arguments passed to Unity
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        // Returns the arguments unchanged; subclasses can override it, and onCreate calls it
        // before the player is built.
        return cmdLine;
    }
}
