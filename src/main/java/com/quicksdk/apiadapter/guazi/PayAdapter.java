/*
 * Starts channel payments and reports their outcome to the QuickSDK pay notifier. pay stores the
 * order, builds a fallback MD5 sign, prefers the "sign" field from the server's order JSON when
 * one is present, and opens the SDK pay screen with a listener that leads to paySuccessed or
 * payFailed. The notifier helpers read the orderID and orderInfo fields, so they report whichever
 * order the most recent pay call stored. After the pay screen is requested, the role info is also
 * recorded through CheckGameRoleInfo.
 */
package com.quicksdk.apiadapter.guazi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAdapter implements IPayAdapter {

    private String TAG = ActivityAdapter.TAG;

    /**
     * Channel order id from the latest pay call; getOrderId falls back to the CP order id when
     * this is empty.
     */
    private String orderID;
    private OrderInfo orderInfo;

    @Override
    public void pay(final Activity activity, final String oid, String payorderinfo, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(TAG, "pay");
        // Stored before the null check, so payFailed(String) sees null here and sends "" as the CP
        // order id.
        this.orderInfo = orderInfo;
        if (orderInfo == null) {
            Log.e(TAG, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        orderID = oid;
        Log.d(TAG, "pay: " + payorderinfo);
        // Fallback sign: MD5 of uid#roleId#orderId#app_key, for example uid "u1", role "r9", order
        // "o5" and key "k" hash "u1#r9#o5#k"; orderId here is the oid just stored, or the CP order
        // id if oid is empty.
        String md5sign=Md5Util.md5(UserAdapter.getInstance().getUserInfo(activity).getUID()+ "#" +gameRoleInfo.getGameRoleID()+ "#" +this.getOrderId()+ "#" + AppConfig.getInstance().getConfigValue("app_key"));
        try {
            JSONObject jsonObject = new JSONObject(payorderinfo);
            // When payorderinfo parses and contains "sign", that value replaces the local one; any
            // JSONException leaves the locally computed sign in place.
            md5sign = jsonObject.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "pay: 解析sign异常，sign由本地计算："+e.toString() );
        }
        Log.d(TAG, "pay: sign == " +  md5sign);
        Log.d(TAG, "pay: amount "+orderInfo.getAmount());
        // The amount is sent as its string form; success and error from the SDK arrive through the
        // listener below.
        ValnonorSDKManager.getInstance(activity, ActivityAdapter.linstener).showPay(activity, gameRoleInfo.getGameRoleID(), orderInfo.getAmount()+"", gameRoleInfo.getServerID(),orderInfo.getGoodsName(), orderInfo.getGoodsDesc(), oid,
                md5sign, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo paymentcallbackinfo) {
                        PayAdapter.this.paySuccessed();
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        PayAdapter.this.payFailed("支付失败，msg: " + paymentErrorMsg.msg);
                    }
                });

        // An exception here is reported and sent to the pay notifier as a failure, separately from
        // whatever the payment listener reports later.
        try {
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.PAY);
            payFailed(ex);
        }
    }




    @Override
    public void charge(Activity activity, OrderInfo orderInfo,
                       GameRoleInfo gameRoleInfo) {
    }

    @Override
    public String getPayParams() {
        return null;
    }

    /**
     * Appends the channel type and then the product code as two path segments after the fixed
     * callback base.
     */
    public String getCallbackURL() {
        return "http://callback.sdk.quicksdk.net/callback/"
                + AppConfig.getInstance().getChannelType() + "/"
                + AppConfig.getInstance().getProductCode();
    }

    public String getGoodsDes() {
        // A count of 1 gives only the goods name; a count of 3 with name "Gems" gives "3Gems".
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
    }

    public String getOrderId() {
        return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
    }

    public void paySuccessed() {
        Log.d(TAG, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Success reports the channel order id together with the CP order id and extras from
            // the stored order.
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderID,
                    orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payFailed(Throwable throwable) {
        Log.e(TAG, "pay failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), throwable.getMessage(), "");
        }
    }

    public void payFailed(String content) {
        Log.e(TAG, "pay failed: " + content);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), content == null ? "" : content, "");
        }
    }

    public void payCanceled() {
        Log.d(TAG, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
