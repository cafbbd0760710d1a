/*
 * Drives the account login screen: it prefills the last account, sends a login request when the
 * login button is pressed or automatically on show, and on success stores the session and user
 * data and runs several follow-up requests. The `password` field is shared state. initAccount, the
 * account popup, the password TextWatcher and the password-change receiver all write it, and
 * login() reads it. The flags isLocalMobileLogin and isMobileLogin, together with the "login_type"
 * preference, decide which credentials are sent and which success steps run. The result reaches
 * the caller through mCallback or CSGameSDK.loginResponseCSCallback, depending on which real-name
 * path is taken.
 */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.dialog2.Register2Dialog;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.response.RedbagConfigResponse;
import com.cs.csgamesdk.response.SdkApiDataResponse;
import com.cs.csgamesdk.response.SpecialDeviceModelResponse;
import com.cs.csgamesdk.response.UserNotifyResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.util.AppUtil;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.CustomExecutor;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.EmulatorDetector;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.OaIdUtils;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.RsaTool;
import com.cs.csgamesdk.util.SdkConfigSetting;
import com.cs.csgamesdk.util.SdkPropertiesUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.SpConfig;
import com.cs.csgamesdk.util.UniqueIDUtil;
import com.cs.csgamesdk.util.ads.AdManager;
import com.cs.tracking.TrackingEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setListener and processLogic dereference the views that findViewById assigns, so that hook has
 * to run before either of them.
 */
public class NewLoginDialog extends Base2Dialog {

	private ImageView mTxtBackLogin;
	private EditText mEtUserName;
	private EditText mEtPassword;
	private Button mBtnLogin;
	private ImageView mImgQQLogin;
	private TextView tv_version_name;

	private ImageView mImgLoginMore;
	private LinearLayout mRlayoutUserName;
	private TextView mTxtForgetPwd;
	private String bulletinurl;
	private String bulletinext;
	private String bulletintitle;

	private TextView mTxtService;

	/**
	 * Receives onFailure on the back key or a failed login. It receives onSuccess only from the
	 * certification paths in reqCertification, while the direct real-name success goes to
	 * CSGameSDK.loginResponseCSCallback instead.
	 */
	private CSCallback<LoginResponse> mCallback;
	/**
	 * When true, the show listener calls login() as soon as the dialog appears. The protocol
	 * checkbox and emulator checks still apply.
	 */
	private boolean mIsAutoLogin;
	private Account mLastLoginAccount;
	private boolean isRegister = false;
	private String registerTime;

	private String title;
	private String startTime;
	private String endTime;

	private String referer;
	private int open;
	private Context mContext;
	private CheckBox mCheckBox;
	private ModifyPasswordReceiver modifyPasswordReceiver;

	/**
	 * Together with isLocalMobileLogin and the stored "login_type", this picks the request
	 * parameters and endpoint in login(Context, String, String).
	 */
	private boolean isMobileLogin = false;
	private boolean isLocalMobileLogin = false;
	/**
	 * An external dialog that is dismissed only after a successful mobile-mode login.
	 */
	private Dialog dialog;
	private boolean isTokenfailure = false;
	private TextView mTvUser;
	private TextView mTvPrivacy;
	/**
	 * Set when the stored access token is sent. On failure it suppresses the server message and
	 * lets code "45555" reset "login_type" to "password".
	 */
	private boolean isMobileLoginbyToken = false;
	private int netVersionCode;
	private String gitName;
	private String gitMsg;
	private String gitCode;
	private String gameId;
	/**
	 * Current password text. login() reads this field, not the EditText, so every path that
	 * changes the password must keep it in step.
	 */
	private String password;
	/**
	 * The success path in login() calls methods on this directly, so it must be non-null by the
	 * time a response arrives.
	 */
	private GameParams mGameParams;

	/**
	 * A tracking event fires on every construction, even if the dialog is never shown.
	 */
	public NewLoginDialog(Context context) {
		super(context, 0.85f);
		mContext = context;
		TrackingEntry.getInstance().trackCustomEvent(context, "show_account_login", "", "显示账号登录页面");
	}

	public void setCallback(CSCallback<LoginResponse> callback) {
		this.mCallback = callback;
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		this.mIsAutoLogin = isAutoLogin;
	}

	public void setIsMobileLogin(boolean mobileLogin) {
		isMobileLogin = mobileLogin;
	}

	public void setIsLocalMobileLogin(boolean isLocalMobileLogin) {
		this.isLocalMobileLogin = isLocalMobileLogin;
	}

	public void setMobileLoginDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Each view id is resolved by resource name on every click. The back button dismisses this
	 * dialog and hands the same login callback to Register2Dialog, so that flow can still finish
	 * the login.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_login_login")) {
			login();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_login_more")) {
			multiAccountShow();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_forget_password")) {
			TrackingEntry.getInstance().trackCustomEvent(mContext, "account_click_fogot", "", "点击账号忘记密码");

			accessForgetPassword();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_back_login")) {
			this.dismiss();
			TrackingEntry.getInstance().trackCustomEvent(mContext, "account_click_back", "", "点击账号登录返回");

			Register2Dialog dialog = new Register2Dialog(getContext());
			dialog.setLoginCallback(mCallback);
			dialog.show();
		}

	}

	/**
	 * The popup takes the width of the username row and drops down beneath it, so the account list
	 * lines up with the input.
	 */
	private void multiAccountShow() {
		mImgLoginMore.setVisibility(View.VISIBLE);
		MultiAccountPopupWindow pop = new MultiAccountPopupWindow(getContext(), mRlayoutUserName.getWidth());

		pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {

			@Override
			public void onItemClick(Account account) {
				// A null selection is ignored and both fields keep their current text.
				if (account != null) {
					mEtUserName.setText(account.getUserName());

					// Assigned before setText. The TextWatcher then fires on setText and writes
					// the same value again, so both paths agree.
					password = account.getPassword();
					mEtPassword.setText(password);
					Log.e("tag", "密码：******");

				}
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				Log.e("tag", "密码：******");

				mImgLoginMore.setVisibility(View.VISIBLE);
			}
		});
		pop.showAsDropDown(mRlayoutUserName);
	}


	/**
	 * 设置最后登录的账号数据
	 *
	 * @param account
	 */
	public void setLastLoginAccount(Account account) {
		mLastLoginAccount = account;
	}


	/**
	 * 找回密码 跳转
	 */
	private void accessForgetPassword() {
		AppUtil.appBehavior("8", "点忘记密码", "");
		FindPasswordDialog findPasswordDialog = new FindPasswordDialog(mContext,
				mEtUserName.getText().toString().trim());
		findPasswordDialog.show();
	}


	/**
	 * Builds one of four credential sets. Local mobile sends a channel token. Mobile sends the
	 * number, the code and a random UUID. A stored "login_type" of "mobile" sends the saved access
	 * token. Anything else sends username and password. Example: both flags false and the
	 * preference "password" gives username/password and saves "password" again.
	 */
	public void login(final Context context, final String username, final String password) {
		String imei = DeviceManager.getInstance().getImei(context);
		// Falls back to UniqueIDUtil when no IMEI is available, so device_imei is always filled.
		if (TextUtils.isEmpty(imei)) {
			imei = UniqueIDUtil.getUniqueId(context);
		}
		String deviceModel = Build.MODEL;
		String os = "Android " + Build.VERSION.RELEASE;
		String brand = DevicesUtil.getBrand();
		String network = NetWorkUtil.getNetworkType(context);

		StatisticsManager.getReferer(context);
		StatisticsManager.getAdParam(context);
		AppUtil.getMetaValue(context, "app_id");

		Map<String, Object> params = new HashMap<String, Object>();
		if (isLocalMobileLogin || isMobileLogin || "mobile".equals(SharedPreferenceUtil.getPreference(mContext, "login_type", ""))) {
			if (isLocalMobileLogin) {
				params.put("channel_token", password);
				params.put("channel", "shanyan");
			} else if (isMobileLogin) {
				params.put("mobile", username);
				params.put("captcha_code", password);
				params.put("uuid", UUID.randomUUID().toString());
			} else {
				params.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));
				isMobileLoginbyToken = true;
			}
			// The mode is written before the request, and the success path reads it back, so it
			// reflects this attempt.
			SharedPreferenceUtil.savePreference(mContext, "login_type", "mobile");
		} else {
			params.put("username", username);
			params.put("password", password);
			SharedPreferenceUtil.savePreference(mContext, "login_type", "password");
		}
		params.put("device_imei", imei);
		params.put("device_oaid", OaIdUtils.getOAID());
		params.put("platform", "android");
		params.put("device_os", os);
		params.put("device_brand", brand);
		params.put("device_model", deviceModel);
		params.put("device_network", network);

		// The SDK version is sent as a fixed string "13".
		params.put("sdk_version", "13");

		// referer and game_id are only sent when game params exist, and null getters become empty
		// strings.
		if (mGameParams != null) {
			params.put("referer", mGameParams.getReferer() == null ? "" : mGameParams.getReferer());
			params.put("game_id", mGameParams.getGameId() == null ? "" : mGameParams.getGameId());
		}

		final Map<String, Object> postParams = new HashMap<String, Object>();
		String postUrl;
		// Local mobile login posts the plain map. Every other mode serialises the map with
		// HttpUtil.prepareParam, RSA-encrypts it into a single "data" field and adds a millisecond
		// timestamp.
		if (isLocalMobileLogin) {
			postUrl = "https://api-pt.sdk-platform.example/user/localMobileLogin";
			postParams.putAll(params);
		} else {
			postUrl = "https://api-pt.sdk-platform.example/user/login";
			postParams.put("data", RsaTool.encrypt(HttpUtil.prepareParam(params)));
			postParams.put("timestamp", System.currentTimeMillis() + "");
		}
		CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), postUrl, postParams,
				"正在登录...",
				new CSMasterHttpCallBack() {
					@Override
					public void onResponse(String response) {
						Log.e("tag", "登录成功返回值");

						// A response that parses to null disables auto login and shows a network
						// error toast, so the next show will not retry by itself.
						LoginResponse data = JSON.parseObject(response, LoginResponse.class);

						if (data == null) {
							SpConfig.setAutoLogin(mContext, false);
							Toast.makeText(mContext, "网络出错请稍后重试", Toast.LENGTH_LONG).show();
						} else if (data.getCode().equals("1")) {


							// From here on, the username returned by the server, not the typed
							// one, is what gets stored and reported.
							String loginUserName = data.getData().getUsername();
							SharedPreferenceUtil.savePreference(mContext, "login_username", loginUserName);

							// The delayed special report only runs when the game flag is on, and
							// ad type 1 or 2 chooses the variant.
							if (mGameParams.isSdk_special_report_open()) {
								//头条
								if (AdManager.getInstance().getAdType() == 1) {
									// Skipped when a payment was recorded or this report was
									// already sent. The same test runs again when the timer fires,
									// because either flag may change during the delay.
									if (!"1".equals(SharedPreferenceUtil.getPreference(context, "is_pay_already", ""))
											&& !"1".equals(SharedPreferenceUtil.getPreference(context, "toutiao_sdk_special_report", ""))) {
										// The delay is in minutes and defaults to 15, and a
										// numeric SDK property overrides it. Example: "30" gives
										// 30*60*1000 = 1,800,000 ms, while "abc" fails isNumeric
										// and keeps 900,000 ms.
										int time = 15;
										String sdk_special_report_open_min = SdkPropertiesUtil.getSdkDecryptProperty(mContext, "sdk_special_report_open_min");
										if (!TextUtils.isEmpty(sdk_special_report_open_min) && CommonUtil.isNumeric(sdk_special_report_open_min)) {
											time = Integer.parseInt(sdk_special_report_open_min);
										}
										// A Handler built with no argument binds to the calling
										// thread's Looper, so this callback must run on a thread
										// that has one.
										new Handler().postDelayed(new Runnable() {
											public void run() {
												if (!"1".equals(SharedPreferenceUtil.getPreference(context, "is_pay_already", ""))
														&& !"1".equals(SharedPreferenceUtil.getPreference(context, "toutiao_sdk_special_report", ""))) {
													HashMap<String, Object> params = new HashMap<>();
													String device_imei = DeviceManager.getInstance().getImei(context);
													if (TextUtils.isEmpty(device_imei)) {
														device_imei = UniqueIDUtil.getUniqueId(context);
													}
													String platform = "4366";
													String timestamp = System.currentTimeMillis() + "";
													String appkey = "YOUR_SPECIAL_REPORT_SECRET";

													params.put("referer", data.getData().getReferer());
													params.put("game_id", mGameParams.getGameId());
													params.put("username", loginUserName);
													params.put("device_model", DevicesUtil.getPhoneModel());
													params.put("device_code", device_imei);
													params.put("device_oaid", OaIdUtils.getOAID());
													params.put("platform", platform);
													params.put("timestamp", timestamp);
													// The signature is the MD5 of platform, timestamp
													// and appkey joined in that order. The same
													// timestamp must also be sent as its own parameter.
													params.put("sign", MD5.getMD5(platform + timestamp + appkey));

													CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.TOUTIAO_SDK_SPECIAL_REPORT, params, null, new CSMasterHttpCallBack() {
														@Override
														public void onResponse(String response) {
															// The sent flag is set for any response body without
															// checking its code, so the report is attempted at
															// most once per successful response.
															SharedPreferenceUtil.savePreference(mContext, "toutiao_sdk_special_report", "1");
														}

														@Override
														public void onCancel() {

														}
													});
												}
											}
										}, time * 60 * 1000);
									}
								} else if (AdManager.getInstance().getAdType() == 2) {

									if (!"1".equals(SharedPreferenceUtil.getPreference(context, "is_pay_already", ""))
											&& !"1".equals(SharedPreferenceUtil.getPreference(context, "gdt_sdk_special_report", ""))) {
										// Ad type 2 always waits 15 minutes (900,000 ms) and then
										// fetches a device-model list.
										new Handler().postDelayed(new Runnable() {
											public void run() {
												if (!"1".equals(SharedPreferenceUtil.getPreference(context, "is_pay_already", ""))
														&& !"1".equals(SharedPreferenceUtil.getPreference(context, "gdt_sdk_special_report", ""))) {
													CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.SDK_SPECIAL_REPORT_DEVICE_MODEL, null, null, new CSMasterHttpCallBack() {
														@Override
														public void onResponse(String response) {
															try {
																String phoneModel = DevicesUtil.getPhoneModel();
																SpecialDeviceModelResponse data = JSON.parseObject(response, SpecialDeviceModelResponse.class);
																if ("1".equals(data.getCode())) {

																	// The zero-amount purchase event and the sent flag
																	// happen only when this phone's model is in the
																	// list. A non-matching device checks again on its
																	// next login.
																	if (data.getData() != null && data.getData().getItems().contains(phoneModel)) {
																		//符合条件，发送指定的激活事件(付费事件)
																		//金额0 订单号"" 支付类型 钻石
																		AdManager.getInstance().purchase("6", "", "钻石", 0, "");
																		SharedPreferenceUtil.savePreference(mContext, "gdt_sdk_special_report", "1");

																	}

																}
															} catch (Exception e) {
																e.printStackTrace();
															}

														}

														@Override
														public void onCancel() {

														}
													});
												}
											}
										}, 15 * 60 * 1000);
									}
								}
							}


							// The same mode test as in the request. The raw JSON is parsed again
							// here to read is_register and access_token, which are stored as the
							// login token and the saved mobile account.
							if (isLocalMobileLogin || isMobileLogin || "mobile".equals(SharedPreferenceUtil.getPreference(mContext, "login_type", ""))) {
								Log.e("tag", "手机登录成功");
								if (dialog != null) {
									dialog.dismiss();
								}
								try {
									JSONObject jsonResp = new JSONObject(response);
									if (jsonResp.getInt("code") == 1) {
										JSONObject jsonObject = jsonResp.getJSONObject("data");
										// The registration events fire only when the server marks
										// this login as a new registration.
										if (jsonObject.has("is_register") && jsonObject.getString("is_register").equals("1")) {
											AdManager.getInstance().register(context, "mobile");
											TrackingEntry.getInstance().trackRegistEvent(context, loginUserName);
										}
										SharedPreferenceUtil.savePreference(mContext, "login_token", jsonObject.getString("access_token"));
										CommonUtil.saveMobileLoginAccount(loginUserName, "", "mobilelogin4366v2", "mobile", jsonObject.getString("access_token"));

										SharedPreferenceUtil.savePreference(mContext, "mobile_user", loginUserName);

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}


							}


							// userName is overwritten on every success, but reg_time is written
							// only while empty, so the first stored value is kept.
							SharedPreferenceUtil.savePreference(context, "userName", loginUserName);

							if (TextUtils.isEmpty((String) (SharedPreferenceUtil.getPreference(context, "reg_time", "")))) {
								String reg_time = data.getData().getReg_time();
								SharedPreferenceUtil.savePreference(context, "reg_time", reg_time);
							}
							AdManager.getInstance().login(context, data.getData().getUsername());//广告上报账号

							AdManager.getInstance().uniqueId(data.getData().getUsername());

							TrackingEntry.getInstance().trackLoginEvent(context, data.getData().getUsername());//追踪账号


							registerTime = data.getData().getReg_time();

							// Static SDK state is set before the dismiss and the callbacks, so
							// code reached from them sees the logged-in user.
							CSGameSDK.userName = loginUserName;
							CSGameSDK.user_id = data.getData().getUser_id();


							// Saving accounts runs on a background executor. The history list
							// always receives the account, while "login4366v2", which initAccount
							// reads for prefill, is only updated for password logins.
							CustomExecutor.asyncTaskExecutor.submit(new Runnable() {
								@Override
								public void run() {
									if (!isLocalMobileLogin && !isMobileLogin && !"mobile".equals(SharedPreferenceUtil.getPreference(mContext, "login_type", ""))) {
										CommonUtil.saveLoginAccount(context, loginUserName, password, "login4366v2");

									}

									CommonUtil.saveLoginAccount(context, loginUserName, password, "loginhistory4366v2");

								}
							});


							// The dialog closes before the follow-up requests. Those still use
							// getContext() and mContext for their work.
							NewLoginDialog.this.dismiss();

							CSGameSDK.isLogined = true;
							// Auto login is switched on only here, and every failure and cancel
							// path switches it off.
							SpConfig.setAutoLogin(context, true);
							if (isRegister) {
								SharedPreferenceUtil.savePreference(mContext, "registered", false);
							}

							SharedPreferenceUtil.savePreference(mContext, "referer", data.getData().getReferer());
							SharedPreferenceUtil.savePreference(mContext, "accessToken", data.getData().getAccess_token());

							SharedPreferenceUtil.savePreference(mContext, "is_real_name", data.getData().getIs_real_name());//是否实名认证
							SharedPreferenceUtil.savePreference(mContext, "is_bind_mobile", data.getData().getIs_bind_mobile());//是否绑定手机号
							// An age is stored only when an ID card is present; otherwise 0 is
							// stored.
							if (!TextUtils.isEmpty(data.getData().getId_card())) {
								SharedPreferenceUtil.savePreference(mContext, "cs_user_age", data.getData().getAge());//年龄
							} else {
								SharedPreferenceUtil.savePreference(mContext, "cs_user_age", 0);//年龄
							}
							//获取防沉迷配置
							Map<String, Object> antiAddictionParams = new HashMap<String, Object>();
							// These requests read the token back from preferences, so they depend
							// on the save of accessToken made just above.
							antiAddictionParams.put("game_id", CSGameSDK.mGameParams.getGameId());
							antiAddictionParams.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));
							CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api-pt.sdk-platform.example/nppa/antiaddict/antiAddictionConfig", antiAddictionParams, null, new CSMasterHttpCallBack() {
								@Override
								public void onResponse(String response) {
									try {
										JSONObject jsonObject = new JSONObject(response);
										// gameTime and antiAddictionOpen are stored only when the
										// code is "1". Otherwise the previous values stay.
										if ("1".equals(jsonObject.optString("code"))) {
											int gameTime = jsonObject.optJSONObject("data").optInt("gameTime");
											SharedPreferenceUtil.savePreference(context, "cs_game_time", gameTime);

											String antiAddictionOpen = jsonObject.optJSONObject("data").optString("antiAddictionOpen");
											SharedPreferenceUtil.savePreference(context, "antiAddictionOpen", antiAddictionOpen);

										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onCancel() {

								}
							});
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
							params.put("game_id", CSGameSDK.mGameParams.getGameId());
							Log.e("tag", "gameid的值：" + CSGameSDK.mGameParams.getGameId());

							CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api-pt.sdk-platform.example/user/notify", params, null, new CSMasterHttpCallBack() {
								@Override
								public void onResponse(String response) {
									UserNotifyResponse data = JSON.parseObject(response, UserNotifyResponse.class);
									// The recharge and notice settings are stored only on code
									// "1". The float menu is shown in every outcome, including
									// cancel.
									if ("1".equals(data.getCode())) {
										SharedPreferenceUtil.savePreference(mContext, "recharge_notify_id", data.getData().getRecharge_notify_id());
										SharedPreferenceUtil.savePreference(mContext, "recharge_notify_open", data.getData().getRecharge_notify_open());
										SharedPreferenceUtil.savePreference(mContext, "recharge_vip_open", data.getData().getRecharge_vip_open());
										SharedPreferenceUtil.savePreference(mContext, "recharge_vip_url", data.getData().getRecharge_vip_url());
										SharedPreferenceUtil.savePreference(mContext, "recharge_qq_notify_id", data.getData().getRecharge_qq_notify_id());
										SharedPreferenceUtil.savePreference(mContext, "recharge_qq_vip_open", data.getData().getRecharge_qq_vip_open());

										try {
											JSONObject jsonObject = new JSONObject(response);
											int read_count = jsonObject.optJSONObject("data").optJSONObject("notices").optInt("read_count");
											SharedPreferenceUtil.savePreference(mContext, "count_notity_unread", read_count);
											SharedPreferenceUtil.savePreference(mContext, "notice_url", jsonObject.optJSONObject("data").optJSONObject("notices").optString("notice_url"));
											// With unread notices, the ids from "list" are joined
											// with commas and the last comma is cut off. Example:
											// ids 7 and 9 give "7," then "7,9," and the stored
											// value is "7,9". Without unread notices, both id
											// preferences are cleared.
											if (read_count > 0){
												SharedPreferenceUtil.savePreference(mContext, "unread_msg_notify_id", jsonObject.optJSONObject("data").optJSONObject("notices").optJSONObject("first").optString("id"));
												StringBuilder sb = new StringBuilder();
												JSONObject idList = new JSONObject(response).optJSONObject("data").optJSONObject("notices").optJSONObject("list");
												Iterator<String> it = idList.keys();
												while (it.hasNext()){
													String key = it.next();
													JSONObject value = idList.getJSONObject(key);
													sb.append(value.getString("id")+",");
												}
												SharedPreferenceUtil.savePreference(mContext, "unread_msg_notify_id_list",sb.toString().substring(0,sb.toString().length()-1));
												new NotificationWindowManager(mContext).show(jsonObject.optJSONObject("data").optJSONObject("notices").optJSONObject("first").optString("title"),jsonObject.optJSONObject("data").optJSONObject("notices").optJSONObject("first").optString("source"));
											}else {
												SharedPreferenceUtil.savePreference(mContext, "unread_msg_notify_id","");
												SharedPreferenceUtil.savePreference(mContext, "unread_msg_notify_id_list","");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									FloatMenuManager.getInstance().showFloatMenu(mContext);
								}


								@Override
								public void onCancel() {
									FloatMenuManager.getInstance().showFloatMenu(mContext);
								}
							});
							// An account already real-named goes straight to the global callback.
							// Otherwise reqCertification decides which dialog to show and which
							// callback to call.
							if ("1".equals(data.getData().getIs_real_name())) {
								//回调登录成功
								if (CSGameSDK.loginResponseCSCallback != null) {
									CSGameSDK.loginResponseCSCallback.onSuccess(200, data);
								}
							} else {
								reqCertification(data);
							}

							// The notice and red-bag requests start without waiting for
							// certification or the other requests.
							showLaunchNotice();

							showRedBagInvite();


						}
						else {

							// Failure path. Both callbacks are told, and the user sees the server
							// message unless the stored token was used. In that case only code
							// "45555" shows a toast and switches the mode back to password.
							if (mCallback != null) {
								mCallback.onFailure();
							}
							if (isRegister) {
								CSGameSDK.loginResponseCSCallback.onFailure();
							}
							if (isMobileLoginbyToken) {
								if (data.getCode().equals("45555")) {
									Toast.makeText(context, "token失效，请重新登录！", Toast.LENGTH_LONG).show();
									SharedPreferenceUtil.savePreference(mContext, "login_type", "password");
								}

							} else {
								CommonUtil.showMessage(context, data.getMsg());

							}

							SpConfig.setAutoLogin(mContext, false);

						}
					}

					@Override
					public void onCancel() {
						// A cancelled request also turns auto login off, so the next show will not
						// retry on its own.
						SpConfig.setAutoLogin(mContext, false);
					}
				});
	}


	/**
	 * Runs a chain of three requests: the config, then creating the red-bag user with the saved
	 * role data, then the detail request that stores the invite code. Each step only runs when the
	 * previous one returns.
	 */
	private void showRedBagInvite(){
		if (CSGameSDK.mGameParams.isSdk_red_bag_open()){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
			params.put("game_id", CSGameSDK.mGameParams.getGameId());
			CS93GameSDKMasterAsyTask.newInstance().doGet(getContext(), "https://api-pt.sdk-platform.example/RedBag/config/game", params, new CSMasterHttpCallBack() {
				@Override
				public void onResponse(String response) {
					RedbagConfigResponse data = JSON.parseObject(response, RedbagConfigResponse.class);
					if (data.getCode().equals("1")){
						// The chain goes on only when the data exists and the red-bag switch or
						// the share switch is "1".
						if (data.getData()!=null &&("1".equals(data.getData().getRedbagSwitch()) || "1".equals(data.getData().getShareSwitch()))){
							// Captured as final so the innermost detail callback can still read it
							// after the outer callbacks return.
							final String codeSwitch = data.getData().getCodeSwitch();
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("game_id", CSGameSDK.mGameParams.getGameId());
							params.put("server_id", SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs__server_id",""));
							params.put("role_name", SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_role_name",""));
							params.put("role_level", SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_role_level",""));
							String device_imei = DeviceManager.getInstance().getImei(getContext());
							if (TextUtils.isEmpty(device_imei)){
								device_imei = UniqueIDUtil.getUniqueId(getContext());
							}
							params.put("bind_imei", device_imei);
							params.put("bind_oaid", OaIdUtils.getOAID());
							params.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
							CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api-pt.sdk-platform.example/RedBag/user/create", params, null, new CSMasterHttpCallBack() {
								@Override
								public void onResponse(String response) {
									Map<String,Object>params=new HashMap<>();
									params.put("game_id", CSGameSDK.mGameParams.getGameId());
									params.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
									CS93GameSDKMasterAsyTask.newInstance().doGet(getContext(), "https://api-pt.sdk-platform.example/RedBag/user/detail", params, new CSMasterHttpCallBack() {
										@Override
										public void onResponse(String response) {
											try {
												JSONObject jsonObject=new JSONObject(response);
												if ("1".equals(jsonObject.getString("code"))){
													// The user's own invite code is stored whenever the
													// detail call returns code "1".
													SharedPreferenceUtil.savePreference(getContext(), "cs_red_bag_invite_code", jsonObject.getJSONObject("data").getString("code"));
													if (TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("referee_code"))){
														if ("1".equals(codeSwitch)){

														}
													}
												}
											}  catch (Exception e) {
												e.printStackTrace();
											}

										}

										@Override
										public void onCancel() {

										}
									});
								}

								@Override
								public void onCancel() {

								}
							});
						}
					}

				}

				@Override
				public void onCancel() {

				}
			});

		}
	}

	/**
	 * The bulletin dialog opens only when the code is "1" and the data has non-empty content. The
	 * whole data object is passed to it as a JSON string.
	 */
	private void showLaunchNotice() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", CSGameSDK.mGameParams.getGameId());
		params.put("access_token", SharedPreferenceUtil.getPreference(mContext, "accessToken", ""));

		CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api-pt.sdk-platform.example/sdk/notice", params, null,
				new CSMasterHttpCallBack() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							if ("1".equals(jsonObject.optString("code"))) {
								if (jsonObject.optJSONObject("data") != null && !TextUtils.isEmpty(jsonObject.getJSONObject("data").optString("content"))){
									CSBulletinDialog bulletin = new CSBulletinDialog(getContext(), jsonObject.getJSONObject("data").toString());
									bulletin.show();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCancel() {

					}
				});
	}

	/**
	 * 实名认证检查
	 */
	private void reqCertification(final LoginResponse loginResponse) {
		// If sdkApiData does not return code "1", or is cancelled, mCallback succeeds at once. If
		// is_open is "1", a second request asks whether real-name entry is forced, and a
		// CertificationDialog then calls mCallback on dismiss. If is_open is not "1", the global
		// callback gets the result.
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "1");
		params.put("game_id", CSGameSDK.mGameParams.getGameId());
		params.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
		params.put("", DevicesUtil.getIMEI(mContext));

		CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api-pt.sdk-platform.example/sdk/sdkApiData", params, null,
				new CSMasterHttpCallBack() {
					@Override
					public void onResponse(String s) {
						SdkApiDataResponse data = JSON.parseObject(s, SdkApiDataResponse.class);
						if ("1".equals(data.getCode())) {
							if ("1".equals(data.getData().getIs_open())) {
								//1：开启
								//请求是否强制实名
								Map<String, Object> forceRealNameParams = new HashMap<>();
								forceRealNameParams.put("api_code", "ForceRealNameAuth");
								forceRealNameParams.put("game_id", CSGameSDK.mGameParams.getGameId());
								// A forced result builds the dialog with 1.0f and a final argument
								// of 1, and any other result uses 0.0f and 0. A JSON parse failure
								// skips the dialog and succeeds at once, while a cancel shows the
								// non-forced dialog.
								CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api-pt.sdk-platform.example/CustomApi/getItem", forceRealNameParams, null, new CSMasterHttpCallBack() {
									@Override
									public void onResponse(String response) {
										try {
											JSONObject jsonObject = new JSONObject(response);
											if ("1".equals(jsonObject.optString("code")) && "1".equals(jsonObject.optJSONObject("data").optString("is_open"))) {

												CertificationDialog certf = new CertificationDialog(
														mContext, 1.0f, "");
												certf.setParams(-1, false, 1);
												certf.setOnDismissListener(new DialogInterface.OnDismissListener() {

													@Override
													public void onDismiss(DialogInterface dialog) {
														if (mCallback != null) {
															mCallback.onSuccess(200, loginResponse);
														}
													}
												});
												certf.show();
											} else {
												CertificationDialog certf = new CertificationDialog(
														mContext, 0.0f, "");
												certf.setParams(-1, false, 0);
												certf.setOnDismissListener(new DialogInterface.OnDismissListener() {

													@Override
													public void onDismiss(DialogInterface dialog) {
														if (mCallback != null) {
															mCallback.onSuccess(200, loginResponse);
														}
													}
												});
												certf.show();
											}
										} catch (JSONException e) {
											if (mCallback != null) {
												mCallback.onSuccess(200, loginResponse);
											}
											e.printStackTrace();
										}
									}

									@Override
									public void onCancel() {
										CertificationDialog certf = new CertificationDialog(
												mContext, 0.0f, "");
										certf.setParams(-1, false, 0);
										certf.setOnDismissListener(new DialogInterface.OnDismissListener() {

											@Override
											public void onDismiss(DialogInterface dialog) {
												if (mCallback != null) {
													mCallback.onSuccess(200, loginResponse);
												}
											}
										});
										certf.show();
									}
								});


							} else {
								//回调登录成功
								if (CSGameSDK.loginResponseCSCallback != null) {
									CSGameSDK.loginResponseCSCallback.onSuccess(200, loginResponse);
								}
							}


						} else {
							if (mCallback != null) {
								mCallback.onSuccess(200, loginResponse);
							}
							return;
						}
					}

					@Override
					public void onCancel() {
						if (mCallback != null) {
							mCallback.onSuccess(200, loginResponse);
						}
					}
				});

	}


	/**
	 * The login is refused with a message until the protocol box is checked. Otherwise the
	 * emulator check runs asynchronously and the request is only sent from its callback.
	 */
	private void login() {
		if (!mCheckBox.isChecked()) {
			CommonUtil.showMessage(mContext, "请勾选我已详细阅读并同意用户协议与隐私协议");
		} else {
			TrackingEntry.getInstance().trackCustomEvent(mContext, "account_click_login", "", "点击账号登录");

			EmulatorDetector.isLoginLimited(getContext(), new EmulatorDetector.DetectCallback() {
				@Override
				public void hasLimited(boolean isLimited) {
					if (isLimited) {
						Toast.makeText(getContext(), "暂不支持模拟器", Toast.LENGTH_SHORT).show();
					} else {
						// Only the username is trimmed. The password is sent exactly as the
						// password field holds it.
						String userName = mEtUserName.getText().toString().trim();

						login(getContext(), userName, NewLoginDialog.this.password);

						AppUtil.appBehavior("7", "点登录", userName);


					}
				}
			});
		}
	}

	@Override
	protected void findViewById() {
		mTxtBackLogin = (ImageView) findViewById("txt_register_back_login");
		mEtUserName = (EditText) findViewById("et_login_username");
		mEtPassword = (EditText) findViewById("et_login_password");
		mBtnLogin = (Button) findViewById("btn_login_login");

		mTxtForgetPwd = (TextView) findViewById("txt_login_forget_password");

		mImgLoginMore = (ImageView) findViewById("img_login_more");

		tv_version_name = (TextView) findViewById("tv_version_name");
		mRlayoutUserName = (LinearLayout) findViewById("login_rlayout_username");

		// Combines the text class with the password variation so the typed characters are masked.
		mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
			}
		});

		mImgLoginMore.setVisibility(View.VISIBLE);

		mCheckBox = (CheckBox) findViewById("cbx_register2_jq_procotol");
		mTvUser = (TextView) findViewById("tv_register2_jq_protocol");
		mTvPrivacy = (TextView) findViewById("tv_register2_ys_protocol");
		// Stores the agreement state on every change. Setting the same checked value again does
		// not change the state, so the listener does not loop.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SpConfig.storeProtocolState(mContext, isChecked);
				mCheckBox.setChecked(isChecked);
			}
		});

	}

	@Override
	protected void processLogic() {
		SdkConfigSetting.doAgreementSettingRequest(mContext, mCheckBox);
		// Replaces any value given earlier through setmGameParams with the SDK-wide game params.
		mGameParams = CSGameSDK.mGameParams;

		// Must run after the views exist, because it writes into both text fields.
		initAccount(mLastLoginAccount);
		tv_version_name.setText("版本号1.0.12");

		// Resets the mode on every run, so a login from this screen sends stored-token credentials
		// only if "mobile" is written again before it.
		SharedPreferenceUtil.savePreference(mContext, "login_type", "password");

	}

	public void setmGameParams(GameParams gameParams) {
		this.mGameParams = gameParams;
	}

	/**
	 * 初始化账号信息
	 *
	 * @param lastLoginAccount
	 */
	private void initAccount(Account lastLoginAccount) {
		// An explicit account fills both fields. Otherwise the last "login4366v2" account is used
		// if it has a password, and if not, only the saved userName is shown.
		if (lastLoginAccount != null) {
			String userName = lastLoginAccount.getUserName();
			this.password = lastLoginAccount.getPassword();

			mEtUserName.setText(userName);
			mEtPassword.setText(this.password);
		} else {
			Account account = CommonUtil.getLastAccountFormGameid("login4366v2");
			if (account != null) {
				if (!TextUtils.isEmpty(account.getPassword())) {
					// This recursion goes at most one level, because the account passed in is
					// non-null.
					initAccount(account);
				} else {

					mEtUserName.setText((String) SharedPreferenceUtil.getPreference(mContext, "userName", ""));
				}
			} else {
				mEtUserName.setText((String) SharedPreferenceUtil.getPreference(mContext, "userName", ""));
			}

		}
	}

	@Override
	protected void setListener() {
		mBtnLogin.setOnClickListener(this);
		mImgLoginMore.setOnClickListener(this);
		mTxtForgetPwd.setOnClickListener(this);
		mTxtBackLogin.setOnClickListener(this);

		mEtPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the shared password in step with every edit, including programmatic
				// setText calls.
				NewLoginDialog.this.password = s.toString();
			}
		});

		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				if (mIsAutoLogin) {
					login();
				}
			}
		});

		mTvUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoticeDialog("yhxy");
			}
		});
		mTvPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoticeDialog("ysxy");
			}
		});

	}

	/**
	 * Opens the Agreement activity from the dialog's context, with "yhxy" or "ysxy" passed as the
	 * type extra.
	 */
	private void showNoticeDialog(String type) {
		Intent intent = new Intent();
		intent.setClass(getContext(), Agreement.class);
		intent.putExtra("type", type);
		getContext().startActivity(intent);
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_login2");
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop limits updates to while the dialog is
		// started. The null check stops a second registration.
		registerModifyPasswordReceiver();
	}


	@Override
	protected void onStop() {
		super.onStop();
		unregisterModifyPasswordReceiver();
	}

	private void registerModifyPasswordReceiver() {
		if (modifyPasswordReceiver == null) {
			modifyPasswordReceiver = new ModifyPasswordReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.cs.csgamesdk.modifypasswordreceiver");
			// On API 33 and above, registerReceiver must be told whether the receiver is exported.
			// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				getContext().registerReceiver(modifyPasswordReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				getContext().registerReceiver(modifyPasswordReceiver, filter);
			}
		}


	}

	private void unregisterModifyPasswordReceiver() {
		if (modifyPasswordReceiver != null) {
			getContext().unregisterReceiver(modifyPasswordReceiver);
			// Cleared so the next onStart registers a new receiver.
			modifyPasswordReceiver = null;
		}

	}

	/**
	 * Updates the password field when a password-change broadcast names the username shown,
	 * compared with the trimmed field text. The TextWatcher then updates the shared password.
	 */
	class ModifyPasswordReceiver extends BroadcastReceiver {


		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.getAction().equals("com.cs.csgamesdk.modifypasswordreceiver")) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						String modifyUserName = bundle.getString("userName");
						String modifyPassword = bundle.getString("password");
						String curUserName = mEtUserName.getText().toString().trim();
						if (curUserName.equals(modifyUserName)) {
							//修改之后的用户名和当前登录界面的用户名一致,则将修改之前的密码更新为修改之后的密码
							mEtPassword.setText(modifyPassword);
						}
					}
				}


			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back reports a failed login to mCallback before the key goes to the default
				// handling.
				if (mCallback != null) {
					mCallback.onFailure();
				}
				break;

		}
		return super.onKeyDown(keyCode, event);
	}


}
