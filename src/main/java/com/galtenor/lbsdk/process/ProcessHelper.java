/*
 * Finds a process name and detects a special runtime environment. getProcessName asks
 * ActivityManager for the process with the given pid, or, when BaseUtil reports that
 * ActivityManager can't be used, reads the calling process's own name from /proc/self/cmdline.
 * isLbVm reports true when the lb.vm.version system property is a positive number or when the
 * ApplicationProxy class can be loaded.
 */
package com.galtenor.lbsdk.process;

import android.app.ActivityManager;
import android.content.Context;

import com.galtenor.lbsdk.base.BaseUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ProcessHelper {

    public static final String getProcessName(Context context, int pid) {
        if(!BaseUtil.canUseActivityManager(context)){
            // This path ignores pid and always returns the calling process's own name, or an empty
            // string if the read fails.
            return readProcessNameFromCmdline();
        }else{
            return getProcessNameByPid(context, pid);
        }
    }

    public static boolean isLbVm(){
        int version = -1;
        String lbVersion = System.getProperty("lb.vm.version");
        if(lbVersion!=null){
            // parseInt is outside the try, so a non-numeric property throws NumberFormatException
            // to the caller; for example "3" returns true, while "0" falls through to the class
            // check.
            version = Integer.parseInt(lbVersion);
        }
        if(version > 0){
            return true;
        }
        try{
            Class<?> proxyClass = Class.forName("com.galtenor.kxqp.platform.gameplugin.ApplicationProxy");
            // Class.forName either returns a class or throws, so a loadable class means true and a
            // missing one means false.
            if(proxyClass != null){
                return true;
            }
        }catch(Exception e){
            return false;
        }
        return false;
    }

    private static String readProcessNameFromCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // Reads byte by byte until the NUL that ends the first argument (read returns 0) or
            // end of file (-1), keeping at most 256 bytes, so only the process name is kept.
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                return new String(buffer, 0, len, "UTF-8");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 获取当前进程名称
     * @param context
     * @param pid
     * @return
     */
    private static String getProcessNameByPid(Context context, int pid){
        String processName = "";
        try {
            //获取ActivityManager
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            //获得系统里正在运行的所有进程
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            // The loop doesn't stop at the first match, so a later entry with the same pid would
            // win; no match or any exception leaves the empty string.
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList){
                if(pid == appProcess.pid){
                    processName = appProcess.processName;
                }
            }
        }catch (Exception e){

        }
        return processName;
    }
}
