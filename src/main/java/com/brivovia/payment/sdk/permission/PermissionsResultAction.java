/*
 * Abstract callback set for PermissionsManager: one of onGranted, onDenied or onForbidden per
 * permission, then a Bundle mapping each name to its PackageManager grant constant.
 */
package com.brivovia.payment.sdk.permission;

import android.os.Bundle;

/**
 * What PermissionsManager reports for each permission asked; onForbidden is a refusal the user
 * made final. checkPermissionOver comes last, with each permission's grant result.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted(String permission);

    public abstract void onDenied(String permission);

    public abstract void onForbidden(String permission);

    public abstract void checkPermissionOver(Bundle result);
}
