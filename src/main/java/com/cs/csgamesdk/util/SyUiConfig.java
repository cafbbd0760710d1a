/*
 * Builds the look of the one-key phone login screen: chained calls on one shared ShanYanUIConfig
 * builder add styling and custom views, and build() returns the finished config. Each set and add
 * method returns the same instance, so callers chain them and end with build(). The add methods
 * make their views from the application context of CSGameSDK.mContext, so that context must
 * already be set. Their click handlers open the SDK's register or login dialogs and pass on the
 * callback stored by setLoginCallback. The other-login handlers also close the auth screen first.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.cs.csgamesdk.dialog2.MobileLogin2Dialog;
import com.cs.csgamesdk.dialog2.Register2Dialog;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.widget.NewLoginDialog;

public class SyUiConfig {
    /**
     * Created lazily by get() and then reused, so every caller shares one builder and one
     * callback.
     */
    private static  SyUiConfig instance;
    /**
     * Created once in the constructor and never replaced, so values set by earlier chained calls
     * stay on it for every later build().
     */
    private ShanYanUIConfig.Builder builder;
    /**
     * The click handlers read this field when a click happens, not when the view is added. A
     * callback set after addClose or addOtherLogin is therefore still the one the dialogs receive.
     */
    private CSCallback<LoginResponse> mCallback;

    public static  SyUiConfig get(){
        if (instance==null) instance=new SyUiConfig();
        return instance;
    }

    private SyUiConfig() {
        builder = new ShanYanUIConfig.Builder();
    }

    public SyUiConfig setLoginCallback(CSCallback<LoginResponse> mCallback){
        this.mCallback = mCallback;
        return this;
    }

    /**
     * Passes w and h as the dialog size, with the two following arguments at 0, and dims the
     * screen behind it to 60%.
     */
    public SyUiConfig dialog(int w,int h) {
        builder.setDialogTheme(true,w, h, 0, 0, false)
                .setDialogDimAmount(0.6f);
        return this;
    }

    /**
     * Hides the navigation bar and its return image, so navReturnImgPath is stored but not shown.
     * authNavHidden becomes the auth background image.
     */
    public SyUiConfig setNav(Drawable authNavHidden, Drawable navReturnImgPath){
        builder.setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")//导航栏文字,导航栏的文字为空
                .setNavTextColor(0xFF080808)//导航栏文字颜色
                .setNavReturnImgPath(navReturnImgPath)
                .setAuthBGImgPath(authNavHidden)
                .setAuthNavHidden(true)
                .setNavReturnImgHidden(true);
        return this;
    }

    /**
     * The logo is fixed at 108 by 36; only its vertical offset and image come from the caller.
     */
    public SyUiConfig setLogo(int offsety,Drawable logoImgPath){
        builder.setLogoImgPath(logoImgPath)
                .setLogoWidth(108)
                .setLogoHeight(36)
                .setLogoOffsetY(offsety)
                .setLogoHidden(false);
        return this;
    }

    public SyUiConfig setNumber(int offsetY){
        builder.setNumberColor(0xFF333333)
                .setNumFieldOffsetY(offsetY)
                .setNumberSize(20)
                .setNumFieldWidth(120);
        return this;
    }

    /**
     * The button text and size are fixed; only the vertical offset and background drawable vary.
     */
    public SyUiConfig setLoginButton(int offsetY,Drawable logBtnImgPath){
        builder.setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(offsetY)
                .setLogBtnTextSize(13)
                .setLogBtnWidth(150)
                .setLogBtnHeight(35);
        return this;
    }

    /**
     * Both agreement links are fixed here. The checkbox is hidden, so the checked and unchecked
     * images are set but not shown.
     */
    public SyUiConfig setPrivacy(int offsetY,Drawable uncheckedImgPath,Drawable checkedImgPath){
        builder.setAppPrivacyOne("游戏用户协议", "https://m.game-portal.example/companyImformation?hideheader=true")
                .setAppPrivacyTwo("游戏隐私协议", "https://m.game-portal.example/privacyAgreement/")
                .setPrivacyOffsetY(offsetY)
                .setUncheckedImgPath(uncheckedImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setPrivacySmhHidden(true)
                .setCheckBoxHidden(true);
        return this;
    }

    /**
     * Shows both slogan lines in small grey text at the given vertical offset.
     */
    public SyUiConfig setSlogan(int offsetY){
        builder.setSloganTextColor(0xFF999999)
                .setSloganOffsetY(offsetY)
                .setSloganTextSize(9)
                .setSloganHidden(false)
                .setShanYanSloganHidden(false);
        return this;
    }

    /**
     * Adds a 20 by 20 dp button at the top right corner. It sits offsetY dp from the top and 15 dp
     * from the right edge.
     */
    public SyUiConfig addClose(int offsetY){
        Context context = CSGameSDK.mContext.getApplicationContext();
        Button close = new Button(context);
        // The drawable is looked up by name at runtime in the host app's package, not through a
        // compiled R reference.
        close.setBackgroundResource(context.getResources().getIdentifier("shanyan_demo_return_bg", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams mLayoutParamsClose = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParamsClose.setMargins(0, AbScreenUtils.dp2px(context, offsetY), AbScreenUtils.dp2px(context, 15), 0);
        mLayoutParamsClose.width = AbScreenUtils.dp2px(context, 20);
        mLayoutParamsClose.height = AbScreenUtils.dp2px(context, 20);
        // Right alignment together with the right margin keeps the button 15 dp inside the right
        // edge.
        mLayoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(mLayoutParamsClose);

        builder.addCustomView(close, true, false, new ShanYanCustomInterface() {
            @Override
            public void onClick(Context context, View view) {
                // Despite its close-button look, a click opens the register dialog rather than
                // just closing the screen.
                Register2Dialog dialog = new Register2Dialog(CSGameSDK.mContext);
                dialog.setLoginCallback(mCallback);
                dialog.show();
            }
        });
        return this;
    }

    public SyUiConfig addLine(int offsetY){
        Context context = CSGameSDK.mContext.getApplicationContext();

        View view = new View(context);
        view.setBackgroundColor(0xffe8e8e8);
        RelativeLayout.LayoutParams mLayoutParamsLine = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbScreenUtils.dp2px(context, 1));
        mLayoutParamsLine.setMargins(0, AbScreenUtils.dp2px(context, offsetY), 0, 0);
        view.setLayoutParams(mLayoutParamsLine);

        builder.addCustomView(view,false,false,null);
        return this;
    }

    public SyUiConfig addOtherLogin(){
        //其他登录方式
        Context context = CSGameSDK.mContext.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated by name and without a parent, so the layout params are set by
        // hand on the next lines.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(ResourceUtil.getLayoutId(context, "shanyan_demo_other_login_dialog_item"), null);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsOther.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setLayoutParams(layoutParamsOther);
        // Wires the two entries inside the inflated layout before it is handed to the builder.
        otherLogin(context, relativeLayout);

        builder.addCustomView(relativeLayout, false, false, null);
        return this;
    }

    /**
     * Adds a centred 15 sp label at offsetY dp from the top. Because the size is in sp, it follows
     * the user's font scale.
     */
    public SyUiConfig addTip(int offsetY){
       Context context = CSGameSDK.mContext.getApplicationContext();
        TextView tip = new TextView(context);
        tip.setText("使用该手机号登录");
        tip.setTextColor(0xff1E3179);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams mLayoutParamsTip = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParamsTip.setMargins(0, AbScreenUtils.dp2px(context, offsetY), 0, 0);
        mLayoutParamsTip.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tip.setLayoutParams(mLayoutParamsTip);
        builder.addCustomView(tip, false, false, null);
        return this;
    }

    /**
     * Can be called again after more chained calls, since the builder is kept.
     */
    public ShanYanUIConfig build(){
        return builder.build();
    }

    /**
     * Both views must exist in the inflated layout under these id names; findViewById would
     * otherwise give null, and setting the listener would fail.
     */
    private void otherLogin(Context context, RelativeLayout relativeLayout) {

        TextView weixin = (TextView) relativeLayout.findViewById(ResourceUtil.getId(context, "shanyan_dmeo_weixin"));
        TextView qq = (TextView) relativeLayout.findViewById(ResourceUtil.getId(context, "shanyan_dmeo_qq"));
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the one-key auth screen first, so the dialog opened next is not left
                // behind it.
                OneKeyLoginManager.getInstance().finishAuthActivity();
                // Opens the account login dialog when a saved account exists for this game id, and
                // the register dialog otherwise.
                if (CommonUtil.getLastAccountFormGameid("login4366v2")!=null) {
                    NewLoginDialog dialog=new NewLoginDialog(CSGameSDK.mContext);
                    dialog.setCallback(mCallback);
                    dialog.show();
                }else {
                    Register2Dialog dialog = new Register2Dialog(CSGameSDK.mContext);
                    dialog.setLoginCallback(mCallback);
                    dialog.show();
                }
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the auth screen, then opens the phone login dialog with the same
                // callback.
                OneKeyLoginManager.getInstance().finishAuthActivity();
                MobileLogin2Dialog dialog = new MobileLogin2Dialog(CSGameSDK.mContext);
                dialog.setLoginCallback(mCallback);
                dialog.show();
            }
        });
    }
}
