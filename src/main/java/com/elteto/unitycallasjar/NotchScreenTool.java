/*
 * Detects a display notch and its size for the current Activity. On API 28 and above it reads
 * DisplayCutout insets; on older releases it uses vendor-specific checks done through reflection,
 * system features and system dimension resources. Init or getActivity must run first to store the
 * Activity from Tools.GetActivity(). On API 28 and above that call also queues a read of the
 * cutout, which fills the shared _hasNotch and _notchHeight fields. isNotch and getNotchSize then
 * branch on the API level and, below 28, on the vendor probes or RomUtils. Every vendor probe
 * swallows its exceptions and falls back to false or zeros.
 */
package com.elteto.unitycallasjar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotchScreenTool {
    public static NotchScreenTool oNotchScreenTool;
    private static final String TAG = "NotchScreenTool_kk";
    private Activity _unityActivity;
    /**
     * _hasNotch and _notchHeight are written only by the runnable posted in getNotchInfo, so they
     * read false and 0 until it has run on the UI thread; _notchHeight is only ever raised, never
     * lowered.
     */
    private boolean _hasNotch = false;
    private int _notchHeight = 0;
    public static NotchScreenTool getSingleton() {
        if (oNotchScreenTool == null) {
            oNotchScreenTool = new NotchScreenTool();
        }
        return oNotchScreenTool;
    }


    public void getActivity() {

        // Only the first call fetches the Activity; later calls reuse it but still post a new
        // cutout read on API 28 and above.
        if (_unityActivity == null) {
            _unityActivity = Tools.GetActivity();
        }

        // Cutout insets exist only from API 28, so on older devices the two fields keep their
        // defaults.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotchInfo();
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    protected void getNotchInfo(){
        final View decorView = _unityActivity.getWindow().getDecorView();
        // Posting runs the read later on the UI thread, after the decor view has had a chance to
        // attach and receive insets; a query made right after Init can still see the defaults.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    // Any non-null cutout counts as a notch, even when no bounding rects are
                    // reported and the height is never set.
                    _hasNotch = true;
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && rects.size() > 0) {
                        // Keeps the largest positive safe inset of the four sides. Example: top
                        // 80, bottom 0, left 0 and right 0 give 80. A later read with top 60
                        // leaves the value at 80, since it is only raised.
                        int tempHeight = displayCutout.getSafeInsetTop();
                        if(tempHeight > 0 && _notchHeight < tempHeight) {
                            _notchHeight = tempHeight;
                        }
                        tempHeight = displayCutout.getSafeInsetBottom();
                        if(tempHeight > 0 && _notchHeight < tempHeight) {
                            _notchHeight = tempHeight;
                        }
                        tempHeight = displayCutout.getSafeInsetLeft();
                        if(tempHeight > 0 && _notchHeight < tempHeight) {
                            _notchHeight = tempHeight;
                        }
                        tempHeight = displayCutout.getSafeInsetRight();
                        if(tempHeight > 0 && _notchHeight < tempHeight) {
                            _notchHeight = tempHeight;
                        }
                    }
                }
            }
        });
    }

    public boolean isNotch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 only the cutout result counts and the vendor probes are skipped;
            // isNotch_AndroidP is evaluated once for the log and again for the result.
            Log.d(TAG,"isNotch: " + isNotch_AndroidP());
            return isNotch_AndroidP();
        }
        // Below API 28 the probes run in this order and stop at the first true; each one returns
        // false on any failure.
        return isNotch_VIVO() || isNotch_OPPO() || isNotch_HUAWEI() || isNotch_XIAOMI() || isNotch_Meizu();
    }

    @TargetApi(Build.VERSION_CODES.P)
    public boolean isNotch_AndroidP(){
        // A positive stored height is enough on its own; otherwise the cutout flag decides, so a
        // cutout with no positive inset still returns true.
        if(getAndroidPHeight() > 0)
        {
            return true ;
        }
        return _hasNotch ;
    }

    //VIVO
    public boolean isNotch_VIVO() {
        boolean ret = false;
        Context context = _unityActivity.getApplicationContext();
        try {
            // Loads the class through the app's class loader and calls its static isFeatureSupport
            // with the flag; for a static method, invoke ignores the Class object passed as
            // receiver.
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport",
                    int.class);
            ret = (boolean) get.invoke(FtFeature, 0x00000020);// 0x00000020 是否有刘海
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        // Still false if any step above threw, since ret is only set by a successful invoke.
        return ret;
    }

    //OPPO
    public boolean isNotch_OPPO() {
        boolean ret = false;
        Context context = _unityActivity.getApplicationContext();
        try {
            // Asks the package manager for a system feature flag; false when the feature is absent
            // or the call throws.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return ret;
    }

    //华为
    public boolean isNotch_HUAWEI(){
        boolean ret = false;
        Context context = _unityActivity.getApplicationContext();
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // Reflectively calls the static, argument-less hasNotchInScreen; any failure leaves
            // false.
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return ret;
    }

    //小米
    public boolean isNotch_XIAOMI(){
        boolean ret = false;
        Context context = _unityActivity.getApplicationContext();
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = "ro.miui.notch";
            valueArgs[1] = 0;
            // Reads an int system property with default 0 through the hidden SystemProperties
            // class. Only a value of exactly 1 means a notch, so a missing property gives false.
            ret = (int) get.invoke(SystemProperties, valueArgs) == 1;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return ret;
    }

    //魅族
    public boolean isNotch_Meizu(){
        boolean ret = false;
        try {
            // Uses Class.forName instead of the app class loader and reads a static boolean field,
            // hence get(null).
            Class FlymeFeature = Class.forName("flyme.config.FlymeFeature");
            Field isFringeDevice = FlymeFeature.getDeclaredField("IS_FRINGE_DEVICE");
            ret = (boolean) isFringeDevice.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return ret;
    }

    public int[] getNotchSize_HUAWEI(){
        int[] ret = new int[]{0, 0};
        Context context = _unityActivity.getApplicationContext();
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // Returns the vendor call's array as is, replacing the {0, 0} default; on any failure
            // the default is returned.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return ret;
    }

    public int[] getNotchSize_XIAOMI(){
        int[] ret = new int[]{0, 0};
        Context context = _unityActivity.getApplicationContext();
        // Dimensions are only looked up when the property probe reports a notch. getIdentifier
        // returns 0 for an unknown name, so a missing dimension stays 0. Index 0 is width and
        // index 1 is height.
        if (isNotch_XIAOMI()) {
            int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                ret[0] = context.getResources().getDimensionPixelSize(resourceId);
            }
            resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                ret[1] = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return ret;
    }

    public int getNotchHeight() {
        int height = 0;
        Context context = _unityActivity.getApplicationContext();
        // When either probe is true, the status bar height stands in for the notch height;
        // otherwise the result is 0.
        if (isNotch_VIVO() || isNotch_OPPO()) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }

    public int getMeizuNotchHeight() {
        int height = 0;
        Context context = _unityActivity.getApplicationContext();
        // Returns 0 when the system defines no dimension with this name.
        int resourceId = context.getResources().getIdentifier("fringe_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public int dp2px(float dpValue) {
        Context context = _unityActivity.getApplicationContext();
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up by adding 0.5 before truncating. For example, 27 dp at density 2.625 is
        // 70.875, plus 0.5 gives 71.375, which truncates to 71 px.
        return (int)(dpValue * scale + 0.5f);
    }

    public int[] getNotchSize() {
        // Index 0 is width and index 1 is height. Branches are tried in order, and only the first
        // match fills the array.
        int [] size =new int[]{0,0};
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //安卓P直接使用系统接口
            size[1] = getAndroidPHeight();
            if(RomUtils.isVivo() && size[1] == 0) {
                // When RomUtils.isVivo is true and no inset was found, a fixed 27 dp converted by
                // dp2px is used instead.
                size[1] = dp2px(27);
            }
        } else if (RomUtils.isHuawei()) {
            // Replaces the array with the vendor result, which can carry a width as well as a
            // height.
            size =  getNotchSize_HUAWEI();
        } else if (RomUtils.isXiaomi()) {
            size = getNotchSize_XIAOMI();
        } else if (RomUtils.isVivo()) {
            // These branches only set the height; the width stays 0.
            size[1] = getNotchHeight();
        } else if (RomUtils.isOppo()) {
            size[1] = getNotchHeight();
        } else if (RomUtils.isMeizu()) {
            size[1] = getMeizuNotchHeight();
        }
        return size;
    }

    /**
     * The argument is unused; the Activity comes from Tools.GetActivity() inside getActivity.
     */
    public static void Init(Activity unityActivity) {
        getSingleton().getActivity();
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public int getAndroidPHeight() {
        return _notchHeight;
    }

    public String getBrand() {
        return Build.BRAND.toLowerCase();
    }

    public int getScreenAngle()
    {
        WindowManager windowManager = (WindowManager)_unityActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Returns the display's rotation as one of the Surface.ROTATION_* values 0 to 3, counting
        // quarter turns from the natural orientation.
        return windowManager.getDefaultDisplay().getRotation();
    }

    public boolean isNotchSupportVersion() {
        // True from API 27 upward, since the test is strictly greater than O.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.O)) {
            return true;
        }
        return false;
    }

}
