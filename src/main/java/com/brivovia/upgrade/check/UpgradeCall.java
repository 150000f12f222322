/*
 * Handles only CheckAndDownload and returns null for every command. The first call that has a
 * non-null activity initializes the global variables and the logger and then starts an update
 * check. Every other CheckAndDownload call receives an SDKError through result.
 */
package com.brivovia.upgrade.check;

import android.app.Activity;
import android.os.Bundle;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.face.Commands;
import com.brivovia.payment.face.ICall;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.SDKError;
import com.brivovia.upgrade.update.UpgradeController;

import java.util.concurrent.atomic.AtomicInteger;

public class UpgradeCall implements ICall
{
	/**
	 * Static, so the count covers every instance in the process.
	 */
	private static final AtomicInteger callCount = new AtomicInteger(0);
	@Override
	public Bundle call(Commands apiName, Bundle param, Activity act, SDKCallbackListener result) {
		switch (apiName)
		{
			case CheckAndDownload:
				// A null act also takes the error branch and leaves the counter unchanged.
				if(callCount.get() == 0 && null != act){
					callCount.getAndIncrement();
					GlobalVars.initialize(act,param);
					CommonVars.initVars(act, param);
					Logger.init("logs");
					UpgradeController controller = new UpgradeController(act, result);
					controller.checkUpdate();
				}else {
					SDKError error = new SDKError("已经运行过检查升级流程!");
					result.onErrorResponse(error);
				}
				break;
			default:
				break;
		}
		return null;
	}
}
