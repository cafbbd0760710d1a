/*
 * Builds the configurations for the ShanYan one-key-login authorization page: a portrait dialog, a
 * landscape dialog assembled through SyUiConfig, and a landscape dialog assembled directly with
 * ShanYanUIConfig.Builder plus hand-made views. Each builder resolves drawables and layouts by
 * name through ResourceUtil, creates its custom views and returns a built ShanYanUIConfig without
 * showing anything. The portrait builder and the direct landscape builder inflate an
 * alternative-login layout and hand it to otherLogin. otherLogin wires two buttons to close the
 * authorization page and open one of the SDK's own login dialogs, passing the caller's callback
 * along so the final login result still reaches it.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * All members are static and keep no state; every call builds fresh views bound to the given
 * context, so no view is shared between two returned configs.
 */
public class ConfigUtils {

    /**
     * 竖屏授权页面配置
     *
     * @param context 上下文
     * @param mCallback 登录回调
     * @return
     */
    public static ShanYanUIConfig getDialogUiConfig(Context context, CSCallback<LoginResponse> mCallback) {
        TextView otherTV = new TextView(context);
        otherTV.setText("其他方式登录");
        otherTV.setTextColor(0xFF3A404C);
        otherTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams mLayoutParamsOtherTV = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsOtherTV.setMargins(0, AbScreenUtils.dp2px(context, 230), 0, 0);
        mLayoutParamsOtherTV.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherTV.setLayoutParams(mLayoutParamsOtherTV);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the XML root's layout_* attributes are dropped; the
        // explicit MATCH_PARENT params set right after replace them.
        RelativeLayout view_dialog = (RelativeLayout) inflater.inflate(ResourceUtil.getLayoutId(context, "shanyan_demo_dialog_layout"), null);
        RelativeLayout.LayoutParams mLayoutParamsLoading = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view_dialog.setLayoutParams(mLayoutParamsLoading);
        // Starts GONE before being passed to setLoadingView, so it does not cover the page unless
        // its visibility is changed later.
        view_dialog.setVisibility(View.GONE);

        LayoutInflater inflateroot = LayoutInflater.from(context);
        // Alternative-login row; like the loading view, it needs explicit params because it is
        // inflated with a null parent.
        RelativeLayout relativeLayout = (RelativeLayout) inflateroot.inflate(ResourceUtil.getLayoutId(context,
                "shanyan_demo_other_login_item"), null);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is 190 passed through AbScreenUtils.dp2px, centered horizontally;
        // numerically this is 10 past the login button's offset 140 plus height 40 = 180 given to
        // the builder below.
        layoutParamsOther.setMargins(0, AbScreenUtils.dp2px(context, 190), 0, 0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParamsOther);

        // Must run after the inflate, because it looks up both buttons inside this layout; both
        // ids have to exist there, or findViewById yields null and setting the listener fails.
        otherLogin(context, relativeLayout,mCallback);
        // Every image is resolved by resource name at runtime instead of through R constants, so a
        // renamed drawable fails only when this method runs.
        Drawable authNavHidden = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_auth_dialog_bg"));
        Drawable navReturnImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_return_bg"));
        Drawable logoImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_logo"));
        Drawable logBtnImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_auth_bt"));
        Drawable uncheckedImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_uncheck_image"));
        Drawable checkedImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_check_image"));

        //设置授权弹窗竖屏下页面属性
        ShanYanUIConfig dialog_config = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, AbScreenUtils.getScreenWidth(context, true) - 66, 400, 0, 0, false)
                .setAuthBGImgPath(authNavHidden)   //设置授权界面背景
                .setDialogDimAmount(0.6f)  //设置窗口半透明或者透明化
                .setNavColor(Color.parseColor("#ffffff")) //设置导航栏颜色
                .setNavText("")  //设置导航栏标题文字
                .setNavTextColor(0xFF080808) //导航栏文字颜色
                .setNavReturnImgPath(navReturnImgPath)  //设置导航栏返回按钮图片
                .setNavReturnBtnWidth(25)
                .setNavReturnBtnHeight(25)
                .setNavReturnBtnOffsetRightX(15)
                .setLogoImgPath(logoImgPath)  //设置logo图片
                .setLogoWidth(108)
                .setLogoHeight(45)
                .setLogoOffsetY(25)
                .setLogoHidden(false)   //显示logo
                .setNumberColor(0xFFFB4F4F)   //设置号码栏字体颜色
                .setNumFieldOffsetY(74)
                .setNumberSize(18)  //设置号码栏字体大小
                .setLogBtnText("本机号码一键登录")   //设置登录按钮文字
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(140)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(250)
                .setLogBtnHeight(40)
                .setAppPrivacyOne("游戏用户协议","https://m.gameplatform.example/companyImformation?hideheader=true")
                .setAppPrivacyTwo("游戏隐私协议","https://m.gameplatform.example/privacyAgreement/")
                .setPrivacyOffsetBottomY(20)
                .setUncheckedImgPath(uncheckedImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setPrivacyState(true)
                .setCheckBoxHidden(true)
                .setSloganTextColor(0xFF999999)
                .setSloganOffsetY(104)
                .setSloganTextSize(9)
                .setLoadingView(view_dialog)
                .addCustomView(relativeLayout, false, false, null)
                .build();

        // The dialog width follows the screen: if AbScreenUtils.getScreenWidth returns 360, the
        // width is 360 - 66 = 294, while the height stays fixed at 400. The loading view and the
        // alternative-login row built above reach the page only through setLoadingView and
        // addCustomView.
        return dialog_config;
    }


    /**
     * 横屏授权页面（一体式）
     *
     * @param context
     * @param mCallback 登录回调
     * @return
     */
    public static ShanYanUIConfig getLandscapeUi(Context context, CSCallback<LoginResponse> mCallback) {
        // Uses the left-pointing return image and the umcsdk check images, the same set as
        // getLandscapeUiConfig, rather than the portrait set.
        Drawable authNavHidden = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_auth_dialog_bg"));
        Drawable navReturnImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_return_left_bg"));
        Drawable logoImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_logo"));
        Drawable logBtnImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_auth_bt"));
        Drawable uncheckedImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "umcsdk_uncheck_image"));
        Drawable checkedImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "umcsdk_check_image"));

        SyUiConfig syUiConfig = SyUiConfig.get();
        return syUiConfig
                .setLoginCallback(mCallback)
                .dialog(360, 240)
                .setNav(authNavHidden,navReturnImgPath)
                .setLogo(5, logoImgPath)
                .addClose(15)
                .addLine(44)
                .setNumber(58)
                .setSlogan(86)
                .setLoginButton(108, logBtnImgPath)
                .setPrivacy(156, uncheckedImgPath, checkedImgPath)
                .addOtherLogin()
                .build();
    }

    /**
     * 横屏授权页面（二体式)
     *
     * @param context 上下文
     * @param mCallback 登录回调
     * @return
     */
    public static ShanYanUIConfig getLandscapeUiConfig(Context context,CSCallback<LoginResponse> mCallback) {
        // The close button is made by hand because setAuthNavHidden(true) in the builder below
        // hides the SDK's own navigation bar and its return key.
        Button close = new Button(context);
        // getIdentifier returns 0 when no drawable has this name, and setBackgroundResource(0)
        // then leaves the button without a background instead of throwing.
        close.setBackgroundResource(context.getResources().getIdentifier("shanyan_demo_return_bg", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams mLayoutParamsClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top and right margins of 15 together with ALIGN_PARENT_RIGHT pin the button to the
        // top-right corner; the width and height of 20 set next override WRAP_CONTENT.
        mLayoutParamsClose.setMargins(0, AbScreenUtils.dp2px(context, 15), AbScreenUtils.dp2px(context, 15), 0);
        mLayoutParamsClose.width = AbScreenUtils.dp2px(context, 20);
        mLayoutParamsClose.height = AbScreenUtils.dp2px(context, 20);
        mLayoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(mLayoutParamsClose);

        TextView otherTV = new TextView(context);
        otherTV.setText("其他方式登录");
        otherTV.setTextColor(0xFF3A404C);
        otherTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams mLayoutParamsOtherTV = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsOtherTV.setMargins(0, AbScreenUtils.dp2px(context, 175), 0, 0);
        mLayoutParamsOtherTV.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherTV.setLayoutParams(mLayoutParamsOtherTV);

        // Full-width divider one unit high, placed 44 from the top, the same value as addLine(44)
        // in getLandscapeUi.
        View view = new View(context);
        view.setBackgroundColor(0xffe8e8e8);
        RelativeLayout.LayoutParams mLayoutParamsLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AbScreenUtils.dp2px(context, 1));
        mLayoutParamsLine.setMargins(0, AbScreenUtils.dp2px(context, 44), 0, 0);
        view.setLayoutParams(mLayoutParamsLine);

        // Left-aligned caption with a left margin of 15 and a top margin of 65.
        TextView tip = new TextView(context);
        tip.setText("使用该手机号登录");
        tip.setTextColor(0xFF1E3179);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams mLayoutParamsTip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsTip.setMargins(AbScreenUtils.dp2px(context, 15), AbScreenUtils.dp2px(context, 65), 0, 0);
        mLayoutParamsTip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tip.setLayoutParams(mLayoutParamsTip);


        LayoutInflater inflateroot = LayoutInflater.from(context);
        // Unlike the portrait row, this row has no fixed top margin; it is pinned bottom-center,
        // so it follows the dialog height of 240.
        RelativeLayout relativeLayout = (RelativeLayout) inflateroot.inflate(ResourceUtil.getLayoutId(context, "shanyan_demo_other_login_dialog_item"),
                null);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsOther.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setLayoutParams(layoutParamsOther);
        // Same precondition as in the portrait builder: the inflated layout must contain both ids
        // that otherLogin looks up.
        otherLogin(context, relativeLayout,mCallback);
        // The listener is attached only to the close button. It opens Register2Dialog on
        // CSGameSDK.mContext with the same callback, ignoring the context passed to onClick.
        ShanYanCustomInterface customInterface = new ShanYanCustomInterface() {
            @Override
            public void onClick(Context context, View view) {
                //打开其它登录页面
                Register2Dialog dialog = new Register2Dialog(CSGameSDK.mContext);
                dialog.setLoginCallback(mCallback);
                dialog.show();
            }
        };

        // Drawables are resolved again here rather than shared with getLandscapeUi, so each
        // returned config holds its own instances.
        Drawable authNavHidden = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_auth_dialog_bg"));
        Drawable navReturnImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_return_left_bg"));
        Drawable logoImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_logo"));
        Drawable logBtnImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "shanyan_demo_auth_bt"));
        Drawable uncheckedImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "umcsdk_uncheck_image"));
        Drawable checkedImgPath = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                "umcsdk_check_image"));

        //设置横屏授权弹窗页面属性
        ShanYanUIConfig dialog_config = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, 460, 240, 0, 0, false)
                .setDialogDimAmount(0.6f)  //设置窗口半透明或者透明化
                .setNavColor(Color.parseColor("#ffffff")) //设置导航栏颜色
                .setNavText("")  //设置导航栏标题文字
                .setNavTextColor(0xFF080808) //导航栏文字颜色
                .setNavReturnImgPath(navReturnImgPath)  //设置导航栏返回按钮图片
                .setNavReturnImgHidden(false)
                .setAuthBGImgPath(authNavHidden)   //设置授权界面背景
                .setAuthNavHidden(true)     //隐藏掉授权页自带的导航栏
                .setNavReturnImgHidden(true)    //隐藏授权页导航栏的返回键
                .setLogoImgPath(logoImgPath)  //设置logo图片
                .setLogoWidth(108)
                .setLogoHeight(36)
                .setLogoOffsetY(5)
                .setLogoOffsetX(15)
                .setLogoHidden(false)   //显示logo
                .setNumberColor(0xff333333)   //设置号码栏字体颜色
                .setNumFieldOffsetY(100)
                .setNumberSize(18)  //设置号码栏字体大小
                .setNumFieldWidth(120)
                .setNumFieldOffsetX(15)
                .setLogBtnText("本机号码一键登录")   //设置登录按钮文字
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(93)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(150)
                .setLogBtnHeight(45)
                .setAppPrivacyOne("游戏用户协议", "https://m.gameplatform.example/companyImformation?hideheader=true")
                .setAppPrivacyTwo("游戏隐私协议", "https://m.gameplatform.example/privacyAgreement/")
                .setPrivacyOffsetY(156)
                .setUncheckedImgPath(uncheckedImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setPrivacySmhHidden(true)
                .setCheckBoxHidden(true)
                .setSloganTextColor(0xFF999999)
                .setSloganOffsetY(40)
                .setSloganTextSize(9)
                .setSloganHidden(true)
                .setShanYanSloganHidden(true)
                .addCustomView(close, true, false, customInterface)
                .addCustomView(view, false, false, null)
                .addCustomView(tip, false, false, null)
                .addCustomView(relativeLayout, false, false, null)
                .build();
        // Custom views are added in the order close button, divider, caption, login row; only the
        // close button gets a click interface. The dialog is a fixed 460 by 240 and does not
        // follow the screen width the way the portrait one does.
        return dialog_config;
    }

    // 其他登录方式按钮的点击事件
    private static void otherLogin(Context context, RelativeLayout relativeLayout, CSCallback<LoginResponse> mCallback) {
        // The ids are looked up exactly as spelled in the inflated layouts; findViewById returns
        // null when the layout lacks one.
        TextView weixin = (TextView) relativeLayout.findViewById(ResourceUtil.getId(context, "shanyan_dmeo_weixin"));
        TextView qq = (TextView) relativeLayout.findViewById(ResourceUtil.getId(context, "shanyan_dmeo_qq"));

        // The authorization page is closed first. The handler then picks a dialog: a last account
        // stored under Constant.LOGIN_FILE leads to NewLoginDialog, and no stored account leads to
        // Register2Dialog; both receive mCallback.
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //finish
                OneKeyLoginManager.getInstance().finishAuthActivity();
                if (CommonUtil.getLastAccountFormGameid(Constant.LOGIN_FILE) != null) {
                    // Built on CSGameSDK.mContext instead of the clicked view's context, because
                    // the page that owns that view has just been finished.
                    NewLoginDialog newLoginDialog = new NewLoginDialog(CSGameSDK.mContext);
                    newLoginDialog.setCallback(mCallback);
                    newLoginDialog.show();
                } else {
                    //打开其它登录页面
                    Register2Dialog dialog = new Register2Dialog(CSGameSDK.mContext);
                    dialog.setLoginCallback(mCallback);
                    dialog.show();
                }
            }
        });
        // This button always opens MobileLogin2Dialog after closing the page, with no
        // stored-account check.
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //finish
                OneKeyLoginManager.getInstance().finishAuthActivity();
                //打开其它登录页面
                MobileLogin2Dialog dialog = new MobileLogin2Dialog(CSGameSDK.mContext);
                dialog.setLoginCallback(mCallback);
                dialog.show();
            }
        });
    }
}
