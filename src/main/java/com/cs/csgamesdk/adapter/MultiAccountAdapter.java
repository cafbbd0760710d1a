/*
 * An ArrayAdapter over the saved accounts. The resource id 0 given to the super constructor is
 * never read by this getView, which inflates cs_adapter_multiaccount itself. Each bind sets the
 * name and replaces the delete view's click listener with one that holds that row's name and
 * position. Because of that, a recycled row never reports the account it showed before. The
 * adapter never removes anything itself; removal is left to the listener.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

/**
 * Saved accounts of the login drop-down: the name, and a delete control that reports
 * (userName, position) to the listener.
 */
public class MultiAccountAdapter extends ArrayAdapter<Account> {
    /**
     * Null until setOnClickDeleteAccountListener runs; delete clicks before then do nothing.
     */
    private OnClickDeleteAccountListener mListener;

    public interface OnClickDeleteAccountListener {
        void onClickDeleteAccount(String userName, int pos);
    }

    public MultiAccountAdapter(Context context, List<Account> accounts) {
        super(context, 0, accounts);
    }

    public void setOnClickDeleteAccountListener(OnClickDeleteAccountListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cs_adapter_multiaccount"), parent, false);
        }
        final String userName = getItem(position).getUserName();
        ((TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_multiaccount_username"))).setText(userName);
        // A new listener is set on every bind, so the captured userName and position always belong
        // to the row as it is now shown.
        convertView.findViewById(ResourceUtil.getId(context, "iv_multiaccount_delete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickDeleteAccount(userName, position);
                }
            }
        });
        return convertView;
    }
}
