/*
 * Keeps one lazily created shared instance whose login methods all have empty bodies, so calling
 * them has no effect. Init only ensures the instance exists and ignores its Activity argument.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;

public class PhoneLogin 
{
    public static PhoneLogin getSingleton() {
        if ( null == oPhoneLogin ) 
        {
            oPhoneLogin = new PhoneLogin();
        }
        return oPhoneLogin;
    }

    public static PhoneLogin oPhoneLogin;
    private static final String TAG = "PhoneLogin_kk";
    private Activity _unityActivity;
    public static void Init(Activity unityActivity) 
    {
        getSingleton();
    }
    public void InitBstQuickVerifyApiSDK(){};
    public void GetQuickVerifyToken(){};
    public void DoInitBstQuickVerifyApiSDK(){};
    public void GetQuickLoginToken(){};
    public void SetBstAuthThemeConfig(){};
}
