/*
 * Feeds a ListView from the Account list the caller passes in. Only the reference is stored, so
 * later changes to that list show once notifyDataSetChanged runs. A row is inflated from
 * cs_adapter_accountfind only when no recycled view is offered, and its two text views are rebound
 * on every call. The layout and view ids are looked up by name through ResourceUtil, not through R
 * constants.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

/**
 * The login history: one row per account, its name and last login time.
 */
public class LoginAccountAdapter extends BaseAdapter {
    private Context mContext;
    private List<Account> mAccounts;

    public LoginAccountAdapter(Context context, List<Account> accounts) {
        mContext = context;
        mAccounts = accounts;
    }

    @Override
    public int getCount() {
        return mAccounts.size();
    }

    @Override
    public Object getItem(int position) {
        return mAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id, so an id follows the slot and not the account in
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated; a recycled convertView already has the layout, so just the
        // texts are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "cs_adapter_accountfind"), parent, false);
        }
        Account account = mAccounts.get(position);
        ((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "txt_accountfind_username"))).setText(account.getUserName());
        ((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "txt_accountfind_logintime"))).setText(account.getLoginTime());
        return convertView;
    }
}
