/*
 * Shows a gift menu whose rows open a QQ group link, a wechat guide dialog, phone binding, and a
 * VIP gift dialog. processLogic shows the VIP and group rows only when stored flags are "1". It
 * also sends two posts whose callbacks fill qq_key, hasWechatPublic, wechat_guide, avatar,
 * userName and mobile. onClick reads those fields, so a tap before the responses arrive sees them
 * still null or false. group() can also mark a stored notification as read and refresh the
 * notification flags, without waiting before it opens the group link.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.GameGroupQQResponse;
import com.cs.csgamesdk.response.UserInfoResponse;
import com.cs.csgamesdk.response.UserNotifyResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GiftDialog extends BaseDialog {

    private ImageView cs_imageview_home_close;
    private RelativeLayout mRlayoutOnline;
    private RelativeLayout lv_wechat_public;
    private RelativeLayout lv_bind_mobile;
    private RelativeLayout lv_vip_gift;
    private Context mContext;
    private GameParams mGameParams;
    /**
     * Filled from the gameGroupQQ response; while null or empty, group() shows a message instead
     * of starting an activity.
     */
    private String qq_key;

    /**
     * True only when that response carried a non-empty group_wechat_guide, which is then kept in
     * wechat_guide.
     */
    private boolean hasWechatPublic;
    private String wechat_guide;
    
    /**
     * avatar, userName and mobile are filled from the userInfo response, and onClick passes them
     * to BindPhoneDialog.
     */
    private String avatar;
    private String userName;
    private String mobile;

    // 此handler在加载二维码时使用
    private Handler pic_hdl;
    /**
     * The 0.9f is handed to BaseDialog unchanged.
     */
    public GiftDialog(Context context) {
        super(context, 0.9f);
        mContext = context;
    }


    @Override
    protected void findViewById() {
        cs_imageview_home_close = (ImageView) findViewById("cs_imageview_home_close");
        mRlayoutOnline = (RelativeLayout) findViewById("lv_moregame");
        lv_wechat_public = (RelativeLayout) findViewById("lv_wechat_public");
        lv_bind_mobile = (RelativeLayout) findViewById("lv_bind_mobile");
        lv_vip_gift = (RelativeLayout) findViewById("lv_vip_gift");
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_gift_dialog");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "lv_moregame")) {
            // 进QQ群
            group();

        } else if (v.getId() == ResourceUtil.getId(mContext, "lv_wechat_public")) {
            // 进公众号
            if (hasWechatPublic) {
                // 跳转微信 公众号dialog
                WechatGiftDialog wechatGiftDialog=new WechatGiftDialog(mContext,wechat_guide);
                // wechat_guide is non-null here, because hasWechatPublic is set to true only
                // together with it.
                wechatGiftDialog.show();
            } else {
                CommonUtil.showMessage(mContext, "游戏暂未创建微信公众号");
            }
        } else if (v.getId() == ResourceUtil.getId(mContext, "lv_bind_mobile")) {
            // 绑定手机dialog
            dismiss();
            // The second argument is true when userInfo returned a non-empty mobile, and
            // "from_gift" is passed as the last argument. Until userInfo answers, avatar, userName
            // and mobile are null.
            BindPhoneDialog bindphone = new BindPhoneDialog(mContext,
                    !TextUtils.isEmpty(mobile), avatar, userName, mobile,"from_gift");
            System.out.println("fuck:"+avatar + userName + mobile);
            bindphone.show();

        } else if (v.getId() == ResourceUtil.getId(mContext, "lv_vip_gift")) {
            // 进入vip礼包dialog
            VipGiftDialog vipGiftDialog = new VipGiftDialog(mContext);
            // VipGiftDialog opens on top without dismissing this dialog.
            vipGiftDialog.show();
        }
    }

    /**
     * The notification posts run only when the stored recharge_notify_open is "1". They run
     * asynchronously, and the group link below is opened at once, without waiting for either
     * callback.
     */
    private void group() {
        if ("1".equals(SharedPreferenceUtil.getPreference(this.getContext(),
                "recharge_notify_open", ""))) {
            Map<String, Object> params = new HashMap<String, Object>();

            // access_token and notify_id come from stored preferences and default to "" when
            // missing.
            params.put("access_token", SharedPreferenceUtil.getPreference(getContext(),
                    "accessToken", ""));
            params.put("game_id", CSGameSDK.mGameParams.getGameId());
            params.put("notify_id", SharedPreferenceUtil.getPreference(getContext(),
                    "recharge_qq_notify_id", ""));

            CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(),
                    "https://api.example/user/setNotifyRead", params, null, new CSMasterHttpCallBack() {

                        @Override
                        public void onResponse(String response) {
                            // Runs after the mark-read post answers, whatever it returned, and
                            // posts user/notify with the same token to refresh the notification
                            // flags.
                            Map<String, Object> params = new HashMap<String, Object>();

                            params.put(
                                    "access_token",
                                    SharedPreferenceUtil.getPreference(getContext(), "accessToken",
                                            ""));
                            params.put("game_id", CSGameSDK.mGameParams.getGameId());

                            CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(),
                                    "https://api.example/user/notify", params, null, new CSMasterHttpCallBack() {

                                        @Override
                                        public void onResponse(String response) {
                                            UserNotifyResponse data = JSON.parseObject(response,
                                                    UserNotifyResponse.class);

                                            // On code "1", the returned recharge_notify_open is
                                            // saved, so a "0" there stops group() from posting on
                                            // later taps.
                                            if ("1".equals(data.getCode())) {
                                                SharedPreferenceUtil.savePreference(getContext(),
                                                        "recharge_notify_open", data.getData()
                                                                .getRecharge_notify_open());

                                                if ("0".equals(data.getData()
                                                        .getRecharge_notify_open())) {

                                                }

                                                // count_notity_unread defaults to 0; the cast needs
                                                // the stored value to be an Integer.
                                                int notifyCount = (Integer) SharedPreferenceUtil
                                                        .getPreference(getContext(),
                                                                "count_notity_unread", 0);
                                                if (notifyCount <= 0
                                                        && "0".equals(data.getData()
                                                                .getRecharge_notify_open())) {

                                                }

                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
        // qq_key is set only by processLogic's gameGroupQQ callback, so it stays empty until that
        // response arrives with code "1".
        if (TextUtils.isEmpty(qq_key)) {
            CommonUtil.showMessage(mContext, "游戏暂未创建QQ群");
        } else {
            Intent intent = new Intent();
            // The key is appended to the fixed URI prefix as is, with no encoding.
            intent.setData(Uri
                    .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                            + qq_key));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception from startActivity is swallowed, so a tap that cannot be handled does
            // nothing.
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                // 未安装手Q或安装的版本不支持
            }
        }

    }


    @Override
    protected void processLogic() {

        // Both rows keep the visibility set in the layout unless their stored flag is exactly "1".
        if ("1".equals(SharedPreferenceUtil.getPreference(mContext, "recharge_vip_open", ""))) {
            lv_vip_gift.setVisibility(View.VISIBLE);
        }
        if ("1".equals(SharedPreferenceUtil.getPreference(mContext, "recharge_qq_vip_open", ""))) {
            mRlayoutOnline.setVisibility(View.VISIBLE);
        }

        // Caches the SDK's game params for LoadPicThread, which reads getGame() from them.
        mGameParams = CSGameSDK.mGameParams;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("game_id", CSGameSDK.mGameParams.getGameId());

        // Sends only game_id. On a code other than "1", the callback returns early, leaving qq_key
        // null and hasWechatPublic false.
        CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.example/user/gameGroupQQ",
                map, null, new CSMasterHttpCallBack() {

                    @Override
                    public void onResponse(String response) {
                        GameGroupQQResponse data = JSON.parseObject(response,
                                GameGroupQQResponse.class);
                        if (!"1".equals(data.getCode())) {
                            return;
                        }
                        qq_key = data.getData().getKey();

                        if (TextUtils.isEmpty(data.getData().getGroup_wechat_guide())) {
                            hasWechatPublic=false;
                        } else {
                            hasWechatPublic=true;
                            wechat_guide=data.getData().getGroup_wechat_guide();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("access_token", SharedPreferenceUtil.getPreference(mContext,
                "accessToken", ""));

        // Sends the stored access token; the three user fields change only when the code is "1".
        CS93GameSDKMasterAsyTask.newInstance().doPost(mContext,
                "https://api.example/user/userInfo", params, null, new CSMasterHttpCallBack() {

                    @Override
                    public void onResponse(String response) {
                        UserInfoResponse data = JSON.parseObject(response,
                                UserInfoResponse.class);

                        if (data.getCode().equals("1")) {
                            avatar = data.getData().getAvatar();
                            userName = data.getData().getUsername();
                            mobile = data.getData().getMobile();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void setListener() {
        // The close icon has its own listener; the four rows share this dialog's onClick.
        cs_imageview_home_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 退出此dialog
                GiftDialog.this.dismiss();
            }
        });
        mRlayoutOnline.setOnClickListener(GiftDialog.this);
        lv_wechat_public.setOnClickListener(GiftDialog.this);
        lv_bind_mobile.setOnClickListener(GiftDialog.this);
        lv_vip_gift.setOnClickListener(GiftDialog.this);
    }

    /**
     * Builds the same group intent as group(), with the key taken from msg.obj as a String.
     */
    class PicHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String key = (String) msg.obj;
            Intent intent = new Intent();
            intent.setData(Uri
                    .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                            + key));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                // 未安装手Q或安装的版本不支持
            }
        }
    }


    /**
     * Sends a GET carrying the game value both as a query parameter and as a header, reads the
     * first line of the body as the group key, and posts it to pic_hdl as msg.obj.
     */
    class LoadPicThread extends Thread {
        private String s;

        @Override
        public void run() {
            try {
                HttpClient httpclient = new DefaultHttpClient();
                String uri = "http://s.example/api/qq_group.php?game=" + mGameParams.getGame();
                HttpGet httpget = new HttpGet(uri);
                httpget.addHeader("game", mGameParams.getGame());
                HttpResponse response = httpclient.execute(httpget);
                // A status other than 200 posts nothing, and every caught exception is only
                // printed, so the handler runs only after a successful read.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String s = reader.readLine();
                    L.e("qq群key", s);

                    Message msg = pic_hdl.obtainMessage();
                    msg.obj = s;
                    pic_hdl.sendMessage(msg);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
