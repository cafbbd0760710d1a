/*
 * Keeps one process-wide instance that stores the logged-in master account, which FloatView reads
 * when its button opens the menu. showFloatView is forwarded to the FloatView of the given
 * activity.
 */
package com.game.master.widget;

import android.app.Activity;

import com.game.master.entity.user.MasterGotUserInfo;
import com.lib.master.utils.FloatView;

/** Keeps the logged-in master account and shows the master float button over the game. */
public class FloatViewManager {
    private static FloatViewManager instance;
    /**
     * Null until set; FloatView passes whatever is here, null included, to TestDialog.
     */
    private MasterGotUserInfo gotUserInfo;

    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    public void setCSMasterGotUserInfo(MasterGotUserInfo gotUserInfo) {
        this.gotUserInfo = gotUserInfo;
    }

    public MasterGotUserInfo getCSMasterGotUserInfo() {
        return gotUserInfo;
    }

    public void showFloatView(Activity activity) {
        FloatView.getInstance(activity).showFloat();
    }
}
