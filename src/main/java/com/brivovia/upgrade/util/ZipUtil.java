/*
 * Extracts zip archives into a directory, from a path or from an open stream, and reports each
 * written file to an optional listener. unzipFile opens the file and hands it to unzipStream.
 * unzipStream walks the entries in order, strips "../" from the names, checks each resolved path
 * with resolveEntry, and writes the file or creates the directory. Any failure is logged with code
 * 8011 and returned as false rather than thrown.
 */
package com.brivovia.upgrade.util;

import android.app.Activity;

import com.brivovia.payment.lib.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具类。
 * 
 */
public class ZipUtil {

	public static final String TAG = "FileUtil";
	/**
	 * Size of the copy buffer, 8192 bytes; each file entry gets a fresh buffer.
	 */
	public static final int BUFFER_SIZE = 1024 * 8;

	/**
	 * 解压缩zip文件。
	 * 
	 * @param context 调用方 Activity，为 null 时不解压。
	 * @param zipPath   zip文件路径。
	 * @param fileOutputDir 解压缩目标目录。
	 * @return true 解压成功，false解压失败。
	 */
	public static boolean unzipFile(Activity context, String zipPath, String fileOutputDir) {
		boolean isOk = false;
		File fileZip = new File(zipPath);
		// Returns false without reading when context is null or the zip file does not exist.
		if (context != null && fileZip.exists()) {
			try {
				// unzipStream closes this stream on both its success and failure paths.
				InputStream inputStream = new FileInputStream(zipPath);
				// 数据流解压
				isOk = unzipStream(inputStream, fileOutputDir, null);
			} catch (Exception e) {

				UpgradeLog.logError(TAG, 8011, e.getMessage());
			}
		}
		return isOk;
	}

	/**
	 * 解压缩zip文件。
	 * 
	 * @param inputStream zip文件数据流。
	 */
	public static boolean unzipStream(InputStream inputStream, String fileOutputDir, OperListener<File> operListener) {

		boolean isOk = false;
		FileOutputStream fileOutputStream = null;
		try {
			char separatorChar = File.separatorChar;
			// Set before extraction starts. Any exception, including an entry rejected by
			// resolveEntry, turns the whole result false. Files already written stay on disk.
			isOk = true;
			File folder = new File(fileOutputDir);
			if (!folder.exists()) {
				// mkdirs creates the whole path, so a missing parent directory is not an error.
				folder.mkdirs();
			}

			ZipInputStream zipInputStream = new ZipInputStream(inputStream);

			ZipEntry zipEntry = zipInputStream.getNextEntry();
			while (zipEntry != null) {

				String entryName = zipEntry.getName();
				if (!zipEntry.isDirectory()) {
					// 防止文件写到目标目录之外
					entryName = entryName.replace("../", "");
					// Throws if the canonical path falls outside fileOutputDir. That aborts the
					// rest of the archive.
					File file = resolveEntry(fileOutputDir, entryName);
					// An existing file of the same name is replaced, not appended to.
					if (file.exists()) {
						file.delete();
					}
					fileOutputStream = new FileOutputStream(file);

					byte[] buffer = new byte[BUFFER_SIZE];

					// read returns -1 at the end of the current entry, not of the archive, so this
					// loop copies exactly one entry; a zero-length entry leaves an empty file.
					int readSize = zipInputStream.read(buffer);
					while (readSize > 0) {
						fileOutputStream.write(buffer, 0, readSize);
						readSize = zipInputStream.read(buffer);
					}
					fileOutputStream.flush();
					// Forces the bytes to storage before the listener is told the file is ready.
					fileOutputStream.getFD().sync();
					fileOutputStream.close();

					if (operListener != null) {
						// Called only after the file is synced and closed, so the listener always
						// sees a complete file.
						operListener.onFileExtracted(file);
					}
				} else {
					// 目录的情况需要先创建目录
					if (entryName instanceof String) {
						String ss = entryName;
						// For directory entries, "../" is removed only when the name starts with
						// it.
						if (ss.startsWith("../")) {
							ss = ss.replace("../", "");
							entryName = ss;
						}
					}
					// 去截取zipEntry
					entryName = entryName.substring(0, entryName.length() - 1);
					// The trailing separator has already been cut off before the path check; for
					// example, "assets/" becomes "assets".
					File file = resolveEntry(fileOutputDir, entryName);
					file.mkdirs();
				}

				// getNextEntry also closes the current entry, so any bytes left unread in it are
				// skipped.
				zipEntry = zipInputStream.getNextEntry();
			}
			// Closing the ZipInputStream also closes the stream that was passed in.
			zipInputStream.close();

		} catch (Exception e) {
			UpgradeLog.logError(TAG, 8011, e.getMessage());
			isOk = false;
			// The entry's file and the archive are closed here too.
			DeviceUtils.closeStreamSilently(fileOutputStream);
			DeviceUtils.closeStreamSilently(inputStream);
		}

		return isOk;
	}

	private static File resolveEntry(String fileOutputDir, String entryName) throws IOException {
		char separatorChar = File.separatorChar;
		// getCanonicalPath below resolves any ".." segments and links left in the name, so the
		// comparison is made on real locations.
		File file = new File(fileOutputDir + separatorChar + entryName);
		String basePath = new File(fileOutputDir + separatorChar).getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator stops a sibling such as "/out2/x" from matching base "/out". A
		// path equal to the base itself is allowed.
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// For base /data/out, the entry "a/b.txt" gives /data/out/a/b.txt and passes; a name that
		// resolves to /data/x fails and throws.
		if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix)) {
			throw new IOException("zip entry outside output directory: " + entryName);
		}
		return file;
	}

	/**
	 * Callback for each file that unzipStream writes; directories are not reported.
	 */
	public static interface OperListener<T> {
		void onFileExtracted(T item);
	}
}
