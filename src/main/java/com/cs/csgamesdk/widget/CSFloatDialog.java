/*
 * Shows the SDK's floating menu dialog: it displays the stored user name and posts two requests,
 * one for notification red dots and one for the menu entries. The notification response fills four
 * flag and notify-id pairs, and the menu response reads those pairs to mark grid cells with a red
 * dot. Only the flags already set when the menu response is handled are marked, since neither
 * request waits for the other. Tapping a cell first posts a mark-read request if it shows a dot,
 * then dispatches on app_type and fun_code to a native dialog, an activity, the in-app web view or
 * the external browser. The onClick method offers the same actions keyed by fixed view ids.
 */
package com.cs.csgamesdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cs.csgamesdk.dialog2.Gift2Dialog;
import com.cs.csgamesdk.entity.FloatMenu;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.MenuResponse;
import com.cs.csgamesdk.response.UserNotifyResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CSAgreementActivity;
import com.cs.csgamesdk.util.CSServerActivity;
import com.cs.csgamesdk.util.CSWebViewActivity;
import com.cs.csgamesdk.util.CSWebViewNoTtileBarActivity;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.tracking.TrackingEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout setup, data loading and listener wiring happen through the findViewById, processLogic,
 * setListener and loadLayout overrides of BaseFloatDialog; onClick handles the views registered
 * with this class as their listener.
 */
public class CSFloatDialog extends BaseFloatDialog{
	/**
	 * Kept from the constructor and used for starting activities, building child dialogs and
	 * resolving resource ids.
	 */
	private Context mContext;
	private GridView gridview;

	private TextView cs_float_dialog_username;
	private ImageView cs_imageview_home_close;
	private TextView mBtnLoginOut;

	/**
	 * Each flag and id pair starts false and null and is set only when the notify response reports
	 * red_point_open "1" for that category. The menu builder and the onClick branches read them,
	 * and a mark-read response sets the flag back to false.
	 */
	private boolean redbag_red_point_open;
	private String red_bag_notify_id;

	private boolean kefu_red_point_open;
	private String kefu_notify_id;

	private boolean game_notice_red_point_open; //游戏公告
	private String game_notice_notify_id;

	private boolean gift_red_point_open; //礼包
	private String gift_notify_id;

	/**
	 * The 0.9f is passed straight to BaseFloatDialog together with the context.
	 */
	public CSFloatDialog(Context context) {
		super(context, 0.9f);
		mContext = context;
	}

	@Override
	protected void findViewById() {
		// Views are looked up by resource name rather than by R constants, so these names must
		// exist in the loaded cs_float_dialog layout.
		cs_float_dialog_username = (TextView) findViewById("cs_float_dialog_username");
		cs_imageview_home_close = (ImageView) findViewById("cs_imageview_home_close");
		mBtnLoginOut = (TextView) findViewById("cs_float_dialog_mobile");

		gridview = (GridView) findViewById("gridview_float_dialog");
	}

	@Override
	protected void processLogic() {
		String userName = (String) SharedPreferenceUtil.getPreference(mContext, "userName","");
		if(!TextUtils.isEmpty(userName)){
			// Names longer than 18 characters are cut to 15 plus an ellipsis, so a 20-character
			// name becomes 15 characters followed by "...". An empty name is left unchanged and
			// shows as blank text.
			if(userName.length()>18){
				userName = userName.substring(0,15)+"...";
			}
		}
		// Records a display event tagged with the stored login_username, which is separate from
		// the userName value shown in the header.
		TrackingEntry.getInstance().trackCustomEvent(mContext,"show_float_dialog",
				(String)SharedPreferenceUtil.getPreference(mContext,"login_username",""),"显示悬浮窗页面");
		cs_float_dialog_username.setText(userName);

		//通知点
		Map<String, Object> notifyParams = new HashMap<>();
		// The notify and menu requests send the same three parameters, all read again from
		// preferences at the time of the call.
		notifyParams.put("access_token",SharedPreferenceUtil.getPreference(getContext(), "accessToken",""));
		notifyParams.put("game_id",CSGameSDK.mGameParams.getGameId());
		notifyParams.put("referer", SharedPreferenceUtil.getPreference(getContext(),"referer",""));
		CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.sdk-platform.example/user/notify", notifyParams, null, new CSMasterHttpCallBack() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onResponse(String response) {
				final UserNotifyResponse userNotifyResponse = JSON.parseObject(response, UserNotifyResponse.class);
				// A "45555" code closes the whole dialog. Any code other than this and "1" leaves
				// every flag false.
				if("45555".equals(userNotifyResponse.getCode())){
					dismiss();
				}else if ("1".equals(userNotifyResponse.getCode())){
					Log.d("TAG","消息通知"+userNotifyResponse.getData().getQuestions().getRed_point_open());
					Log.d("TAG","消息通知"+userNotifyResponse.getData().getQuestions().getNotify_id());
					// Each category is checked on its own, so several flags can be set from one
					// response. Only the exact string "1" counts as open.
					if("1".equals(userNotifyResponse.getData().getRedbag().getRed_point_open())){
						redbag_red_point_open = true;
						red_bag_notify_id = userNotifyResponse.getData().getRedbag().getNotify_id();
					}
					if("1".equals(userNotifyResponse.getData().getQuestions().getRed_point_open())){
						kefu_red_point_open = true;
						kefu_notify_id = userNotifyResponse.getData().getQuestions().getNotify_id();
					}
					if("1".equals(userNotifyResponse.getData().getGame_notice().getRed_point_open())){
						game_notice_red_point_open = true;
						game_notice_notify_id = userNotifyResponse.getData().getGame_notice().getNotify_id();
					}
					if("1".equals(userNotifyResponse.getData().getCard().getRed_point_open())){
						gift_red_point_open = true;
						gift_notify_id = userNotifyResponse.getData().getCard().getNotify_id();
					}
				}

			}
		});

		Map<String, Object> menuParams = new HashMap<>();
		menuParams.put("access_token",SharedPreferenceUtil.getPreference(getContext(), "accessToken",""));
		menuParams.put("game_id",CSGameSDK.mGameParams.getGameId());
		menuParams.put("referer", SharedPreferenceUtil.getPreference(getContext(),"referer",""));

		CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.sdk-platform.example/sdk/sdkMenu", menuParams, null, new CSMasterHttpCallBack() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onResponse(String response) {
				// Each FloatMenu is flattened into a string map. Its keys feed the SimpleAdapter
				// (ItemImage, name, showRedPoint) and the click handler (url, menuId, app_type,
				// fun_code, notify_id).
				final MenuResponse menuResponse= JSON.parseObject(response,MenuResponse.class);
				if("1".equals(menuResponse.getCode())){
					List<FloatMenu> data = menuResponse.getData();
					final List<Map<String, String>> list = new ArrayList<>();
					for (FloatMenu menu: data) {
						Map<String, String> item = new HashMap<String, String>();
						item.put("ItemImage", menu.getImage());
						item.put("name", menu.getName());
						item.put("url",menu.getUrl());
						item.put("menuId",menu.getId());
						item.put("app_type",menu.getApp_type());
						item.put("fun_code",menu.getFun_code());

						String fun_code = menu.getFun_code();

						// Because this is an else-if chain keyed by fun_code, each item gets at
						// most one notify_id. An item whose category flag is false, or whose
						// fun_code matches no category, gets showRedPoint "0" and no notify_id.
						if(fun_code.equals("gift") && gift_red_point_open){//礼包
							item.put("showRedPoint","1");
							item.put("notify_id",gift_notify_id);
						}else if (fun_code.equals("notice") && game_notice_red_point_open){//游戏公告
							item.put("notify_id",game_notice_notify_id);
							item.put("showRedPoint","1");
						} else if(fun_code.equals("kefu") && kefu_red_point_open){  //客服中心
							item.put("notify_id",kefu_notify_id);
							item.put("showRedPoint","1");
						} else if (fun_code.equals("redbag") && redbag_red_point_open){ //领取红包
							item.put("notify_id",red_bag_notify_id);
							item.put("showRedPoint","1");
						} else {
							item.put("showRedPoint","0");
						}

						list.add(item);

					}

					// Binds ItemImage, name and showRedPoint, in that order, to the icon, the
					// label and the dot image in cs_adapter_menu.
					SimpleAdapter adapter = new SimpleAdapter(mContext, list,
							ResourceUtil.getLayoutId(getContext(), "cs_adapter_menu"),
							new String[] { "ItemImage", "name","showRedPoint" },
							new int[] { ResourceUtil.getId(mContext, "cs_head_portrait_item_image"),
									ResourceUtil.getId(mContext, "cs_menu_name"),
									ResourceUtil.getId(mContext,"cs_head_portrait_item_image_poit") });

					// For ImageViews the binder does the binding and returns true: the dot view is
					// visible only when its value is "1", and any other ImageView gets the value
					// loaded as an image URL through Glide. Returning false for other views, such
					// as the name TextView, lets SimpleAdapter set their text itself.
					adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
						@Override
						public boolean setViewValue(View view, Object data, String textRepresentation) {

							if (view instanceof ImageView) {
								ImageView iv = (ImageView) view;
								String url = data.toString();
								// The dot is told apart from the icon by comparing resource ids,
								// since both are ImageViews receiving string data.
								if(view.getId() ==  ResourceUtil.getId(getContext(), "cs_head_portrait_item_image_poit")){
									iv.setVisibility(url.equals("1") ? View.VISIBLE : View.GONE);
								}else{
									Glide.with(mContext).load(url).into(iv);
								}

								Log.e("TAG", "setViewValue:" + view.getId());
								return true;
							} else {
								return false;
							}
						}
					});

					gridview.setAdapter(adapter);
					gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

							// The mark-read request is sent only for cells built with showRedPoint
							// "1", and the menu action below runs without waiting for its
							// response. The clicked view is captured as final so the callback can
							// reach its dot.
							if ("1".equals(list.get(position).get("showRedPoint"))) {
								Map<String, Object> mParams = new HashMap<>();
								mParams.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
								mParams.put("game_id", CSGameSDK.mGameParams.getGameId());
								mParams.put("notify_id", list.get(position).get("notify_id"));
								CS93GameSDKMasterAsyTask.newInstance().doPost(mContext, "https://api.sdk-platform.example/user/setNotifyRead",
										mParams, null, new CSMasterHttpCallBack() {
											@Override
											public void onCancel() {

											}

											@Override
											public void onResponse(String response) {
												try {
													JSONObject jsonObject = new JSONObject(response);
													int code = jsonObject.getInt("code");
													// Only a numeric code of 1 hides the dot inside the
													// clicked cell. The list entry keeps showRedPoint
													// "1", and a response without an integer code ends
													// in the caught JSONException.
													if (code == 1) {//成功消除通知点
														ImageView imageView = (ImageView) view.findViewById(ResourceUtil.getId(getContext(),"cs_head_portrait_item_image_poit"));
														imageView.setVisibility(View.GONE);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										});

							}

							// Native items are dispatched by fun_code. A native item with an
							// unknown fun_code does nothing beyond the optional mark-read request
							// above.
							if ("native".equals(list.get(position).get("app_type"))){//原生
								if("account".equals(list.get(position).get("fun_code"))){//账号管理
									AccountManagerDialog accountManagerDialog = new AccountManagerDialog(mContext);
									accountManagerDialog.show();
								}else if ("gift".equals(list.get(position).get("fun_code"))){//礼包
									// Closes this dialog and reopens a fresh one after the gift
									// dialog is dismissed; see showGiftDialog.
									showGiftDialog();
								}else if("useroff".equals(list.get(position).get("fun_code"))){ //注销账号
									// Asks for confirmation first. The dialog cannot be dismissed
									// by back or outside touches, so the user must pick confirm or
									// cancel.
									final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
									builder.setTitle("游戏温馨提示");
									builder.setMessage("确认是否注销该账号？注销后账号不可用");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int whichButton) {

											String url = Constant.LOG_OFF;
											String access_token = (String)SharedPreferenceUtil.getPreference(getContext(),"accessToken","");
											String game_id = CSGameSDK.mGameParams.getGameId();
											String referer = (String)SharedPreferenceUtil.getPreference(getContext(),"referer","");
											if(!TextUtils.isEmpty(url)){
												if(!url.contains("?")){
													url = url +"?access_token="+access_token+"&game_id="+game_id+"&referer="+referer;
												}else{
													url = url + "&access_token="+access_token+"&game_id="+game_id+"&referer="+referer;
												}
											}
											Uri uri = Uri.parse(url);
											Intent intent = new Intent(Intent.ACTION_VIEW, uri);
											mContext.startActivity(intent);
										}
									});

									builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									});
									builder.setCancelable(false);
									builder.show();
								}else if ("protocol".equals(list.get(position).get("fun_code"))){//用户协议
									Intent intent = new Intent(mContext, CSAgreementActivity.class);
									mContext.startActivity(intent);
								}else if ("kefu".equals(list.get(position).get("fun_code"))){//客服中心
									Intent intent = new Intent(mContext, CSServerActivity.class);
									mContext.startActivity(intent);
								}else if ("notice".equals(list.get(position).get("fun_code"))){//游戏公告
									Intent intent = new Intent(mContext, CSWebViewNoTtileBarActivity.class);
									// The notice page URL comes from the notice_url preference
									// rather than from the menu item's own url.
									intent.putExtra("url", (String)SharedPreferenceUtil.getPreference(mContext,"notice_url",""));
									mContext.startActivity(intent);
								}

							}else if ("webview".equals(list.get(position).get("app_type"))){ //webview

								// Webview items open in CSWebViewActivity, with the same
								// credential suffix rule as the account removal branch; an empty
								// url is passed through unchanged.
								String url = list.get(position).get("url");
								String access_token = (String)SharedPreferenceUtil.getPreference(getContext(),"accessToken","");
								String game_id = CSGameSDK.mGameParams.getGameId();
								String referer = (String)SharedPreferenceUtil.getPreference(getContext(),"referer","");
								if(!TextUtils.isEmpty(url)){
									if(!url.contains("?")){
										url = url +"?access_token="+access_token+"&game_id="+game_id+"&referer="+referer;
									}else{
										url = url + "&access_token="+access_token+"&game_id="+game_id+"&referer="+referer;
									}
								}

								showGwDialog(url);

							} else if("browser".equals(list.get(position).get("app_type"))){

								// Browser items get the same credential suffix and are handed to
								// an ACTION_VIEW intent, so the system chooses which app opens
								// them.
								String url = list.get(position).get("url");
								String access_token = (String)SharedPreferenceUtil.getPreference(getContext(),"accessToken","");
								String game_id = CSGameSDK.mGameParams.getGameId();
								String referer = (String)SharedPreferenceUtil.getPreference(getContext(),"referer","");
								if(!TextUtils.isEmpty(url)){
									if(!url.contains("?")){
										url = url +"?access_token="+access_token+"&game_id="+game_id+"&referer="+referer;
									}else{
										url = url + "&access_token="+access_token+"&game_id="+game_id+"&referer="+referer;
									}
								}
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								mContext.startActivity(intent);
							}
						}
					});
				}
			}
		});
	}



	@Override
	protected void setListener() {

		// The close icon cancels the dialog, while the mobile text view is routed to this class's
		// onClick.
		cs_imageview_home_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		mBtnLoginOut.setOnClickListener(this);

	}

	@Override
	protected void loadLayout() {
		setContentView("cs_float_dialog");
	}

	@Override
	public void onClick(View v) {
		// Branches are matched by resolving each resource name at click time and comparing it with
		// the clicked view's id; a view whose id matches no name does nothing.
		if (v.getId() == ResourceUtil.getId(mContext, "cs_float_dialog_mobile")){
			// Closes the dialog before the logout. It also saves "password" as login_type and
			// records the click event under login_username before calling the SDK logout.
			cancel();
			SharedPreferenceUtil.savePreference(mContext, "login_type", "password");
			TrackingEntry.getInstance().trackCustomEvent(mContext,"floatview_click_logout",
					(String)SharedPreferenceUtil.getPreference(mContext,"login_username",""),"点击悬浮窗页面切换账号");
			CSGameSDK.defaultSDK().logout(mContext);
		}else if (v.getId() == ResourceUtil.getId(mContext, "cs_framelayout_float_account")){
			AccountManagerDialog accountManagerDialog = new AccountManagerDialog(mContext);
			accountManagerDialog.show();
		} else if (v.getId() == ResourceUtil.getId(mContext, "cs_framelayout_float_guanwang")) {
			Map<String, Object> mGuanWangParam = new HashMap<>();
			mGuanWangParam.put("game_id",CSGameSDK.mGameParams.getGameId());
			// Only game_id is sent. The site URL is read from data.game.GameOftenConfig.site_url,
			// and if any of those objects is missing, optJSONObject returns null and the resulting
			// exception is caught and printed.
			CS93GameSDKMasterAsyTask.newInstance().doPost(
					mContext, Constant.GAME_CONF, mGuanWangParam, null, new CSMasterHttpCallBack() {

						@Override
						public void onResponse(String response) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								if ("1".equals(jsonObject.optString("code"))) {
									String site_url = jsonObject.optJSONObject("data").optJSONObject("game")
											.optJSONObject("GameOftenConfig").optString("site_url");
									Intent intent = new Intent(getContext(),CSWebViewActivity.class);
									intent.putExtra("url",site_url);
									mContext.startActivity(intent);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onCancel() {
						}
					});

		}else if (v.getId() == ResourceUtil.getId(mContext, "cs_framelayout_float_gift")){
			// The gift, notice, support and red-bag branches share one pattern: if their flag is
			// set, post a mark-read request for the stored notify id, then open the page at once.
			// Any response, whatever its content, clears the flag.
			if(gift_red_point_open){
				Map<String,Object> mParams = new HashMap<String, Object>();
				mParams.put("access_token",SharedPreferenceUtil.getPreference(getContext(),"accessToken",""));
				mParams.put("game_id",CSGameSDK.mGameParams.getGameId());
				mParams.put("notify_id",gift_notify_id);
				CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.sdk-platform.example/user/setNotifyRead",
						mParams, null, new CSMasterHttpCallBack() {
							@Override
							public void onCancel() {

							}

							@Override
							public void onResponse(String response) {
								gift_red_point_open = false;
							}
						});
			}
			showGiftDialog();
		}else if (v.getId() == ResourceUtil.getId(mContext, "cs_framelayout_float_msg")){
			if(game_notice_red_point_open){
				Map<String,Object> mParams = new HashMap<>();
				mParams.put("access_token",SharedPreferenceUtil.getPreference(getContext(),"accessToken",""));
				mParams.put("game_id",CSGameSDK.mGameParams.getGameId());
				mParams.put("notify_id",game_notice_notify_id);
				CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.sdk-platform.example/user/setNotifyRead",
						mParams, null, new CSMasterHttpCallBack() {
							@Override
							public void onCancel() {

							}

							@Override
							public void onResponse(String response) {
								game_notice_red_point_open =  false;
							}
						});
			}
			Intent intent = new Intent(mContext, CSWebViewNoTtileBarActivity.class);
			intent.putExtra("url", (String)SharedPreferenceUtil.getPreference(mContext,"notice_url",""));
			mContext.startActivity(intent);
		}else if (v.getId() == ResourceUtil.getId(mContext, "cs_framelayout_float_kefu")){
			if(kefu_red_point_open){
				Map<String,Object> mParams = new HashMap<>();
				mParams.put("access_token",SharedPreferenceUtil.getPreference(getContext(),"accessToken",""));
				mParams.put("game_id",CSGameSDK.mGameParams.getGameId());
				mParams.put("notify_id",kefu_notify_id);
				CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.sdk-platform.example/user/setNotifyRead",
						mParams, null, new CSMasterHttpCallBack() {
							@Override
							public void onCancel() {

							}

							@Override
							public void onResponse(String response) {
								kefu_red_point_open =  false;
							}
						});
			}
			Intent intent = new Intent(mContext, CSServerActivity.class);
			mContext.startActivity(intent);
		}else if(v.getId() == ResourceUtil.getId(mContext, "cs_framelayout_float_yonghu_xieyi")) {
			Intent intent = new Intent(mContext, CSAgreementActivity.class);
			mContext.startActivity(intent);
		}else if(v.getId() == ResourceUtil.getId(mContext, "cs_framelayout_float_red_bag")){
			if(redbag_red_point_open){
				Map<String,Object> mParams = new HashMap<>();
				mParams.put("access_token",SharedPreferenceUtil.getPreference(getContext(),"accessToken",""));
				mParams.put("game_id",CSGameSDK.mGameParams.getGameId());
				mParams.put("notify_id",red_bag_notify_id);
				CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.sdk-platform.example/user/setNotifyRead",
						mParams, null, new CSMasterHttpCallBack() {
							@Override
							public void onCancel() {

							}

							@Override
							public void onResponse(String response) {
								redbag_red_point_open = false;
							}
						});
			}
			// The current time in milliseconds is appended as a v parameter, so each opening
			// builds a different URL. The credentials are not appended here.
			showGwDialog(Constant.SDK_RED_BAG_URL+"?v="+System.currentTimeMillis());
		}else if(v.getId()==ResourceUtil.getId(mContext, "cs_framelayout_float_zhuxiao")){
			final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("游戏温馨提示");
			builder.setMessage("确认是否注销该账号？注销后账号不可用");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Unlike the grid's account removal entry, this branch opens Constant.LOG_OFF
					// without appending access_token, game_id or referer.
					Uri uri = Uri.parse(Constant.LOG_OFF);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(intent);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			builder.setCancelable(false);
			builder.show();
		}
	}



	/**
	 * 显示领取礼包页面
	 */
	private void showGiftDialog() {
		// This dialog is dismissed before the gift dialog appears. When the gift dialog closes, a
		// new CSFloatDialog is built and shown, so its flags start false and are filled again by
		// its own requests.
		dismiss();
		Gift2Dialog dialog = new Gift2Dialog(mContext);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				CSFloatDialog floatDialog = new CSFloatDialog(mContext);
				floatDialog.show();
			}
		});
		dialog.show();
	}

	

	/**
	 * 在内置网页中打开链接
	 */
	private void showGwDialog(String url){
			// Started through mContext, so the page opens from whatever context created this
			// dialog. The URL is passed as the "url" extra exactly as given.
			Intent intent = new Intent(getContext(), CSWebViewActivity.class);
			intent.putExtra("url",url);
			mContext.startActivity(intent);
	}

	/**
	 * 显示公告
	 */
	private void showNoticeDialog(String type) {
		// Starts the Agreement activity with the given value as its "type" extra, using the
		// dialog's own context.
		Intent intent = new Intent();
		intent.setClass(getContext(), Agreement.class);
		intent.putExtra("type",type);
		getContext().startActivity(intent);
	}



}
