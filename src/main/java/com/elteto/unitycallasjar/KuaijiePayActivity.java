/*
 * Finishes itself as soon as it is created; before that it starts MainActivity only when no recent
 * task of this package is rooted at a different activity.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class KuaijiePayActivity extends Activity
{
    private static final String TAG = "KuaijiePayActivity_kk";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //多任务窗口进入情况
        if(!isOtherUIExisting(getApplicationContext()))
        {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }

    /**
     * Scans up to 10 tasks from getRunningTasks, skips tasks rooted at this class, and returns
     * true at the first one rooted at another class of this package; any exception gives false, so
     * MainActivity is started.
     */
    private boolean isOtherUIExisting(Context context)
    {
        try
        {
            String MyCls = this.getClass().getName();
            String MyPkg = this.getPackageName();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(10);
            for(ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos)
            {
                String ComponentCls = taskInfo.baseActivity.getClassName();

                if(ComponentCls.equals(MyCls))
                {//若目标类名已存在，则跳过
                    continue;
                }

                String ComponentPkg = taskInfo.baseActivity.getPackageName();
                if(ComponentPkg.equals(MyPkg))
                { //包名相同，类名不同
                    return true;
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
