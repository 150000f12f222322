package com.brivovia.upgrade.download;

import com.brivovia.payment.lib.util.DeviceUtils;
import com.brivovia.upgrade.util.UpgradeLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Downloader {
	public final static String LOG_TAG = "Downloader"; 
	// 当前下载的网址队列
	private static Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<String>());

	public interface DownloadCallback {

		void onStart();

		/**
		 * Receives the running total, not the chunk size: after reads of 4096 and 1000 bytes it
		 * gets 5096.
		 */
		void onProgress(int totalDownloadSize);

		void onEnd();
	}
	
	public interface DownloadFilter {
		/**
		 * The buffer is reused for the next read, so only offset..offset+length is valid during
		 * the call.
		 */
		void onData(byte[] buf, int offset, int length);

		void onFinished();
	}

	/**
	 * 
	 * 方法功能：下载某个URL地址的文件 参数说明：srcUrl, 文件的下载地址,
	 *         folderPath, 本地下载目录 ,filePath, 文件本地保存路径
	 */
	public static boolean download(String srcUrl, String folderPath,
			String filePath) {
		return downloadWithCallback(srcUrl, folderPath, filePath, null, null);
	}

	public static boolean downloadWithCallback(String srcUrl, String folderPath, String filePath,
			DownloadCallback callback, DownloadFilter filter) {
		UpgradeLog.logDebug(LOG_TAG,
				String.format("HTTP后台下载：url=%s,saveTo: %s", srcUrl, filePath));
		if (callback != null) {
			callback.onStart();
		}
		File saveFolder = new File(folderPath);
		if (!saveFolder.exists()) {
			if (!saveFolder.mkdirs()) {
				UpgradeLog.logWarning(LOG_TAG, 8001, "创建下载目录失败");
				if (callback != null) {
					callback.onEnd();
				}
				return false;
			}
		}

		// 如果下载的队列里面已经有了这个文件，说明他正在被下载，直接返回
		// Added in the same step as the check, only after the folder check, and removed in finally,
		// so a failed download can be retried.
		if (!downloadingUrls.add(srcUrl)) {
			UpgradeLog.logDebug(LOG_TAG, "已经存在下载");
			if (callback != null) {
				callback.onEnd();
			}
			return false;
		}

		InputStream input = null;
		FileOutputStream output = null;
		FileLock fileLock = null;
		HttpURLConnection conn = null;
		File saveFile = new File(filePath);
		try {
			// Opened for append, so an existing file is emptied only once its lock is held.
			output = new FileOutputStream(saveFile, true);

			FileChannel fc = output.getChannel();
			// tryLock returns null when another process holds the lock, and throws when another
			// thread here does; the download is then skipped.
			fileLock = fc.tryLock();
			if ((fileLock != null) && (fileLock.isValid())) {
				fc.truncate(0);
				UpgradeLog.logDebug(LOG_TAG, "获取下载文件锁成功");
				URL url = new URL(srcUrl);
				conn = (HttpURLConnection) url.openConnection();
				UpgradeLog.logDebug(LOG_TAG, "下载开始: " + filePath);
				input = conn.getInputStream();
				byte[] b = new byte[4096];
				int sum = 0;
				int len = 0;
				while ((len = input.read(b)) != -1) {
					sum += len;
					output.write(b, 0, len);
					if (filter != null) {
						filter.onData(b, 0, len);
					}
					if (callback != null) {
						callback.onProgress(sum);
					}
				}
				output.flush();
				if (callback != null) {
					callback.onEnd();
				}
				if (filter != null) {
					filter.onFinished();
				}
				UpgradeLog.logDebug(LOG_TAG, "下载成功: " + filePath);
			} else {
				UpgradeLog.logDebug(LOG_TAG, "下载文件已经被其他线程/进程锁定");
				if (callback != null) {
					callback.onEnd();
				}
				return false;
			}
			return true;
		} catch (Exception e) {
			if (callback != null) {
				callback.onEnd();
			}
			e.printStackTrace();
			// A partial file of this download is deleted so it is not taken for a complete download.
			if (fileLock != null) {
				saveFile.delete();
			}
			UpgradeLog.logError(LOG_TAG, 8012, e.getMessage());
			return false;
		} finally {
			try {
				if (fileLock != null) {
					// The lock is released before the stream closes, because closing the stream
					// also closes its channel.
					fileLock.release();
				}

				DeviceUtils.closeStream(output);
				DeviceUtils.closeStream(input);

				if (conn != null) {
					conn.disconnect();
				}

			} catch (Throwable t) {
				UpgradeLog.logError(LOG_TAG, 8012, t.getMessage());

				t.printStackTrace();
			}

			downloadingUrls.remove(srcUrl);
		}
	}
}
