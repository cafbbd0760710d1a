/*
 * Builds a white, non-cancelable menu dialog with three rows separated by gray dividers: a test
 * record viewer, account switching and account quitting. The shared layout params and colors are
 * fields assigned at the top of the constructor, before createTextView and createDivider read
 * them, so those helpers must only be called after those assignments. The record row reads
 * MasterApplication.count saved entries from shared preferences and lists each one's fields in a
 * second, scrollable dialog. The quit row hands off to MasterSDK2's quit UI when it reports having
 * one, and otherwise only shows a toast. Instances are made through createDialog.
 */
package com.lib.master.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.master.callback.MasterQuitCallBack;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.utils.ConfigUtil;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK2;

public class TestDialog extends AlertDialog {

    private final Context context;
    /**
     * Used by every menu row: full width and a fixed height of 45dp converted to pixels.
     */
    private final ViewGroup.LayoutParams vgParams;
    private final LinearLayout.LayoutParams llParams;
    /**
     * Created once per dialog and filled with the record text view when the record row is clicked.
     */
    private final ScrollView scrollView;
    /**
     * The three colors are resolved once from the platform palette and reused by the row and
     * divider helpers.
     */
    private final int black;
    private final int gray;
    private final int white;

    private TestDialog(final Context context, final MasterGotUserInfo gotUserInfo) {
        super(context);
        this.context = context;
        vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
        llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView = new ScrollView(context);
        black = context.getResources().getColor(android.R.color.black);
        gray = context.getResources().getColor(android.R.color.darker_gray);
        white = context.getResources().getColor(android.R.color.white);
        LinearLayout llRoot = new LinearLayout(context);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setBackgroundColor(white);
        llRoot.setLayoutParams(llParams);
        TextView tvRecord = createTextView();
        tvRecord.setText("测试记录");
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the record dialog is built and shown.
                dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                TextView textView = new TextView(context);
                scrollView.addView(textView);
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.BLACK);
                textView.setPadding(30, 20, 0, 10);
                textView.setTextSize(11);
                StringBuilder stringBuilder = new StringBuilder();
                // Keys are "submitUserInfo" plus the index, starting at 0; with count 2, entries
                // submitUserInfo0 and submitUserInfo1 are read and labeled as call 1 and call 2
                // through i + 1. With count 0 the loop is skipped and the dialog shows empty text.
                for (int i = 0; i < MasterApplication.count; i++) {
                    JSMasterSaveData dto = SharedPreferencesUtil.getSaveData(context,
                            "submitUserInfo" + i);
                    // The game ID is looked up again for each entry, so it is repeated in every
                    // block.
                    stringBuilder.append("GameId: " + ConfigUtil.getAppgameAppId(context));
                    stringBuilder.append("\n");
                    stringBuilder.append("接口:" + dto.getMethod());
                    stringBuilder.append("\n");
                    stringBuilder.append("调用次数:第" + (i + 1) + "次");
                    stringBuilder.append("\n");
                    // A true isScreen value is shown as landscape (横屏), false as portrait (竖屏).
                    if (dto.isScreen()) {
                        stringBuilder.append("屏幕状态：横屏");
                        stringBuilder.append("\n");
                    } else {
                        stringBuilder.append("屏幕状态：竖屏");
                        stringBuilder.append("\n");
                    }
                    // A true isDebug value is shown as the test environment, false as the
                    // production environment.
                    if (dto.isDebug()) {
                        stringBuilder.append("当前环境：测试环境");
                        stringBuilder.append("\n");
                    } else {
                        stringBuilder.append("当前环境：正式环境");
                        stringBuilder.append("\n");
                    }
                    stringBuilder.append("zoneName:" + dto.getZoneName());
                    stringBuilder.append("\n");
                    stringBuilder.append("profession:" + dto.getProfession());
                    stringBuilder.append("\n");
                    stringBuilder.append("action:" + dto.getAction());
                    stringBuilder.append("\n");
                    stringBuilder.append("friend:" + dto.getFriend());
                    stringBuilder.append("\n");
                    stringBuilder.append("gameLevel:" + dto.getGameLevel());
                    stringBuilder.append("\n");
                    stringBuilder.append("gender:" + dto.getGender());
                    stringBuilder.append("\n");
                    stringBuilder.append("guildName:" + dto.getGuildName());
                    stringBuilder.append("\n");
                    stringBuilder.append("guildTitleName:" + dto.getGuildTitleName());
                    stringBuilder.append("\n");
                    stringBuilder.append("roleId:" + dto.getRoleId());
                    stringBuilder.append("\n");
                    stringBuilder.append("roleName:" + dto.getRoleName());
                    stringBuilder.append("\n");
                    stringBuilder.append("userName:" + dto.getUserName());
                    stringBuilder.append("\n");
                    stringBuilder.append("vipLevel:" + dto.getVipLevel());
                    stringBuilder.append("\n");
                    stringBuilder.append("guildId:" + dto.getGuildId());
                    stringBuilder.append("\n");
                    stringBuilder.append("guildTitleId:" + dto.getGuildTitleId());
                    stringBuilder.append("\n");
                    stringBuilder.append("professionId:" + dto.getProfessionId());
                    stringBuilder.append("\n");
                    stringBuilder.append("roleCTime:" + dto.getRoleCTime());
                    stringBuilder.append("\n");
                    stringBuilder.append("zoneId:" + dto.getZoneId());
                    stringBuilder.append("\n");
                    // A dashed line separates one entry's block from the next.
                    stringBuilder.append("------------------------------------------------------------------------");
                    stringBuilder.append("\n");
                }
                textView.setText(stringBuilder);
                // The text view sits inside the scroll view, so a long record list can scroll
                // inside the dialog.
                builder.setView(scrollView);
                // The single 取消 (cancel) button only closes the record dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        TextView tvLogout = createTextView();
        tvLogout.setText("切换账号");
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu, then hands the dialog's context to MasterSDK2 for logout.
                dismiss();
                MasterSDK2.getInstance().logout(context);
            }
        });
        TextView tvQuit = createTextView();
        tvQuit.setText("退出账号");
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Whether to use the platform's quit flow is decided by MasterSDK2; when it has
                // none, nothing is torn down here.
                if (MasterSDK2.getInstance().hadPlatformQuitUI()) {
                    MasterSDK2.getInstance().quit(context, new MasterQuitCallBack() {
                        @Override
                        public void quit() {
                            // The SDK is destroyed before System.exit(0), because nothing after
                            // the exit call runs.
                            MasterSDK2.getInstance().destroySDK(context);
                            System.exit(0);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    // The toast (使用游戏退出UI) tells the user to use the game's own exit UI.
                    Toast.makeText(context, "使用游戏退出UI", Toast.LENGTH_LONG).show();
                }
            }
        });
        View divider1 = createDivider();
        View divider2 = createDivider();
        // Rows stack top to bottom as record, divider, logout, divider, quit.
        llRoot.addView(tvRecord);
        llRoot.addView(divider1);
        llRoot.addView(tvLogout);
        llRoot.addView(divider2);
        llRoot.addView(tvQuit);
        setView(llRoot);
        // The back key and outside touches cannot close the menu; only a row's click handler
        // dismisses it.
        setCancelable(false);
    }

    /**
     * Each row shares vgParams, uses black text, a 20-pixel (not dp) left padding and vertical
     * centering.
     */
    private TextView createTextView() {
        TextView tv = new TextView(context);
        tv.setLayoutParams(vgParams);
        tv.setTextColor(black);
        tv.setPadding(20, 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    /**
     * A full-width gray line one dp high, converted to pixels for the current screen density.
     */
    private View createDivider() {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 1)));
        view.setBackgroundColor(gray);
        return view;
    }

    /**
     * The constructor is private, so this factory is the only way to create the dialog.
     */
    public static TestDialog createDialog(Context context, MasterGotUserInfo gotUserInfo) {
        return new TestDialog(context, gotUserInfo);
    }

    /**
     * Same effect as setOnDismissListener, but returns this dialog so it can be chained after
     * createDialog.
     */
    public TestDialog setOnDismissListener2(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

}
