/*
 * Helpers for the payment pages: converting sizes from a 480-unit reference width, checking
 * running tasks for the SDK activity on top, and logging each SMS send time together with the
 * previous one, which is kept in shared preferences.
 */
package com.brivovia.payment.ui.page;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivovia.payment.lib.logger.Logs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PageUtil {

	private static final int SCREEN_WIDTH_480 = 480;

    private static String TAG = "PageUtil";

    private static String MAIN_ACTIVITY = "com.brivovia.payment.sdk.SDKActivity";

    public PageUtil() {
    }

    /**
     * Multiplies before dividing in integer math, truncating the result: 10 at width 720 gives
     * 7200 / 480 = 15, and 7 at width 720 gives 5040 / 480 = 10.
     */
    public static int countIntByScreen(int in, int screenWidth) {
        return in * screenWidth / SCREEN_WIDTH_480;
    }
    
    public static boolean isSDKActivity( Context context ){
        ActivityManager activityManager =(ActivityManager)context.getSystemService( 
                Context.ACTIVITY_SERVICE); 
        // Only the first task returned is checked, so the list must hold at least one task for
        // get(0) to succeed.
        List<ActivityManager.RunningTaskInfo> runningTask = activityManager.getRunningTasks(1);
        ComponentName cn = runningTask.get(0).topActivity;
        
        // true when the top activity of the current task is the SDK activity
        return cn.getClassName().equalsIgnoreCase( MAIN_ACTIVITY );
    }

    /**
     * Scans up to 20 running tasks and reports whether any of them has the SDK activity on top,
     * whether or not that task is in front.
     */
    public static boolean isSDKActivityBackground( Context context ){
        boolean flag = false;
        ActivityManager activityManager =(ActivityManager)context.getSystemService( 
                Context.ACTIVITY_SERVICE); 
        List<ActivityManager.RunningTaskInfo> runningTask = activityManager.getRunningTasks(20);

        for( int i = 0 ; i < runningTask.size();i++ ){
            ComponentName cn = runningTask.get(i).topActivity;
            if( cn.getClassName().equalsIgnoreCase( MAIN_ACTIVITY ) ){
                flag = true;
                break;
            }
        }

        return flag;
    }
    
    /**
     * Logs the previous and current send times, then stores the current one; the first call
     * reports FirstTime as the previous time. On any exception only a debug line is logged.
     */
    public static void writeSMSSendingLog( Context context ){
        try{
        	SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        	String time = formatter.format(new Date());
        	SharedPreferences preferences = context.getSharedPreferences("SMSSendTime", Context.MODE_PRIVATE);
        	String lastTime = preferences.getString("lastSendTime", "FirstTime");
            Logs.w(TAG , "SMSSendingTime[previousTime:"+lastTime+" --> thisTime:"+time);
        	SharedPreferences.Editor editor = preferences.edit();
        	editor.putString("lastSendTime", time);
        	editor.commit();
        }catch( Exception ex ){
            Logs.d(TAG, "Unable To Write SMS Send Time");
        }
    }
}
