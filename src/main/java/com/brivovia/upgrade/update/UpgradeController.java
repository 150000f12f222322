/*
 * Checks with the gateway whether the native SDK code under the app's files directory should be
 * updated or rolled back, and then carries that out. checkUpdate tests the network and sends the
 * check request on the calling thread. handleCheckResult then branches on check_result: 0 means no
 * update, 1 means update and 2 means rollback. A rollback to a newer version first tries the local
 * backup zip whose md5 matches. With no usable backup it sets pendingDownload, which forces a
 * blocking download that ends in rollbackTo. downloadPackage checks the md5 and size, unzips into
 * tempDir and moves the so file into place. The package that was cached before the download is
 * kept as temp.zip and becomes the backup only after a successful download. pendingDownload is
 * shared instance state and is reset at the start of each handleCheckResult.
 */
package com.brivovia.upgrade.update;

import android.app.Activity;
import android.text.TextUtils;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.SharePreferenceCustom;
import com.brivovia.payment.lib.util.DeviceUtils;
import com.brivovia.payment.lib.util.NetworkUtil;
import com.brivovia.apmsdk.common.utils.FileUtil;
import com.brivovia.apmsdk.common.utils.VersionUtil;
import com.brivovia.apmsdk.log.utils.LogUtil;
import com.brivovia.payment.core.CoreDispatcher;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.sdk.NativeApi;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.SDKError;
import com.brivovia.upgrade.download.Downloader;
import com.brivovia.upgrade.download2.DownloadProgressDialog;
import com.brivovia.upgrade.util.StreamMd5Computer;
import com.brivovia.upgrade.util.UpgradeLog;
import com.brivovia.upgrade.util.UpgradePrefs;
import com.brivovia.upgrade.util.ZipUtil;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeController {
	
	private static final String TAG = "UpgradeCtrl";

    // 业务请求信息
	/** 服务-检查升级 */
	private static final String SERVICE_CHECK_UPDATE = "com.9game.update.check";

    // 检查升级为最新版
    private static final int RESULT_NO_UPDATE = 0;
    // 检查升级为普通升级
    private static final int RESULT_UPDATE = 1;
    // 检查升级为回滚策略
    private static final int RESULT_ROLLBACK = 2;

    // 状态：0 闲置；1 升级成功
    private static final int STATE_IDLE = 0;
    private static final int STATE_APPLIED = 1;

    // 升级类型：0 可选；1 强制
    private static final int UPDATE_OPTIONAL = 0;
    /**
     * Only UPDATE_FORCED is tested; any other update_type, including a missing one read as 0, is
     * treated as optional.
     */
    private static final int UPDATE_FORCED = 1;

	private static final String ROOT_DIR_NAME = "ucpaysdk";
	private static final String TEMP_DIR_NAME = "temp";
	private static final String DOWNLOAD_DIR_NAME = "download";
    private static final String RESOURCE_ZIP_NAME = "resource.zip";
	private static final String BACKUP_DIR_NAME = "backup";
	private static final String SDK_DIR_NAME = "UCPaySDK";
    private static final String TEMP_ZIP_NAME = "temp.zip";

	private final Activity activity;
    private final SDKCallbackListener listener;

	private final String tempDir;
	private final String downloadDir;
	private final String downloadFile;
	private final String tempZipFile;
	private final String backupZipFile;
	private final String sdkDir;
	private final String shellVersion;
    /**
     * When true, the download runs in forced mode, the cached zip is not moved to temp.zip, and
     * downloadPackage ends by calling rollbackTo.
     */
    private boolean pendingDownload = false;

	public UpgradeController(Activity activity, SDKCallbackListener listener) {
		this.activity = activity;
		this.listener = listener;

		// Example with files dir F: downloads go to
		// F/ROOT_DIR_NAME/DOWNLOAD_DIR_NAME/RESOURCE_ZIP_NAME, the previous package goes to
		// TEMP_ZIP_NAME in that same folder, the backup goes under BACKUP_DIR_NAME, zips are
		// unpacked into TEMP_DIR_NAME, and the live SDK folder is F/SDK_DIR_NAME.
		String rootDir = activity.getFilesDir() + File.separator + ROOT_DIR_NAME;
		this.tempDir = rootDir + File.separator + TEMP_DIR_NAME;
        this.downloadDir = rootDir + File.separator + DOWNLOAD_DIR_NAME;
		this.downloadFile = downloadDir + File.separator + RESOURCE_ZIP_NAME;
        this.tempZipFile = downloadDir + File.separator + TEMP_ZIP_NAME;
		this.backupZipFile = rootDir + File.separator + BACKUP_DIR_NAME + File.separator + RESOURCE_ZIP_NAME;
        this.sdkDir = activity.getFilesDir() + File.separator + SDK_DIR_NAME;

		// Read once; every rollback comparison uses this value, not CommonVars.SDK_VERSION.
		this.shellVersion = CoreDispatcher.getInstance().getShellVersion();
	}

	public void checkUpdate() {
		// 检查网络
		UpgradeLog.logDebug(TAG, "检查网络状态...");
		// Without a network only the error callback fires and no request is made.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			listener.onErrorResponse(new SDKError("网络不可用!"));
		}else{
			UpgradeLog.logDebug(TAG,"开始检查版本"
							+":"+"当前版本="+IShareVarsOperater.getSDK_VERSION());
			// 向服务器发送请求，获取升级信息
			JSONObject response = GatewayClient.sendRequest(CommonVars.context, CommonVars.GAME_ID, new GatewayClient.RequestBuilder() {
				@Override
				public String getService() {
					return SERVICE_CHECK_UPDATE;
				}

				@Override
				public String getSecureMode() {
					// INTEGRATION_MODE 1 selects RSA_BIZ; every other value selects RSA.
					return CommonVars.INTEGRATION_MODE==1? GatewayClient.ALGORITHM_RSA_BIZ : GatewayClient.ALGORITHM_RSA;
				}

				@Override
				public void fillParams(JSONObject data) throws JSONException {
					data.put("sdk_ver", IShareVarsOperater.getSDK_VERSION());
					data.put("app_ver", IShareVarsOperater.getAPP_VERSION_CODE());
					data.put("country_id", IShareVarsOperater.getCountryCode());
					data.put("channel_id", IShareVarsOperater.getCHANNEL_ID());
					data.put("operator", IShareVarsOperater.getSIM_OPERATOR());
					data.put("phone", IShareVarsOperater.getPHONE_NUMBER());
					data.put("imsi", IShareVarsOperater.getPHONE_IMSI());
					data.put("imei", IShareVarsOperater.getEQUIPMENT_IMEI());
					// Locale.US keeps the lowercasing the same on every device locale.
					data.put("network",IShareVarsOperater.getNETWORK_TYPE().toLowerCase(Locale.US).trim());
					UpgradeLog.logDebug(TAG,"构建检查升级业务参数："+data.toString());
				}
			});
			UpgradeLog.logDebug(TAG,"mShellVersion="+shellVersion);
			if (response == null) {
				// Passing true makes sure the listener always hears about a failed check.
				reportError("检查版本失败:response==null",true);
			} else {
				// 解析服务器返回的数据
				handleCheckResult(response);
			}
		}
	}
	
	private void handleCheckResult(JSONObject response) {
		// 解析服务器返回的数据
		final int checkResult = response.optInt("check_result");
        final String md5 = response.optString("down_md5");
		final String version = response.optString("ver");

        // Cleared so a rollback flag from an earlier check cannot carry over.
        this.pendingDownload = false;

        UpgradeLog.logDebug(TAG,"检查版本成功"+"checkResult:"+checkResult + ";version=" + version);
        
        if(checkResult == RESULT_ROLLBACK) {
			if(VersionUtil.versionCompare(version, shellVersion) > 0){
				/**
				 * 服务器版本比SDK shell版本高，尝试使用备份
				 */
                boolean isBackupExist = restoreBackup(md5, backupZipFile);   // true:有备份。false:无备份
                if(isBackupExist) {
					/**
					 * 版本回退到原来的备份版本
					 */
					rollbackTo(version);
					//成功更新
					listener.onSuccessful(RESULT_UPDATE, null);
                }else{
					//不存在备份，那么就要强制更新到服务器版本
                    pendingDownload=true;
				}

			}else if(VersionUtil.versionCompare(version, shellVersion) == 0){
				/**
				 * SDK shell版本和服务器版本一样，删除已更新的SDK目录和SO文件
				 */
				DeviceUtils.deleteRecursively(sdkDir);
	            String path = NativeApi.getSoFullPath(activity);
				DeviceUtils.deleteRecursively(path);
				//成功更新
				listener.onSuccessful(RESULT_UPDATE,null);
				CommonVars.SDK_VERSION = version;
			}
            // Every rollback discards the cached download. When ver is below the shell version,
            // nothing else happens here and the last branch reports no update.
            DeviceUtils.deleteRecursively(downloadFile);
		}

        //尝试下载
        if(checkResult == RESULT_UPDATE || pendingDownload) {
			final int update_type = response.optInt("update_type");
            final String url = response.optString("down_url");
            final int size = response.optInt("down_size");
			UpgradeLog.logDebug(TAG,"检查版本详细参数"+"checkResult:"+checkResult+" version:"+version+" update_type:"+update_type
					+" down_url:"+url+" size:"+size+" md5:"+md5);
			/**
			 * 有更新的版本，升级到服务器版本
			 */
			if(TextUtils.isEmpty(url) || size <= 0 || TextUtils.isEmpty(md5)) {
				// A missing url or md5, or a size of 0 or less, is reported to the listener.
				reportError("校验服务器返回的参数失败!", true);
            }else{
			    /**
			     * 非强制自动升级
			     */
				if( update_type != UPDATE_FORCED && !pendingDownload){
					//后台下载
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // isForceUpdate is false here, so any failure is only logged, because
                            // the listener has already been told there is no update.
                            boolean downloadResult = downloadPackage(url, size, md5, false, version);
                            // 准备下次升级
                            if(downloadResult){
                                // temp.zip holds the package that was cached before this download,
                                // and it becomes the new backup.
                                FileUtil.moveFile(tempZipFile, backupZipFile);
                            }else{
                                DeviceUtils.deleteRecursively(tempZipFile);
                            }
                        }
                    }).start();
					// Called right away, before the background download finishes.
					listener.onSuccessful(RESULT_NO_UPDATE,null);
			    }else {
					/**
					 * 强制升级
					 */
					UpgradeLog.logDebug(TAG,"升级类型为强制升级或回滚!");

					// Runs on the calling thread with a progress dialog, and failures are already
					// reported inside downloadPackage.
					boolean downloadResult = downloadPackage(url,size,md5,true, version);
					if(downloadResult){
						//下载完成，解压，记录
						listener.onSuccessful(RESULT_UPDATE, null);

                        //非回滚时，修改备份
                        if(!pendingDownload) {
                            FileUtil.moveFile(tempZipFile, backupZipFile);
                        }
					}else{
						DeviceUtils.deleteRecursively(tempZipFile);
					}
				}
            }
		}else if(checkResult != RESULT_ROLLBACK || VersionUtil.versionCompare(version, shellVersion) < 0){
            //最新版本（回滚到备份或同版本时，上面已回调成功）
            listener.onSuccessful(RESULT_NO_UPDATE, null);
		}
	}

	/**
	 * With isForceUpdate false the error is only logged and the listener is not called.
	 */
	private void reportError(String message, boolean isForceUpdate) {
		UpgradeLog.logError(TAG,8013,message);
		if(isForceUpdate) {
			listener.onErrorResponse(new SDKError(message));
		}
	}

	/*
	* 下载升级文件，并保存信息，准备安装(校验文件md5、解压、安装升级)
	* isForceUpdate 是否是强制更新
	*/
	private boolean downloadPackage(String url, int size, String md5, boolean isForceUpdate, String version) {
		boolean result = false;

		// 将现有的缓存zip文件转移到临时存放文件
        if(!pendingDownload) {
            // Keeps the previous package so it can later become the backup, or be deleted if this
            // download fails.
            FileUtil.moveFile(downloadFile, tempZipFile);
        }

		// 强制更新时显示下载进度
		Downloader.DownloadCallback callback = null;
		if(isForceUpdate){
			// Progress is shown only for forced downloads; otherwise the callback stays null.
			callback = new DownloadProgressDialog(activity, size);
		}

		final StreamMd5Computer md5Computer = new StreamMd5Computer();
		// The filter sees each chunk as it arrives, so the md5 and byte count are computed without
		// reading the file again.
		Downloader.DownloadFilter filter = new Downloader.DownloadFilter() {
			@Override
			public void onData(byte[] b, int offset, int len) {
				md5Computer.update(b, offset, len);
			}

			@Override
			public void onFinished() {
				md5Computer.finish();
			}
		};
		if(!Downloader.downloadWithCallback(url, downloadDir, downloadFile, callback, filter)){
			//下载失败
			reportError("下载文件失败!",isForceUpdate);
		}else{
			// 完成下载，开始校验数据
			UpgradeLog.logDebug(TAG,"完成下载，开始校验数据!");
			UpgradeLog.logDebug(TAG,"检查版本详细参数"
					+"getDigest:"+md5Computer.getMd5() + ":md5Computer.getLength()="+md5Computer.getByteCount());
			// Both must match: the md5, ignoring case, and the exact byte count; for example, a
			// stated size of 1000 with 999 bytes received is rejected.
			if (md5.equalsIgnoreCase(md5Computer.getMd5()) == false || md5Computer.getByteCount() != size) {
				DeviceUtils.deleteRecursively(downloadFile); // 文件已经出错，删除这个文件
				reportError("校验md5失败,删除已下载文件 " + downloadFile + "!",isForceUpdate);
			}else{
				UpgradeLog.logDebug(TAG,"完成数据校验，开始解压缩!");
				// 解压zip包
				if (ZipUtil.unzipFile(activity, downloadFile, tempDir) == false) {
					DeviceUtils.deleteRecursively(downloadFile); // 文件已经出错，删除这个文件
					reportError("解压失败,删除已下载文件："+downloadFile+" 删除下载文件夹："+downloadDir+"!",isForceUpdate);
				}else {
					// 解压成功
					UpgradeLog.logDebug(TAG,"解压缩成功"+"From:"+downloadFile+" To:"+tempDir+" To:"+downloadDir);
					// 将下载的文件替换最新的so文件
					String targetFile = NativeApi.getSoFullPath(activity);   //SO真实位置

					// The so file is expected at NativeApi.getLoadSDKPath() inside the unpacked
					// zip.
					String fileFullPath = tempDir
							+ File.separator+NativeApi.getLoadSDKPath();
					UpgradeLog.logDebug(TAG,"targetFile="+targetFile+"\n fileFullPath="+fileFullPath);
					FileUtil.moveFile(fileFullPath, targetFile);

                    // 回滚时，修改SDK目录和版本
                    if(pendingDownload) {
                        // Only a rollback replaces sdkDir and sets SDK_VERSION here; a normal
                        // update only moves the so file.
                        rollbackTo(version);
                    }

					SharePreferenceCustom.saveUserdata(activity, "onlineUpdateTime", LogUtil.formatDate(new Date()));

					// 清除升级标志
					UpgradePrefs.clearAll();

					UpgradeLog.logDebug(TAG,"SdkPreference.clearData");

					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * sdkDir is deleted before the rename; a failed rename is only logged, and SDK_VERSION is set
	 * either way.
	 */
	private void rollbackTo(String version){
		UpgradeLog.logDebug(TAG,"handleRollback start...");
		DeviceUtils.deleteRecursively(sdkDir);

        String tempSdkFolderPath = tempDir+ File.separator+SDK_DIR_NAME;
        File tempSDKFolder = new File(tempSdkFolderPath);

        boolean success = tempSDKFolder.renameTo(new File(sdkDir));
        UpgradeLog.logDebug(TAG, "重命名文件夹"
                + (success ? "成功" : "失败")
                + " src:" + tempSdkFolderPath +  "  dest" + sdkDir);
		CommonVars.SDK_VERSION = version;
	}

    /**
     * Returns true only when the backup zip exists, its md5 equals the server value exactly
     * (case-sensitive, unlike the download check), and the unzip succeeds.
     */
    private boolean restoreBackup(String md5, String zipPath) {
		boolean ret = false;

        File backupZip = new File(zipPath);
        if (!backupZip.exists()) {
			ret = false;
        } else {
            String zipMd5 = FileUtil.fileToMD5(zipPath);
			UpgradeLog.logDebug(TAG, "serMd5="+md5+"\n"+"zipMd5="+zipMd5);
            if (md5.equals(zipMd5)) {
				// 解压zip包
                ret = ZipUtil.unzipFile(activity, zipPath, tempDir);
				// 将备份的文件替换最新的so文件
				String targetFile = NativeApi.getSoFullPath(activity); // SO真实位置
				String fileFullPath = tempDir
						+ File.separator + NativeApi.getLoadSDKPath();
				UpgradeLog.logDebug(TAG, "targetFile=" + targetFile + "\n fileFullPath="
						+ fileFullPath);
				FileUtil.moveFile(fileFullPath, targetFile);
            }
        }
		return ret;
	}
	
}
