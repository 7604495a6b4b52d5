/*
 * Static pass-through to VivoUnionSDK. Every method hands its arguments on unchanged, except
 * initSdk, which supplies the game's Config.APP_ID in place of an app id argument. Callers use it
 * for SDK start-up, order-result handling, role reports, payment and order queries.
 */
package com.pridavel.game.bmngc.util;

import android.app.Activity;
import android.content.Context;

import com.pridavel.game.bmngc.Config;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/** The game's one way into the vivo union SDK, with this game's app id. */
public class VivoUnionHelper {

    public static void initSdk(Context context, boolean debug) {
        VivoUnionSDK.initSdk(context, Config.APP_ID, debug);
    }

    /**
     * The handler receives orders that finish outside a payV2 callback; with the test SDK, login
     * hands queued orders to the handler registered at that moment.
     */
    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        VivoUnionSDK.registerOrderResultEventHandler(handler);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, payInfo, callback);
    }

    /**
     * The price is passed through as given; in VivoTest prices are strings in fen, such as "600".
     */
    public static void queryOrderResult(String cpOrderNumber, String transNo, String productPrice,
                                        QueryOrderCallback callback) {
        VivoUnionSDK.queryOrderResult(cpOrderNumber, transNo, productPrice, callback);
    }

    public static void sendCompleteOrderNotification(OrderResultInfo info) {
        VivoUnionSDK.sendCompleteOrderNotification(info);
    }
}
