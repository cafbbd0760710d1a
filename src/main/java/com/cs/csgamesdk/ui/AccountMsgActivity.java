/*
 * Shows a diagnostics screen of device and game parameters as label/value rows. Labels are added
 * in loadViewLayout and values in getExtraParams, in matching order, because the adapter pairs
 * them by position. The base activity's call order decides when each list is filled. The adapter
 * counts rows by the values list, so both lists must end up with the same length.
 */
package com.cs.csgamesdk.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountMsgActivity extends BaseActivity {
	private ListView lv_account_msg;
	private ImageView img_back;
	/**
	 * values and keys are parallel lists: index 0 holds the OS, index 1 the model, and so on up to
	 * the game alias at index 11.
	 */
	private List<String> values = new ArrayList<>();
	private List<String> keys = new ArrayList<>();
	private AccountAdapter adapter;

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(mContext, "img_floatmenu_back")) {
			finish();
		}

	}

	@Override
	protected void findViewById() {
		lv_account_msg = (ListView) findViewById("lv_account_msg");
		img_back = (ImageView) findViewById("img_floatmenu_back");

		img_back.setOnClickListener(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_account_msg");
		// Full-sensor orientation lets this screen rotate freely, whatever orientation the game
		// uses.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

		keys.add("设备系统");
		keys.add("设备model");
		keys.add("设备分辨率");
		keys.add("游戏version");
		keys.add("运营商");
		keys.add("SDK版本");
		keys.add("游戏包名");
		keys.add("游戏server");
		keys.add("设备标识");
		keys.add("游戏Id");
		keys.add("网络类型");
		keys.add("游戏别名");
	}

	@Override
	protected void processLogic() {
		adapter = new AccountAdapter();
		if (values != null) {
			lv_account_msg.setAdapter(adapter);

		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getExtraParams() {
		// Every value is read fresh from the device or from the SDK's static game params, so
		// CSGameSDK.mGameParams must be set before this screen opens.
		String imei = DeviceManager.getInstance().getImei(this);
		String deviceModel = Build.MODEL;
		String deviceOS = "Android " + Build.VERSION.RELEASE;
		String deviceNetwork = NetWorkUtil.getNetworkType(this);
		String server = CSGameSDK.mGameParams.getDeveloperServer();
		String sdkVersion = "13";
		String packname = getPackageName();
		String gameId = CSGameSDK.mGameParams.getGameId();
		String gameName = CSGameSDK.mGameParams.getGame();
		String display = DevicesUtil.getDisplay(this);

		String operator = DevicesUtil.getCarrierType(this);
		// Concatenating with an empty string turns the numeric version code into text, e.g. 42
		// becomes "42".
		String gameVersion = "" + DevicesUtil.getVersionCode(this);
		// A null or empty carrier name is shown as unknown instead of a blank cell.
		if (operator == null || operator.equals("")) {
			operator = "unknown";
		}

		// This order must match the keys added in loadViewLayout; moving one line shifts every
		// later row under the wrong label.
		values.add(deviceOS);
		values.add(deviceModel);
		values.add(display);
		values.add(gameVersion);
		values.add(operator);
		values.add(sdkVersion);
		values.add(packname);
		values.add(server);
		values.add(imei);
		values.add(gameId);
		values.add(deviceNetwork);
		values.add(gameName);
	}

	// listviewAdapter
	class AccountAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return values.size();
		}

		/**
		 * ListView only needs getCount and getView to draw these rows, so item and id lookups
		 * return fixed values.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The account-find row layout is used for display: its username text shows the label at
		 * this position and its login-time text shows the value.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			View inflate = LayoutInflater.from(AccountMsgActivity.this).inflate(ResourceUtil.getLayoutId(AccountMsgActivity.this, "cs_adapter_accountfind"), parent, false);
			TextView txt_accountfind_username = (TextView) inflate.findViewById(ResourceUtil.getId(AccountMsgActivity.this, "txt_accountfind_username"));
			TextView txt_accountfind_logintime = (TextView) inflate.findViewById(ResourceUtil.getId(AccountMsgActivity.this, "txt_accountfind_logintime"));
			txt_accountfind_username.setText(keys.get(position));
			txt_accountfind_logintime.setText(values.get(position));

			return inflate;
		}
	}

}
