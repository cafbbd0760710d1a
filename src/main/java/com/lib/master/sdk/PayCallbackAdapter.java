/*
 * Adapts a pay-result callback to the Bundle callback held by a PayCallback: success passes the
 * order id under key_order_id, the same key channelPay uses, and failures are forwarded unchanged.
 */
package com.lib.master.sdk;

import android.os.Bundle;

import com.game.master.callback.MasterCallBack;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.pay.MasterGotPayInfo;

class PayCallbackAdapter implements MasterCallBack<MasterGotPayInfo> {
    private final PayCallback payCallback;

    PayCallbackAdapter(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onSuccess(MasterGotPayInfo masterGotPayInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("key_order_id", masterGotPayInfo.getOrderId());
        payCallback.masterPayCallBack.onSuccess(bundle);
    }

    @Override
    public void onFailed(MasterErrorInfo masterErrorInfo) {

        payCallback.masterPayCallBack.onFailed(masterErrorInfo);
    }
}
