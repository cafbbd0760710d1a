/*
 * Keeps the device's saved login accounts and checks the input of the login screens. Every account
 * change reads the whole JSON array from its file, edits the list in memory and writes the whole
 * array back. The methods that do this are synchronized on the class, so two threads can't
 * interleave a read and a write. Before CSGameSDK.mContext is set, reads give null and writes are
 * dropped. Each check method shows a toast and returns false at the first failing rule, so a
 * screen needs no message of its own.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.check.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Accounts saved on this device and the input checks and messages of the SDK's screens.
 *
 * Each account file (Constant.LOGIN_FILE, MOBILE_LOGIN_FILE, LOGIN_HISTORY_FILE, REGISTER_FILE) is
 * a JSON array of accounts, oldest first, in the app's files dir under Constant.SAVE_DIR. A saved
 * account carries the game id it was saved for and its login time.
 */
public class CommonUtil {
    /**
     * Type given to plain name-and-password accounts, and to any saved account that has no type.
     */
    private static final String TYPE_ACCOUNT = "account";

    /**
     * The file's accounts in stored order, or null when there is no context, no file or empty
     * text; callers get null, not an empty list.
     */
    public static synchronized List<Account> getAllAccount(String file) {
        File f = accountFile(file);
        if (f == null) {
            return null;
        }
        String text = StorageUtil.readFile(f.getPath());
        return TextUtils.isEmpty(text) ? null : JSON.parseArray(text, Account.class);
    }

    /** The account of the current game saved last, or null. */
    public static synchronized Account getLastAccountFormGameid(String file) {
        List<Account> accounts = getAllAccount(file);
        if (accounts == null) {
            return null;
        }
        // Walks from the end because the newest save is appended last. With [A(game 1), B(game 2),
        // C(game 1)] and game id 1, it returns C.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (gameId().equals(accounts.get(i).getGameid())) {
                return accounts.get(i);
            }
        }
        return null;
    }

    public static void saveLoginAccount(Context context, String userName, String password, String file) {
        saveAccount(newAccount(userName, password, TYPE_ACCOUNT, null), file);
    }

    public static void saveMobileLoginAccount(String userName, String password, String file, String type, String accessToken) {
        saveAccount(newAccount(userName, password, type, accessToken), file);
    }

    public static void saveQQLoginAccount(Context context, String userName, String password, String file) {
        saveAccount(newAccount(userName, password, "qq_login", null), file);
    }

    /** Saves the account as the newest one of the file, replacing an account of the same name. */
    public static synchronized void saveAccount(Account account, String file) {
        // Missing fields are filled here, so callers can pass a bare Account: the current game id
        // ("" without game params), the default type and the current local time.
        if (account.getGameid() == null) {
            account.setGameid(gameId());
        }
        if (account.getType() == null) {
            account.setType(TYPE_ACCOUNT);
        }
        if (account.getLoginTime() == null) {
            account.setLoginTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        }
        // Removing the same name first keeps one entry per user name and moves a re-saved account
        // to the end: saving A into [A, B] gives [B, A].
        List<Account> accounts = removeAccount(account.getUserName(), file);
        accounts.add(account);
        write(accounts, file);
    }

    /**
     * Sets the password of every entry with that name; with no saved list nothing is written.
     */
    public static synchronized void updateLoginAccount(String userName, String newPassword, String file) {
        List<Account> accounts = getAllAccount(file);
        if (accounts == null) {
            return;
        }
        for (Account account : accounts) {
            if (account.getUserName() != null && account.getUserName().equals(userName)) {
                account.setPassword(newPassword);
            }
        }
        write(accounts, file);
    }

    public static synchronized void deleteLoginAccount(String userName, String file) {
        // The list is written even when no entry matched, and becomes "[]" when the file had no
        // accounts.
        write(removeAccount(userName, file), file);
    }

    public static boolean checkPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            showMessage(context, "请输入手机号");
            return false;
        }
        if (!isPhoneNum(context, phone)) {
            showMessage(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    public static boolean checkAuthCode(Context context, String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            showMessage(context, "请输入验证码");
            return false;
        }
        // Codes must be 4 to 8 digits; "12a4" and "123" both fail.
        if (!authCode.matches("\\d{4,8}")) {
            showMessage(context, "验证码格式不正确");
            return false;
        }
        return true;
    }

    public static boolean checkFormat(Context context, String userName, String password) {
        if (!isUserNameCorrect(userName)) {
            showMessage(context, "用户名4-20位字母 数字 下划线");
            return false;
        }
        if (!isPasswordCorrect(password)) {
            showMessage(context, "密码6-20位字母 数字 下划线");
            return false;
        }
        return true;
    }

    public static boolean checkPasswordSameFormat(Context context, String newPassword, String repeatPassword) {
        if (!isPasswordCorrect(newPassword)) {
            showMessage(context, "密码6-20位字母 数字 下划线");
            return false;
        }
        // The format check runs first, so a null new password fails there before equals is
        // reached.
        if (!newPassword.equals(repeatPassword)) {
            showMessage(context, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    public static boolean isPasswordCorrect(String password) {
        // Java's \w covers ASCII letters, digits and underscore only, so any Chinese character
        // fails; the length is 6 to 20 in total.
        return password != null && password.matches("\\w{6,20}");
    }

    public static boolean isUserNameCorrect(String userName) {
        return userName != null && userName.matches("\\w{4,20}");
    }

    public static boolean isPhoneNum(Context context, String text) {
        // Eleven digits starting with 1, so a "+86" prefix or spaces fail; the context is not
        // used.
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A toast, shown on the main thread whichever thread calls. */
    public static void showMessage(final Context context, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting to the main looper lets worker threads, such as HTTP callbacks, call this; a
        // Toast needs a looper thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, String msg) {
        showMessage(context, msg);
    }

    private static Account newAccount(String userName, String password, String type, String accessToken) {
        Account account = new Account(userName, password);
        account.setType(type);
        account.setAccessToken(accessToken);
        return account;
    }

    /**
     * Gives a mutable list even for an empty file, so saveAccount can append to it.
     */
    private static List<Account> removeAccount(String userName, String file) {
        List<Account> accounts = getAllAccount(file);
        if (accounts == null) {
            return new ArrayList<>();
        }
        // Every entry of that name is removed in place, not just the first.
        for (Iterator<Account> it = accounts.iterator(); it.hasNext(); ) {
            String name = it.next().getUserName();
            if (name != null && name.equals(userName)) {
                it.remove();
            }
        }
        return accounts;
    }

    private static void write(List<Account> accounts, String file) {
        File f = accountFile(file);
        if (f != null) {
            StorageUtil.writeFile(f.getPath(), JSON.toJSONString(accounts));
        }
    }

    private static File accountFile(String file) {
        Context context = CSGameSDK.mContext;
        return context == null ? null : new File(new File(context.getFilesDir(), Constant.SAVE_DIR), file);
    }

    private static String gameId() {
        // Gives "" instead of null, so a game with no id matches only accounts saved with "".
        String id = CSGameSDK.mGameParams == null ? null : CSGameSDK.mGameParams.getGameId();
        return id == null ? "" : id;
    }
}
