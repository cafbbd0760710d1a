package com.elteto.unitycallasjar;

import android.app.Activity;
import android.util.Log;

import com.cloudclink.CloudClink;

/**
 * Static wrapper around one CloudClink instance. Start, UserStart and GetLocalIp use cloudClink
 * directly, so Init must run before any of them.
 */
public class CloudClinkSDK
{
    public static CloudClinkSDK oCloudClinkSDK = null;
    static String TAG = "kk_CloundClinkSDK";
    static CloudClink cloudClink = null;

    static String sKey = "YOUR_CLOUDCLINK_KEY";


    private Activity _unityActivity;

    public static CloudClinkSDK getSingleton()
    {
        if(oCloudClinkSDK == null)
        {
            oCloudClinkSDK = new CloudClinkSDK();
        }

        return oCloudClinkSDK;
    }

    public void getActivity()
    {
        if(_unityActivity == null)
        {
            _unityActivity = Tools.GetActivity();
        }
    }

    //初始化 & 启动 探针
    public static void Init(Activity activity)
    {
        // The activity is taken from Tools.GetActivity and cached only on the first call.
        CloudClinkSDK.getSingleton().getActivity();
        // Each Init call replaces cloudClink with a fresh instance and then starts it with sKey.
        CloudClinkSDK.cloudClink = new CloudClink();

        Start();
    }

    //停止 探针
    public static void Stop()
    {
        if(cloudClink != null)
        {
            cloudClink.Stop();
        }
    }

    //开启探针
    public static void Start()
    {
        int ret = cloudClink.Start(sKey);
        Log.d(TAG, "Init: " + ret);
    }

    //激活接口
    public static int UserStart(String code)
    {
        Log.d(TAG, "UserStart: " + code);
        return cloudClink.UserStart(sKey, code);
    }

    //获取设备IP
    //return 获取本地设备的IP
    public static String GetLocalIp()
    {
        return cloudClink.GetLocalIp();
    }

    //判断是否在模拟器上运行的接口
    public static int IsEmulator()
    {
        // IsEmulator is static on CloudClink, so it works even before Init.
        return CloudClink.IsEmulator();
    }
}
