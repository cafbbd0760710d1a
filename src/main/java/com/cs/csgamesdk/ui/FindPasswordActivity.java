/*
 * Hosts FindPasswordDialog for the lifetime of one dialog: the dismiss listener finishes the
 * activity, so closing the dialog closes the screen.
 */
package com.cs.csgamesdk.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cs.csgamesdk.widget.FindPasswordDialog;

/**
 * Password recovery for the account in extra "userName": shows FindPasswordDialog over a
 * see-through activity and finishes when it closes.
 */
public class FindPasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the starter put no "userName", and that null goes to
        // the dialog as it is.
        FindPasswordDialog dialog = new FindPasswordDialog(this, getIntent().getStringExtra("userName"));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
