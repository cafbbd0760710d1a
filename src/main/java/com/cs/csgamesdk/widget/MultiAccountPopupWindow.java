/*
 * A popup list of saved logins that the user can pick from or delete. processLogic keeps only
 * accounts whose game id matches the current game and that have a password. It then reverses that
 * list and binds it to an adapter, whose delete callback removes the entry both from storage and
 * from the list. Picking a row passes the Account to the registered listener and closes the popup.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cs.csgamesdk.adapter.MultiAccountAdapter;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiAccountPopupWindow extends BasePopupWindow {

    private ListView mLvMultiAccount;
    private MultiAccountAdapter mAdapter;
    /**
     * Optional; when it is null, picking a row only dismisses the popup.
     */
    private OnItemClickListener mItemClickListener;

    public MultiAccountPopupWindow(Context context, int width) {
        super(context, width);

    }

    public interface OnItemClickListener {
        void onItemClick(Account account);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadViewLayout() {
        setContentView("cs_popup_miltiaccount");

    }

    @Override
    public void findViewById() {
        mLvMultiAccount = (ListView) findViewById("cs_lv_miltiaccount");

    }

    @Override
    public void setListener() {
        mLvMultiAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so it reflects the filtered, reversed list
                // after any deletions.
                Account account = (Account) parent.getAdapter().getItem(position);
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(account);
                // The popup is dismissed whether or not a listener is set.
                dismiss();

            }

        });

    }

    @Override
    public void processLogic() {
        List<Account> accounts = CommonUtil.getAllAccount("login4366v2");
        List<Account> list = new ArrayList<Account>(); // 仅保留当前游戏下有密码的账号
        // When no accounts are returned, no adapter is set and the list stays empty.
        if (accounts != null) {
            for (Account item : accounts) {
                String id = item.getGameid();
                Log.e("tag", "gameid:" + id);
                if (!TextUtils.isEmpty(id)) {
                    // When CSGameSDK.mGameParams is null, no account matches and the list ends up
                    // empty.
                    if (CSGameSDK.mGameParams != null && id.equals(CSGameSDK.mGameParams.getGameId())) {
                        if (!TextUtils.isEmpty(item.getPassword())) {
                            list.add(item);

                        }
                    }
                }
            }
            // The list is shown in the reverse of the order returned by getAllAccount: stored A,
            // B, C appear as C, B, A.
            Collections.reverse(list);
            mAdapter = new MultiAccountAdapter(mContext, list);
            mAdapter.setOnClickDeleteAccountListener(new MultiAccountAdapter.OnClickDeleteAccountListener() {

                @Override
                public void onClickDeleteAccount(String userName, int pos) {
                    // The account is removed from storage and from the adapter together, so the
                    // screen and the saved accounts stay in step; pos indexes the adapter's
                    // current contents.
                    CommonUtil.deleteLoginAccount(userName, "login4366v2");
                    mAdapter.remove(mAdapter.getItem(pos));
                    mAdapter.notifyDataSetChanged();

                }

            });
            mLvMultiAccount.setAdapter(mAdapter);

        }

    }

}
