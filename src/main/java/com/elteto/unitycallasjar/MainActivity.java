/*
 * The Unity player activity. onCreate sets up the helper singletons, every lifecycle and result
 * callback is forwarded to GameSDK.oGameSDk, and public methods pass their work to Tools,
 * LoadAndInstallApk, PhoneLogin, CloudClinkSDK, NotchScreenManager, NotchScreenTool, GameSDK or
 * the resource download SDK. The helpers are static fields filled during onCreate, so any method
 * here that reaches one before onCreate finishes dereferences null. Results come back either as
 * return values or later through UnitySendMessage to the AndroidSDKListener object. A splash image
 * can be laid over the Unity view and removed later.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.galtenor.lbsdk.IDownloadFullResCallback;
import com.galtenor.lbsdk.IDownloadProportionCallback;
import com.galtenor.lbsdk.LebianSdk;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    private static String TAG = "KK_ASMainActivity";

    public AssetManager assetManager;

    /**
     * Always this instance once onCreate has run; GetMainActivity returns it.
     */
    private MainActivity mMainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        Log.d(TAG, "-----onCreate: ");

        Log.d(TAG, "-----privacyIsChecked:1 ");

        // Runs before super.onCreate, so the download SDK has the privacy flag before the Unity
        // player is created.
        LebianSdk.setPrivacyChecked(getApplication());

        Log.d(TAG, "-----privacyIsChecked:2 ");

        super.onCreate(savedInstanceState);

        mMainActivity = this;

        assetManager = getAssets();

        // Must come before LoadAndInstallApk.Init and MgrPay.Init, which take their activity from
        // Tools.GetActivity().
        Tools.Init(this);

        NotchScreenManager.Init(this);

        NotchScreenTool.Init(this);

        LoadAndInstallApk.Init(this);

        MgrPay.Init(this);

        PhoneLogin.Init(this);

        CloudClinkSDK.Init(this);

        // The lifecycle overrides below all dereference GameSDK.oGameSDk, so they rely on this
        // call having created it.
        GameSDK.Init(this);
    }

    /**
     * Splash overlay; ShowSplash sets it and HideSplash clears it, both on the UI thread.
     */
    private ImageView bgView = null;

    /**
     * Adds an ImageView with the app icon, stretched over the Unity view. The view is built on the
     * UI thread of UnityPlayer.currentActivity, so this can be called from any thread.
     */
    public void ShowSplash() {

        final Activity act = UnityPlayer.currentActivity;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bgView = new ImageView(act);
                bgView.setBackgroundResource(R.drawable.app_icon);
                bgView.setScaleType(ImageView.ScaleType.FIT_XY);
                mUnityPlayer.addView(bgView);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded after super, so the base activity has handled the result before GameSDK sees
        // it.
        GameSDK.oGameSDk.onActivityResult(this, requestCode, resultCode, data);

        Log.d(TAG, "-----onActivityResult: ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        GameSDK.oGameSDk.onNewIntent(this, intent);

        Log.d(TAG, "-----onNewIntent: ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        GameSDK.oGameSDk.onConfigurationChanged(this, newConfig);

        Log.d(TAG, "-----onConfigurationChanged: ");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        GameSDK.oGameSDk.onSaveInstanceState(this, outState);

        Log.d(TAG, "-----onSaveInstanceState: ");

    }

    /**
     * GameSDK sees onStart before super. The Unity player is then resumed and a focus gain is
     * simulated; that call also reaches GameSDK through onWindowFocusChanged.
     */
    @Override
    protected void onStart() {

        GameSDK.oGameSDk.onStart(this);

        super.onStart();

        mUnityPlayer.resume();

        onWindowFocusChanged(true);

        Log.d(TAG, "-----onStart: ");

    }

    @Override
    protected void onResume() {

        GameSDK.oGameSDk.onResume(this);

        super.onResume();

        // Tells the Unity player that focus is back on every resume, whatever the real window
        // focus is.
        mUnityPlayer.windowFocusChanged(true);

        Log.d(TAG, "-----onResume: ");

    }

    @Override
    protected void onPause() {

        GameSDK.oGameSDk.onPause(this);

        super.onPause();

        Log.d(TAG, "-----onPause: ");

    }

    @Override
    protected void onStop() {

        GameSDK.oGameSDk.onStop(this);

        super.onStop();

        Log.d(TAG, "-----onStop: ");

    }

    @Override
    protected void onRestart() {

        GameSDK.oGameSDk.onRestart(this);

        super.onRestart();

        Log.d(TAG, "-----onRestart: ");

    }

    @Override
    protected void onDestroy() {

        Log.d("MainActivity", "*********************MainActivity:onDestroy");

        GameSDK.oGameSDk.onDestroy(this);

        super.onDestroy();

        Log.d(TAG, "-----onDestroy: ");
    }

    /**
     * Only the key-down of Back is intercepted and sent to onBackPressed; the key-up and all other
     * keys still go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {


            onBackPressed();


            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        GameSDK.oGameSDk.onWindowFocusChanged(hasFocus);

        Log.d(TAG, "-----onWindowFocusChanged: " + (hasFocus ? "true" : "false"));
    }

    /**
     * Posts to the main looper so it can be called from any thread; it does nothing when no splash
     * is shown.
     */
    public void HideSplash() {

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (bgView != null) {
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                }
            }
        });
    }

    /**
     * Default handling is replaced, so Back never finishes the activity here; GameSDK decides what
     * happens.
     */
    @Override
    public void onBackPressed() {

        GameSDK.oGameSDk.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        GameSDK.oGameSDk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        Log.d(TAG, "-----onRequestPermissionsResult: ");

    }

    public void InitBstQuickVerifyApiSDK() {

        Log.d("kk", "InitBstQuickVerifyApiSDK: ");

        PhoneLogin.oPhoneLogin.InitBstQuickVerifyApiSDK();
    }

    public void GetQuickLoginToken() {

        Log.d("kk", "GetQuickLoginToken: ");

        PhoneLogin.oPhoneLogin.GetQuickLoginToken();
    }

    public void GetQuickVerifyToken() {

        Log.d("kk", "GetQuickVerifyToken: ");

        PhoneLogin.oPhoneLogin.GetQuickVerifyToken();
    }

    public void QuitApp(int nType) {

        Log.d("QuitApp:", "nType" + nType);

        GameSDK.oGameSDk.QuitApp(nType);
    }

    /**
     * Reads the integer meta-data "MASTER_ID" from the manifest. Bundle.getInt gives 0 for a
     * missing key, and a failed package lookup also leaves 0.
     */
    public int GetIntegerXML() {

        int value = 0;

        try {
            PackageManager packageManager = getApplication().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getInt("MASTER_ID");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * The int value is turned into text, so 12345 becomes "12345". A missing key gives "0", and a
     * failed package lookup gives an empty string.
     */
    public String GetXmlClientId(String sName) {

        String sValue = "";

        try {
            PackageManager packageManager = getApplication().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            sValue = sValue + applicationInfo.metaData.getInt(sName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return sValue;
    }

    /**
     * Relaunches through the package's launch intent, then kills the current process so only the
     * new launch remains.
     */
    public void RestartApp() {

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    public MainActivity GetMainActivity() {

        return mMainActivity;
    }

    public void ChangeAppBrightness(int brightness) {

        Tools.oTools.changeAppBrightness(brightness);
    }

    public int GetAppBrightness(int brightness) {

        return Tools.oTools.getAppBrightness();
    }

    public int GetNetworkState() {

        return Tools.oTools.getNetworkState();
    }

    /**
     * Relies on LoadAndInstallApk.Init having created the singleton in onCreate; progress and
     * results come back through UnitySendMessage, not a return value.
     */
    public void DownloadGame(String url, String saveName) {

        LoadAndInstallApk.oLoadAndInstallApk.DownloadGame(url, saveName);
    }

    public void InstallApk() {

        LoadAndInstallApk.oLoadAndInstallApk.InstallApk();
    }

    public int CheckAppInstallByUrl(String url) {

        return Tools.oTools.CheckAppInstallByUrl(url);
    }

    public String[] GetObtainWifiInfo() {

        return Tools.oTools.GetObtainWifiInfo();
    }

    public int[] GetMonitorBatteryState() {

        return Tools.oTools.GetMonitorBatteryState();
    }

    public String CloudClickSDKGetLocalIp() {

        return CloudClinkSDK.GetLocalIp();
    }

    public int CloudClickSDKIsEmulator() {

        return CloudClinkSDK.IsEmulator();
    }

    public int CloudClickSDKUserStart(String userId) {

        return CloudClinkSDK.UserStart(userId);
    }

    public void CloudClinkSDKStop() {

        CloudClinkSDK.Stop();
    }

    public byte[] LoadBytes(String sPath) {
        return Tools.oTools.LoadBytes(sPath);
    }

    public byte[] LoadFile(String sPath) {
        return Tools.oTools.LoadFile(sPath);
    }

    public void SaveTextureToLocal(String url) {

        Tools.oTools.SaveTextureToLocal(url);
    }

    public void OpenWebView(String url) {
        Tools.oTools.OpenWebView(url);
    }

    /**
     * Goes to Tools, not to MgrPay, even though MgrPay also has a StartWebView.
     */
    public void StartWebView(String webType, String url, String cost) {
        Tools.oTools.OpenWebView(webType, url, cost);
    }

    public void TestChannelInit() {

        Tools.oTools.TestChannelInit();
    }

    public void LeBianCloseLeBianDownload() {

        LebianSdk.closeDownload(this);
    }

    public String LeBianGetResCachePath() {

        return LebianSdk.getResCachePath(this);
    }

    public void LeBianTwiceLoad() {

        LebianSdk.twiceLoad(this);
    }

    public void LeBianOpenDownload() {

        LebianSdk.openDownload(this);

    }

    public boolean LeBianIsDownloadFinished() {

        return LebianSdk.isDownloadFinished(this);

    }

    /**
     * The result is not returned. The callback sends the value as a decimal string to
     * OnLBSDKDownloadProportionCB on AndroidSDKListener.
     */
    public void LeBianGetDownloadProportion() {

        LebianSdk.getDownloadProportion(this, new IDownloadProportionCallback() {
            @Override
            public void onDownloadProportion(int p) {
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnLBSDKDownloadProportionCB", "" + p);
            }
        });

    }

    /**
     * The result code comes back later as a decimal string to OnLBSDKDownFullResCB.
     */
    public void LeBianDownloadFullRes(boolean flag) {

        LebianSdk.downloadFullRes(this, flag, new IDownloadFullResCallback() {
            @Override
            public void onDownloadResult(int p) {
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnLBSDKDownFullResCB", "" + p);
            }
        });
    }

    public int LeBianSingleFileDownload(String url) {

        return LebianSdk.singleFileDownload(this, url);
    }

    public long LeBianGetTotalSize(boolean flag) {

        return LebianSdk.getTotalSize(this, flag);
    }

    public long LeBianGetCurrentDLSize() {

        return LebianSdk.getCurrentDlSize(this);
    }

    public void LeBianSetResExtracting(boolean flag) {

        LebianSdk.setResExtracting(this, flag);
    }

    public boolean LeBianIsSmallPkg() {
        return LebianSdk.isSmallPkg(this);
    }

    /**
     * These methods use NotchScreenManager; the "_Old" variants below ask NotchScreenTool the same
     * questions.
     */
    public boolean IsNotch() {

        return NotchScreenManager.oNotchScreenManager.isNotch();
    }

    public int[] GetNotchSize() {

        return NotchScreenManager.oNotchScreenManager.getNotchSize();
    }

    public String getBrand() {

        return NotchScreenManager.oNotchScreenManager.getBrand();
    }

    public boolean IsNotchSupportVersion() {

        return NotchScreenManager.oNotchScreenManager.isNotchSupportVersion();
    }

    public boolean IsNotch_Old() {

        return NotchScreenTool.oNotchScreenTool.isNotch();
    }

    public int[] GetNotchSize_Old() {

        return NotchScreenTool.oNotchScreenTool.getNotchSize();
    }

    public String getBrand_Old() {

        return NotchScreenTool.oNotchScreenTool.getBrand();
    }

    public boolean IsNotchSupportVersion_Old() {

        return NotchScreenTool.oNotchScreenTool.isNotchSupportVersion();
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public int GetAndroidPHeight() {

        return NotchScreenManager.oNotchScreenManager.getAndroidPHeight();
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public int GetAndroidPHeight_Old() {

        return NotchScreenTool.oNotchScreenTool.getAndroidPHeight();
    }

    public boolean IsNotch_AndroidP() {

        return NotchScreenManager.oNotchScreenManager.isNotch_AndroidP();
    }

    public boolean IsNotch_AndroidP_Old() {

        return NotchScreenTool.oNotchScreenTool.isNotch_AndroidP();
    }

    public String getClipBoardString() {
        return Tools.oTools.getClipBoardString();
    }

    public void setClipBoardString(String str) {
        Tools.oTools.setClipBoardString(str);
    }

    public void ExitGame() {

        GameSDK.oGameSDk.ExitGame();
    }

    /**
     * The MasterSDK methods from here on pass their arguments straight to the matching
     * GameSDK.oGameSDk call and return its result.
     */
    public void MasterSDKLogin() {

        GameSDK.oGameSDk.login();
    }

    public void MasterSDKDoPayBySDK(String payInfo) {

        GameSDK.oGameSDk.doPayBySDK(payInfo);
    }

    public void MasterSDKDestroySDK() {

        GameSDK.oGameSDk.destroySDK();
    }

    public void MasterSDKLogout() {

        GameSDK.oGameSDk.logout();
    }

    public String MasterSDKGetChannelName() {

        return GameSDK.oGameSDk.getChannelName();
    }

    public boolean MasterSDKHadUserCenter() {

        return GameSDK.oGameSDk.hadUserCenter();
    }

    public void MasterSDKOnCheckUpdate() {

        GameSDK.oGameSDk.onCheckUpdate();
    }

    public void MasterSDKOnUserCenter() {

        GameSDK.oGameSDk.onUserCenter();
    }

    public void MasterSDKOnQuit() {

        GameSDK.oGameSDk.onQuit();
    }

    public void MasterSDKOnGetMemberUI(String sInfo) {

        GameSDK.oGameSDk.onGetQQMemberUI(sInfo);
    }

    public void MasterSDKGetUserAge() {

        GameSDK.oGameSDk.getUserAge();
    }

    public void MasterSDKSubmitGiftCode(String sInfo) {

        GameSDK.oGameSDk.submitGiftCode(sInfo);
    }

    public void MasterSDKSetAntiAddictTimeLimited(int limitInterVal, int sum) {

        GameSDK.oGameSDk.setAntiAddictTimeLimited(limitInterVal, sum);
    }

    public void MasterSDKSubmitUserOnlineTime(int limitInterVal, int sum) {

        GameSDK.oGameSDk.submitUserOnlineTime(limitInterVal, sum);
    }

    public void MasterSDKSubmitUserInfo(String eType, String sInfo) {

        GameSDK.oGameSDk.submitUserInfo(eType, sInfo);
    }

    public void MasterSDKSetScreenCapturer() {

        GameSDK.oGameSDk.setScreenCapturer();
    }

    public String MasterSDKOnGetMemberInfo(){
        return GameSDK.oGameSDk.onGetMemberInfo();
    }
}
