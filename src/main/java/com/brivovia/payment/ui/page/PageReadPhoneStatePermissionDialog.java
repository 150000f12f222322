/*
 * Shows a single OK-button prompt about the read-phone-state permission, and on OK dismisses it
 * and sends a message with what=3 to the caller's handler. getInstance returns a new object on
 * every call, so the cached dialog is reused only across calls on the same instance.
 */
package com.brivovia.payment.ui.page;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;

public class PageReadPhoneStatePermissionDialog {
	
	private static final String CLASS_NAME = "PageCountrySelectingDialog";
	private Dialog permissionPromptDialog = null;
	
	public void showReadPhoneStatePromptDialog(final Activity mContext, int screenWidth,final Handler handler) {
		// The dialog is built on the first call, and its callback keeps the handler from that
		// call.
		if (null == permissionPromptDialog) {
			permissionPromptDialog = DialogHelper.createOkDialog(mContext,
					screenWidth,
					LanguageManager.getString("permissionPromptTitle"),
					LanguageManager.getString("readPhoneStatePromptTips"),
					LanguageManager.getString("OkBtnTxt"),true,
					new ABSCallBack() {
						@Override
						public void call(Object... params) {
							if (null != permissionPromptDialog) {
								permissionPromptDialog.dismiss();
							}
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						}
					});
		}

		// The dialog is shown and the trace logged only if it is not already visible.
		if(!permissionPromptDialog.isShowing()){
			permissionPromptDialog.show();
			Logs.trace("PageReadPhoneStatePermissionDialog:show");
		}
	}
	
	public static PageReadPhoneStatePermissionDialog getInstance() {
		return new PageReadPhoneStatePermissionDialog();
	}
}
