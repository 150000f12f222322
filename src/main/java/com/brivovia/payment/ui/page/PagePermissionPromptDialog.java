/*
 * Shows a dialog that cannot be cancelled, asking the user to grant a named permission. Its single
 * button opens this app's settings and then finishes the activity. The dialog is built once per
 * instance, with "%s" in the tips text replaced by permissionName, and later calls on the same
 * instance only show it again if it is hidden.
 */
package com.brivovia.payment.ui.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;

public class PagePermissionPromptDialog {
	private static final String CLASS_NAME = "PageCountrySelectingDialog";
	private Dialog permissionPromptDialog = null;

	public void showPermissionPromptDialog(String permissionName, final Activity mContext, int screenWidth) {
		if (permissionPromptDialog == null) {
			String permissionTips = LanguageManager.getString("permissionPromptTips");
			// replace "%s" with permissionName
			permissionTips = permissionTips.replace("%s", permissionName);
			permissionPromptDialog = DialogHelper.createOkDialog(mContext, screenWidth,
					LanguageManager.getString("permissionPromptTitle"),
					permissionTips,
					LanguageManager.getString("permissionPromptSettingTxt"),
					true, new ABSCallBack() {

						@Override
						public void call(Object... params) {
							try {
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
										Uri.fromParts("package", mContext.getPackageName(), null));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mContext.startActivity(intent);
							}
							catch (Exception e) {
								Intent intent = new Intent();
								ComponentName comp;
								comp = new ComponentName("com.android.settings", "com.android.settings.ManageApplications");
								intent.setComponent(comp);
								intent.setAction("android.intent.action.VIEW");
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mContext.startActivity(intent);
							}
							if (permissionPromptDialog != null) {
								permissionPromptDialog.dismiss();
							}
							Logs.trace("PagePermissionPromptDialog:setting");
							mContext.finish();
						}
					});
		}
		// Set on every call, including for a dialog reused from an earlier call.
		permissionPromptDialog.setCancelable(false);
		if (!permissionPromptDialog.isShowing()) {
			permissionPromptDialog.show();
		}
	}

	/**
	 * Creates a new object on each call, so the dialog reuse above applies only when a caller
	 * keeps the returned instance.
	 */
	public static PagePermissionPromptDialog getInstance() {
		return new PagePermissionPromptDialog();
	}
}
