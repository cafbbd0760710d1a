/*
 * Abstract full-screen splash that shows an image looked up by resource name, waits two seconds,
 * shows the privacy dialog and only then calls onSplashFinish. The onSplashBefore hook runs before
 * any splash content is set, and both hooks are left to the game's activity.
 */
package com.lib.master.sdk;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.game.master.api.MasterActivity;
import com.game.master.callback.CSMasterPrivateCallBack;
import com.game.master.utils.PrivacyUtils;

public  abstract class MasterSplashActivity  extends MasterActivity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onSplashBefore(this,savedInstanceState);
        // getIdentifier returns 0 for a missing resource, so an app lacking either the layout or
        // the image skips both the splash and the privacy dialog and finishes at once.
        int layoutId = getResources().getIdentifier("csmaster_splash_9377", "layout", getPackageName());
        int imageId = getResources().getIdentifier("bg_master_splash_land", "drawable", getPackageName());
        if (layoutId == 0 || imageId == 0) {
            // 跳过闪屏，直接到游戏页面
            onSplashFinish();
        } else {
            setContentView(layoutId);
            imageView = (ImageView) findViewById(getResources().getIdentifier("iv_splash", "id", getPackageName()));
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), imageId));
            // The Handler is created on the UI thread, so after 2000 ms the privacy dialog opens
            // there, and onSplashFinish waits for its onFinish.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PrivacyUtils.showPrivacyDialog(MasterSplashActivity.this, new CSMasterPrivateCallBack() {
                        @Override
                        public void onFinish() {
                            onSplashFinish();
                        }
                    });
                }
            }, 2000);
        }
    }
}
