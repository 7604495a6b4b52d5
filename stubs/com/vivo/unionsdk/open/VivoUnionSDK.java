// Stand-in for the vivo union SDK (sign-in and billing), which is not rebuilt here: only the
// members that the game calls. It signs in a stand-in account and answers every payment and
// query unpaid; only a test's own call (the *ForTest methods) makes anything paid.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";
    private static final int UNPAID = -1;

    private static VivoAccountCallback accountCallback;
    private static OrderResultEventHandler orderHandler;
    private static final List<OrderResultInfo> completedOrders = new ArrayList<OrderResultInfo>();
    private static int payResult = UNPAID;
    private static boolean queriesPaid;
    private static int transNo;

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + debug);
        // a fresh SDK: nothing paid, nothing queued
        payResult = UNPAID;
        queriesPaid = false;
        completedOrders.clear();
    }

    /** A test's own call: the result code of the next payments (0 paid, -100 unknown). */
    public static void setPayResultForTest(int resultCode) {
        payResult = resultCode;
    }

    /** A test's own call: order queries answer paid. */
    public static void setQueriesPaidForTest(boolean paid) {
        queriesPaid = paid;
    }

    /** A test's own call: an order completed outside the pay flow, handed on after the next login. */
    public static void queueCompletedOrderForTest(String cpOrderNumber, String transNo, String productPrice) {
        completedOrders.add(new OrderResultInfo(cpOrderNumber, transNo, productPrice));
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login");
        accountCallback.onVivoAccountLogin("standin", "standin-uid", "standin-token");
        while (orderHandler != null && !completedOrders.isEmpty()) {
            orderHandler.process(completedOrders.remove(0));
        }
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        Log.i(TAG, "exit");
        callback.onExitConfirm();
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i(TAG, "payV2 " + payInfo + " result=" + payResult);
        callback.onVivoPayResult(payResult, new OrderResultInfo(payInfo.fields.get("cpOrderNo"),
                "standin-trans-" + (++transNo), payInfo.fields.get("orderAmount")));
    }

    public static void queryOrderResult(String cpOrderNumber, String transNo, String productPrice,
                                        QueryOrderCallback callback) {
        Log.i(TAG, "queryOrderResult " + cpOrderNumber + " " + transNo + " " + productPrice + " paid=" + queriesPaid);
        callback.onResult(queriesPaid ? 0 : UNPAID, new OrderResultInfo(cpOrderNumber, transNo, productPrice));
    }

    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        orderHandler = handler;
    }

    public static void sendCompleteOrderNotification(OrderResultInfo info) {
        Log.i(TAG, "sendCompleteOrderNotification " + info);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }
}
