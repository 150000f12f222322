/*
 * Shows a country selection dialog and, once a country is confirmed, stores it in preferences,
 * publishes it to shared variables, initialises the SDK and finishes the hosting activity. The
 * dialog is created on the first call and reused while the field holds it.
 */
package com.brivovia.payment.ui.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivovia.payment.commands.InitCommander;
import com.brivovia.payment.core.context.InitCtrl;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;

public class PageCountrySelectingDialog {
	private static final String TAG = "PageCountrySelectingDialog";
	private Dialog selectCountryDialog = null;
	public void showSelectCountryPage(final Activity mContext,int screenWidth) {
		// getInstance returns a new object on each call, so this reuse only applies to repeated
		// calls on the same instance.
		if (selectCountryDialog == null) {
			selectCountryDialog = DialogHelper.createSelectionDialog(
					mContext,
					screenWidth,
					LanguageManager.getString("selectCountryDialogTitle"),
					LanguageManager.getString("selectCountryDialogTips"),
					LanguageManager.getString("selectCountryDialogOkTxt"),
					new ABSCallBack() {
						@Override
						public void call(Object... params) {
							// Persist the chosen country, then initialise the SDK
							SharedPreferences preferences = mContext.getSharedPreferences(InitCommander.PREFS_NAME, Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("hadSetCountryCode", true);
							// The chosen country arrives as the first callback argument;
							// String.valueOf turns a null into the text "null".
							String countryCode = String.valueOf(params[0]);
							editor.putString("countryCode", countryCode);
							// commit writes synchronously, so the flag and code are saved before
							// InitCtrl.init() is called.
							editor.commit();
							
							
							IShareVarsOperater.setCountrySelected();
							IShareVarsOperater.setCountryVars(String.valueOf(params[0]));
							if (selectCountryDialog != null && selectCountryDialog.isShowing()) {
								selectCountryDialog.dismiss();
							}
							Logs.logMessage(TAG, "Init SDK");
							InitCtrl.init();
							Logs.trace("CountrySelectDialog:code="+countryCode);
							// Cleared so a later call builds a fresh dialog instead of reusing one
							// tied to the finished activity.
							selectCountryDialog = null;
							mContext.finish();
						}
					});
		}
		if (!selectCountryDialog.isShowing()) {
			selectCountryDialog.show();
		}
	}
	
	public static PageCountrySelectingDialog getInstance() {
		return new PageCountrySelectingDialog();
	}
}
