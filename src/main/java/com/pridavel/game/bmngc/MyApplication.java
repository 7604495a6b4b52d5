/*
 * Starts Umeng analytics and the vivo SDK when the process starts, and installs a handler for
 * order results that the vivo SDK reports outside the in-game pay flow. Each such order is queried
 * again and, if paid, cached on the live activity and acknowledged.
 */
package com.pridavel.game.bmngc;

import android.app.Application;

import com.pridavel.game.bmngc.util.VivoUnionHelper;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;

public class MyApplication extends Application {
    private static final String TAG = "vivotag";
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "vivo",
                UMConfigure.DEVICE_TYPE_PHONE, null);
        VivoUnionHelper.initSdk(this, false);
        VivoUnionHelper.registerOrderResultEventHandler(new OrderResultEventHandler() {
            @Override
            public void process(final OrderResultInfo info) {
                //先进行主动查单
                VivoUnionHelper.queryOrderResult(info.getCpOrderNumber(),
                        info.getTransNo(), info.getProductPrice(), new QueryOrderCallback() {
                            @Override
                            public void onResult(int resultCode, OrderResultInfo info) {
                                //支付成功
                                if (resultCode == 0 && UnityPlayerActivity.mActivity != null) {
                                    UnityPlayerActivity.mActivity.cacheOrder(info.getProductPrice());
                                    //通知用户支付结果
                                    VivoUnionHelper.sendCompleteOrderNotification(info);
                                }
                            }
                        });
            }
        });
    }
}
