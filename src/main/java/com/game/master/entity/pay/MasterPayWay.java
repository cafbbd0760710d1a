/*
 * Turns one purchase into the POST parameters of the pay-record query and adds the game id and the
 * channel.
 */
package com.game.master.entity.pay;

import android.content.Context;

import com.game.master.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/** The POST parameters of the pay-record query (MasterHttp.getUrlPay()) for one purchase. */
public class MasterPayWay {
    private final Context context;
    private final String channelName;
    private final MasterCpPayInfo payInfo;
    private final Map<String, Object> extraParams;

    public MasterPayWay(Context context, String channelName, MasterCpPayInfo payInfo, Map<String, Object> extraParams) {
        this.context = context;
        this.channelName = channelName;
        this.payInfo = payInfo;
        this.extraParams = extraParams;
    }

    public Map<String, Object> build() {
        // A new map is made on every call, so the result can be changed without touching the
        // purchase.
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", ConfigUtil.getAppgameAppId(context));
        params.put("cp", channelName);
        params.put("amount", payInfo.getAmount());
        params.put("zone_id", payInfo.getZoneId());
        // role_id is sent only when the purchase carries a role.
        if (payInfo.getCpUserInfo() != null) {
            params.put("role_id", payInfo.getCpUserInfo().getRoleId());
        }
        if (extraParams != null) {
            // Put in last, so an extra key such as "amount" replaces the value taken from the
            // purchase.
            params.putAll(extraParams);
        }
        return params;
    }
}
