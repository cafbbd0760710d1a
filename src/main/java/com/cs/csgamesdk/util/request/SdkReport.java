/*
 * Sends a game role's data and server information to the SDK server and keeps a copy of the
 * current role in preferences. Each report builds a parameter map from an Entrydata, shared
 * CSGameSDK state and the saved access token, then posts it asynchronously. Only enter acts on the
 * response. enter also stores the role's server id in CSGameSDK.mGameParams, which later payment
 * reports read as the developer server. storeRoleInfo and cleanRoleInfo write the same ten
 * preference keys, so a key added to one belongs in the other.
 */
package com.cs.csgamesdk.util.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.OaIdUtils;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.UniqueIDUtil;

import java.util.HashMap;
import java.util.Map;

public class SdkReport {

	/**
	 * The timestamp here is the SDK's own seconds value, while cp_timestamp and report_type come
	 * from the caller's Entrydata.
	 */
	public static void reportRole(Context context, Entrydata entrydata) {
		String time = (System.currentTimeMillis() + "").substring(0, 10);
		Map<String, Object> params = new HashMap<>();
		params.put("user_id", CSGameSDK.user_id);
		params.put("role_id", entrydata.getRole_id());
		params.put("role_name", entrydata.getRole_name());
		params.put("role_level", entrydata.getRole_level());
		params.put("role_vip", entrydata.getRole_vip());
		params.put("role_power", entrydata.getRole_power());
		// Empty money fields are written back into entrydata as "0". The caller's object changes,
		// and both the posted values and the signature use "0".
		if (TextUtils.isEmpty(entrydata.getRole_first_money())){
			entrydata.setRole_first_money("0");
		}
		if (TextUtils.isEmpty(entrydata.getRole_total_money())){
			entrydata.setRole_total_money("0");
		}
		params.put("role_first_money", entrydata.getRole_first_money());
		params.put("role_total_money", entrydata.getRole_total_money());
		params.put("_server_id", entrydata.getServiceId());
		params.put("server_name", entrydata.getServer_name());
		params.put("game_id", CSGameSDK.mGameParams.getGameId());
		params.put("create_role_time", entrydata.getCreate_role_time());
		params.put("timestamp", time);
		params.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));
		// Must come after the defaults above, because it hashes the same money values that are
		// posted.
		params.put("cp_sign", getSign(entrydata.getServiceId(), entrydata.getRole_id(), entrydata.getRole_level(), entrydata.getRole_vip(),
				entrydata.getRole_power(), entrydata.getRole_first_money(), entrydata.getRole_total_money(),
				entrydata.getCreate_role_time(), entrydata.getCp_timestamp(), entrydata.getReport_type()));
		params.put("cp_timestamp", entrydata.getCp_timestamp());
		params.put("report_type", entrydata.getReport_type());
		CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.REPORT_ROLE, params, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String json) {
				Log.e("tag", "角色上报：" + json);
			}

			@Override
			public void onCancel() {

			}
		});
	}

	//获取签名
	private static String getSign(String serverId, String roleId, String roleLevel, String roleVip, String rolePower,
			String roleFirstMoney, String roleTotalMoney, String createRoleTime, String cpTimestamp, String reportType){
		Log.e("tag", "serverId:"+serverId+",roleId:"+roleId+",roleLevel:"+roleLevel+",roleVip:"+roleVip+",rolePower:"+rolePower+"" +
				",roleFirstMoney:"+roleFirstMoney+",roleTotalMoney:"+roleTotalMoney+",createRoleTime:"+createRoleTime+",cpTimestamp:"+cpTimestamp+"" +
				",reportType:"+reportType);
		String key = "YOUR_CP_KEY";
		// Concatenates the nine role values with no separators, then "#" and the key, and hashes
		// the result. For server "s1" and role "r2", the string starts "s1r2". A null value
		// contributes the text "null". reportType is logged but is not part of the signed string.
		String sign = MD5.getMD5(
				serverId + roleId +roleLevel + roleVip + rolePower + roleFirstMoney +roleTotalMoney + createRoleTime  + cpTimestamp +
				"#" + key
		);
		Log.e("tag", "自签名：" + sign);
		return sign;
	}

	/**
	 * Asks the server to check the caller's server id and name for this game. The request is
	 * signed as MD5 of key, seconds timestamp and server id, in that order, and its response is
	 * ignored.
	 */
	public static void checkServer(Context context, Entrydata entrydata){
		{
			Map<String, Object> mapParams = new HashMap<>();
			String timestamp = (System.currentTimeMillis() + "").substring(0, 10);
			mapParams.put("game_id", CSGameSDK.mGameParams.getGameId());
			mapParams.put("cp_server_id", entrydata.getServiceId());
			mapParams.put("cp_server_name", entrydata.getServer_name());
			mapParams.put("time", timestamp);
			mapParams.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));
			String key = "YOUR_ENTER_GAME_KEY";
			mapParams.put("sign", MD5.getMD5(key + timestamp + entrydata.getServiceId()));
			CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.game-platform.example/Pgame/checkAndCreateCpServer", mapParams, null, new CSMasterHttpCallBack() {
				@Override
				public void onResponse(String json) {

				}

				@Override
				public void onCancel() {

				}
			});
		}
	}

	/**
	 * Unlike the other requests, this one carries no sign, only the access token, and its response
	 * is ignored.
	 */
	public static void bindServer(Context context, Entrydata entrydata) {
		{
			Map<String, Object> mapParams = new HashMap<>();
			mapParams.put("game_id", CSGameSDK.mGameParams.getGameId());
			mapParams.put("_server_id", entrydata.getServiceId());
			mapParams.put("role_name", entrydata.getRole_name());
			mapParams.put("role_level", entrydata.getRole_level());
			mapParams.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));

			CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.game-platform.example/RedBag/user/bindServer", mapParams, null, new CSMasterHttpCallBack() {
				@Override
				public void onResponse(String json) {

				}

				@Override
				public void onCancel() {

				}
			});
		}
	}

	/**
	 * Values are saved as the getters return them, under cs_ keys. The server id key has a double
	 * underscore, and cleanRoleInfo must use the same spelling.
	 */
	public static void storeRoleInfo(Context context, Entrydata entrydata) {
		SharedPreferenceUtil.savePreference(context, "cs_role_id", entrydata.getRole_id());
		SharedPreferenceUtil.savePreference(context, "cs_role_name", entrydata.getRole_name());
		SharedPreferenceUtil.savePreference(context, "cs_role_level", entrydata.getRole_level());
		SharedPreferenceUtil.savePreference(context, "cs_role_vip", entrydata.getRole_vip());
		SharedPreferenceUtil.savePreference(context, "cs_role_power", entrydata.getRole_power());
		SharedPreferenceUtil.savePreference(context, "cs__server_id", entrydata.getServiceId());
		SharedPreferenceUtil.savePreference(context, "cs_server_name", entrydata.getServer_name());
		SharedPreferenceUtil.savePreference(context, "cs_create_role_time", entrydata.getCreate_role_time());
		SharedPreferenceUtil.savePreference(context, "cs_role_first_money", entrydata.getRole_first_money());
		SharedPreferenceUtil.savePreference(context, "cs_role_total_money", entrydata.getRole_total_money());
	}

	/**
	 * Clears the role by writing empty strings to the same keys rather than removing them, so a
	 * contains check on these keys still finds them.
	 */
	public static void cleanRoleInfo(Context context) {
		SharedPreferenceUtil.savePreference(context, "cs_role_id", "");
		SharedPreferenceUtil.savePreference(context, "cs_role_name", "");
		SharedPreferenceUtil.savePreference(context, "cs_role_level", "");
		SharedPreferenceUtil.savePreference(context, "cs_role_vip", "");
		SharedPreferenceUtil.savePreference(context, "cs_role_power", "");
		SharedPreferenceUtil.savePreference(context, "cs__server_id", "");
		SharedPreferenceUtil.savePreference(context, "cs_server_name", "");
		SharedPreferenceUtil.savePreference(context, "cs_create_role_time", "");
		SharedPreferenceUtil.savePreference(context, "cs_role_first_money", "");
		SharedPreferenceUtil.savePreference(context, "cs_role_total_money", "");
	}

	public static void enter(Context context, Entrydata entrydata){
		// Stored before building the request so that the _server value below, and later payment
		// reports, use this role's server.
		CSGameSDK.mGameParams.setDeveloperServer(entrydata.getServiceId());
		Map<String, Object> params = new HashMap<>();
		String time = (System.currentTimeMillis() + "").substring(0, 10);
		String referer = CSGameSDK.mGameParams.getReferer();
		String device_imei = DeviceManager.getInstance().getImei(context);
		// When no IMEI is available, UniqueIDUtil's id is used, both as device_imei and inside the
		// signature.
		if (TextUtils.isEmpty(device_imei)){
			device_imei = UniqueIDUtil.getUniqueId(context);
		}
		String game = CSGameSDK.mGameParams.getGameId();
		params.put("do", "enter_data");
		params.put("username", CSGameSDK.userName);
		String key = "YOUR_ENTER_GAME_KEY";
		params.put("time", time);
		params.put("sign", MD5.getMD5(key + game + device_imei+ referer + time));
		params.put("game", CSGameSDK.mGameParams.getGameId());
		params.put("platform", 3);
		params.put("device_imei", device_imei);
		params.put("device_oaid", OaIdUtils.getOAID());
		params.put("referer",referer);
		params.put("_server", CSGameSDK.mGameParams.getDeveloperServer());
		params.put("ad_param", CSGameSDK.mGameParams.getAd_param());
		params.put("device_model", DevicesUtil.getPhoneModel());
		params.put("device_resolution", DevicesUtil.getDisplay(context));
		params.put("device_os", DevicesUtil.getSysVersion());
		params.put("device_carrier", DevicesUtil.getCarrierType(context));
		params.put("device_network", DevicesUtil.buildNetworkState(context));
		CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.game-platform.example/report/enterGame", params, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String json) {
				com.cs.csgamesdk.response.Response data = JSON.parseObject(json, com.cs.csgamesdk.response.Response.class);
				// Only code "1" sets the enter_data flag. Other codes leave any earlier value in
				// place.
				if (data.getCode().equals("1")){
					SharedPreferenceUtil.savePreference(context, "enter_data", true);
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}

}
