/*
 * Filters and sends account registrations. checkUserName masks listed words in a name by running a
 * fixed chain of literal replacements. register first gathers device, network and statistics
 * details, then checks the username and password with CommonUtil.checkFormat. If the check passes,
 * it puts every field in one map, flattens it with HttpUtil.prepareParam and encrypts it with
 * RsaTool. It then posts only the ciphertext and a timestamp to the register endpoint through
 * CS93GameSDKMasterAsyTask. The two static methods share no state, and register does not call
 * checkUserName itself.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest {

    /**
     * Returns the name with each listed substring replaced by asterisks; String.replace is literal
     * and case-sensitive, so only the exact spellings listed are caught, an empty name comes back
     * empty, and a null name throws NullPointerException on the first call.
     */
    public static String checkUserName(String username) {

        // Each replace works on the output of the one before, so order decides which pattern
        // claims overlapping text; for example "sexy" meets the "sex" rule here and becomes
        // "***y", and no later pattern matches that result.
        username = username.replace("fuck", "****")
                .replace("AIDS", "****")
                .replace("aids", "****")
                .replace("Aids", "****")
                .replace("DICK", "****")
                .replace("dick", "****")
                .replace("Dick", "****")
                .replace("penis", "****")
                .replace("sex", "***")
                .replace("SM", "**")
                .replace("urban", "*****")
                .replace("cao", "***")
                .replace("TMD", "***")
                .replace("urban-rivals", "****")
                .replace("rivals", "****")
                .replace("UR", "**")
                .replace("ur", "**")
                .replace("bt", "**")
                .replace("butthead", "****")
                .replace("butthole", "****")
                .replace("cctv", "****")
                .replace("CCTV", "****")
                .replace("@sshole", "****")
                .replace("a$$hole", "****")
                .replace("a$shole", "****")
                .replace("Admin", "****")
                .replace("as$hole", "****")
                .replace("ASS", "**")
                .replace("asshole", "****")
                .replace("bastard", "****")
                .replace("bbscity", "****")
                .replace("beijingspring", "****")
                .replace("bignews", "****")
                .replace("bitch", "****")
                .replace("Bitch", "****")
                .replace("bjzc", "****")
                .replace("boxun", "****")
                .replace("chengmingmag", "****")
                .replace("chinesenewsweek", "****")
                .replace("cunt", "****")
                .replace("dajiyuan", "****")
                .replace("damm", "****")
                .replace("damn", "****")
                .replace("dick", "****")
                .replace("Dick", "****")
                .replace("DICK", "****")
                .replace("epochtimes", "****")
                .replace("F.L.G", "***")
                .replace("falun", "****")
                .replace("fawanghuihui", "****")
                .replace("fgmtv", "****")
                .replace("flg", "***")
                .replace("FLG", "***")
                .replace("fofg", "****")
                .replace("fosaon", "****")
                .replace("fu(", "***")
                .replace("fuc", "***")
                .replace("Fuck", "****")
                .replace("FUCK", "****")
                .replace("FUCKYOU", "****")
                .replace("fuckyou", "****")
                .replace("fuk", "***")
                .replace(",fv(", "**")
                .replace("fvc", "***")
                .replace("gamemaster", "****")
                .replace("GAMEMASTER", "****")
                .replace("gameMASTER", "****")
                .replace("GAMEmaster", "****")
                .replace("ＧＡＭＥ　ｍａｓｔｅｒ", "****")
                .replace("ｇａｍｅ　ＭＡＳＴＥＲ", "****")
                .replace("ＧＡＭＥ　ＭＡＳＴＥＲ", "****")
                .replace("ｇａｍｅ　ｍａｓｔｅｒ", "****")
                .replace("GameMaste", "****")
                .replace("GameMaster", "****")
                .replace("GAMEMASTER", "****")
                .replace("gc365", "****")
                .replace("globalrescue", "****")
                .replace("Gm", "**")
                .replace("gM", "**")
                .replace("gm", "**")
                .replace("minghui", "****")
                .replace("mingpaonews", "****")
                .replace("minhui", "****")
                .replace("NMD", "**")
                .replace("NND", "***")
                .replace("nnd", "***")
                .replace("on9", "***")
                .replace("ON9", "***")
                .replace("orgasmus", "****")
                .replace("T.M.D", "****")
                .replace("JB", "**")
                .replace("jb", "**")
                .replace("peacehall", "****")
                .replace("penis", "****")
                .replace("phuc", "****")
                .replace("piss", "****")
                .replace("PUSSY", "****")
                .replace("pussy", "****")
                .replace("renminbao", "****")
                .replace("ri", "**")
                .replace("SB", "**")
                .replace("sb", "**")
                .replace("screw", "****")
                .replace("secretchina", "****")
                .replace("sega", "****")
                .replace("sex", "****")
                .replace("sf", "****")
                .replace("sh!t", "****")
                .replace("shengda", "****")
                .replace("SHIT", "****")
                .replace("shit", "****")
                .replace("shyt", "****")
                .replace("SM", "**")
                .replace("snatch", "****")
                .replace("soundofhope", "****")
                .replace("SUCK", "****")
                .replace("suck", "****")
                .replace("Suck", "****")
                .replace("TMD", "****")
                .replace("tmd", "***")
                .replace("TNND", "****")
                .replace("tnnd", "****")
                .replace("WG", "**")
                .replace("wg", "**")
                .replace("WG", "**")
                .replace("Wg", "**")
                .replace("wG", "**")
                .replace("wg", "**")
                .replace("xinguangming", "****")
                .replace("xinsheng", "****")
                .replace("yuanming", "****")
                .replace("zhengjian", "****")
                .replace("zhengqing", "****")
                .replace("zhengwunet", "****")
                .replace("zhongguohun", "****")
                .replace("j8", "**")
                .replace("NPC", "***");

        return username;
    }

    /**
     * Sends nothing and never touches callBack when the format check fails, so the caller only
     * hears back for input that passed CommonUtil.checkFormat.
     */
    public static void register(final Context context, String username, String password, boolean isAutoReg,
            CSMasterHttpCallBack callBack) {
        // Falls back to UniqueIDUtil's generated id when the device IMEI is empty, so device_imei
        // always carries some identifier.
        String imei = DeviceManager.getInstance().getImei(context);
        if (TextUtils.isEmpty(imei)) {
            imei = UniqueIDUtil.getUniqueId(context);
        }

        String model = android.os.Build.MODEL;
        String os = "Android " + android.os.Build.VERSION.RELEASE;
        String network = NetWorkUtil.getNetworkType(context);
        String referer = StatisticsManager.getReferer(context);
        String adParams = StatisticsManager.getAdParam(context);

        // All device and statistics values above are gathered before this check, even though they
        // are only used when it passes.
        if (CommonUtil.checkFormat(context, username, password)) {
            Map<String, Object> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("reg_type", "2");
            params.put("device_imei", imei);
            params.put("device_oaid", OaIdUtils.getOAID());
            params.put("platform", "android");
            params.put("device_os", os);
            params.put("device_brand", DevicesUtil.getBrand());
            params.put("device_model", model);
            params.put("device_network", network);
            params.put("referer_param", referer);
            params.put("ad_param", adParams);
            params.put("sdk_version", "13");

            // Sends 1 for an automatic registration and 0 for a registration the user typed in.
            if (isAutoReg) {
                params.put("reg_client_mode", 1);
            } else {
                params.put("reg_client_mode", 0);
            }

            // If the SDK has not set its game parameters yet, referer and game_id are left out of
            // the request altogether; a null field is sent as an empty string instead.
            if (CSGameSDK.mGameParams != null) {
                params.put("referer", CSGameSDK.mGameParams.getReferer() == null ? "" : CSGameSDK.mGameParams.getReferer());
                params.put("game_id", CSGameSDK.mGameParams.getGameId() == null ? "" : CSGameSDK.mGameParams.getGameId());
            }

            // The server receives only two fields: the RSA-encrypted form of the whole parameter
            // string, and a plain timestamp.
            String paramStr = HttpUtil.prepareParam(params);
            Map<String, Object> params_new = new HashMap<>();
            params_new.put("data", RsaTool.encrypt(paramStr));
            // The timestamp is System.currentTimeMillis() written as a decimal string of
            // milliseconds.
            params_new.put("timestamp", "" + System.currentTimeMillis());

            CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api-pt.gamesdk.example/user/register", params_new, "正在注册...", callBack);
        }
    }
}
