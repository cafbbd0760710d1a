/*
 * Reuses CSBulletinDialog with a fixed title and the guide text as its body; a null guide gives an
 * empty body.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;

/**
 * How to follow the game's WeChat official account for its gift (group_wechat_guide of
 * user/gameGroupQQ).
 */
public class WechatGiftDialog extends CSBulletinDialog {

    public WechatGiftDialog(Context context, String wechatGuide) {
        super(context, "微信公众号礼包", wechatGuide == null ? "" : wechatGuide);
    }
}
