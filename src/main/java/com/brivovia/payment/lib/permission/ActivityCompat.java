/*
 * Checks a permission for this process's pid and uid through Context.checkPermission, which exists
 * on every API level, unlike Context.checkSelfPermission.
 */
package com.brivovia.payment.lib.permission;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
