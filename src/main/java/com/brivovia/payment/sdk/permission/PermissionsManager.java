/*
 * Runs runtime-permission requests through one shared instance.
 * requestPermissionsIfNecessaryForResult reports permissions already held at once. It then either
 * settles the rest as denied, or stores the Activity and action and asks the system.
 * notifyPermissionsChange must then be called from that Activity's result, to sort each answer and
 * clear the stored pair. Both methods are synchronized on the instance because they share the
 * pending fields.
 */
package com.brivovia.payment.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.brivovia.payment.lib.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the SDK's Activity for runtime permissions and reports each result to the action once the
 * Activity hands the results back.
 */
public class PermissionsManager {

    /**
     * Passed to requestPermissions so that the Activity's onRequestPermissionsResult receives it
     * back with the answers.
     */
    public static final int REQUEST_CODE = 0x5050;

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    /**
     * These hold the caller of the one outstanding system request; a new request made before the
     * answer arrives replaces them.
     */
    private Activity pendingActivity;
    private PermissionsResultAction pendingAction;

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return DeviceUtils.hasPermission(context, permission);
    }

    /**
     * Reports the permissions already granted at once and asks for the others; without an
     * Activity nothing is asked and the others are denied.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        Bundle result = new Bundle();
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity != null && hasPermission(activity, permission)) {
                result.putInt(permission, PackageManager.PERMISSION_GRANTED);
                action.onGranted(permission);
            } else {
                missing.add(permission);
            }
        }
        // Below API 23 there is no runtime prompt, so anything not held is reported denied.
        // checkPermissionOver still runs here, so the action gets its final call even for an empty
        // array.
        if (missing.isEmpty() || activity == null || Build.VERSION.SDK_INT < 23) {
            for (String permission : missing) {
                result.putInt(permission, PackageManager.PERMISSION_DENIED);
                action.onDenied(permission);
            }
            action.checkPermissionOver(result);
            return;
        }
        // Stored before asking, since the answer arrives later through notifyPermissionsChange and
        // needs both the action and the Activity.
        pendingActivity = activity;
        pendingAction = action;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The Activity's onRequestPermissionsResult, handed on.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // Taken and cleared first, so a repeated or stray result call finds no action and returns
        // without callbacks.
        PermissionsResultAction action = pendingAction;
        Activity activity = pendingActivity;
        pendingAction = null;
        pendingActivity = null;
        if (action == null) {
            return;
        }
        Bundle result = new Bundle();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // A grantResults array shorter than permissions counts the missing entries as
            // refusals; for example, two permissions with one result treat the second as not
            // granted.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            result.putInt(permission, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (granted) {
                action.onGranted(permission);
            } else if (!activity.shouldShowRequestPermissionRationale(permission)) {
                action.onForbidden(permission);
            } else {
                action.onDenied(permission);
            }
        }
        action.checkPermissionOver(result);
    }
}
