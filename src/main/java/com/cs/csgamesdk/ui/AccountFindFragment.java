/*
 * Shows the accounts saved in login history as a list. The base fragment drives layout, view
 * lookup and logic through the overridden hooks, and only the list is filled here.
 */
package com.cs.csgamesdk.ui;

import android.view.View;
import android.widget.ListView;

import com.cs.csgamesdk.adapter.LoginAccountAdapter;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.util.CommonUtil;

import java.util.List;

public class AccountFindFragment extends BaseFragment {
	private ListView mLvLoginAccount;
	private LoginAccountAdapter mAdapter;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void findViewById() {
		mLvLoginAccount = (ListView) findViewById("lv_accountfind_account");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_accountfind");
	}

	@Override
	protected void processLogic() {
		// A null result leaves the list without an adapter, so it stays blank; any non-null list,
		// even an empty one, gets an adapter.
		List<Account> loadLoginAccount = CommonUtil.getAllAccount("loginhistory4366v2");
		if (loadLoginAccount != null) {
			mAdapter = new LoginAccountAdapter(getActivity(), loadLoginAccount);
			mLvLoginAccount.setAdapter(mAdapter);
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getExtraParams() {

	}

}
