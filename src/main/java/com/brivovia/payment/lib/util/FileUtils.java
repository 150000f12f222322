/*
 * Singleton of file helpers for external storage: space and mount checks, reading whole files or
 * URL-decoded lines (all lines, one page, or streamed in pages to a callback), writing, appending
 * and deleting. The line readers catch IOException, print it and return whatever was read. The
 * string reader and both writers pass it on to the caller.
 */
package com.brivovia.payment.lib.util;

import android.os.Environment;
import android.os.StatFs;

import com.brivovia.payment.lib.callback.Callback;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	private static FileUtils INSTANCE = new FileUtils();

	private FileUtils() {
	};

	public static FileUtils getInstance() {
		return INSTANCE;
	}

	@SuppressWarnings("deprecation")
	public long getAvailableSpace() {
		String sdcard = Environment.getExternalStorageDirectory().getPath();
		StatFs statFs = new StatFs(sdcard);
		long blockSize = statFs.getBlockSize();
		int blocks = statFs.getAvailableBlocks();
		// The int block count is widened to long by the multiplication, so the product does not
		// wrap at 2 GB.
		return blocks * blockSize;
	}

	public boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only a read-write mount counts; a read-only mount and every other state give false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			return false;
		}
		return false;
	}

	public File getExternalFolder(String string) {
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		String destPath = sdPath + "/" + string;
		// Creates only the last path level and ignores the mkdir result, so the returned File may
		// not exist.
		if (!new File(destPath).exists()) {
			new File(destPath).mkdir();
		}
		return new File(destPath);
	}

	public String readFileAsString(String fileName, String targetDirectory)
			throws IOException {
		FileInputStream fis = openFileInputStream(fileName, targetDirectory);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count = 0;
		try {
			while ((count = fis.read(buffer)) != -1) {
				stream.write(buffer, 0, count);
			}
		} finally {
			fis.close();
		}
		byte[] byteArray = stream.toByteArray();
		// Bytes are decoded with the platform default charset.
		return new String(byteArray);
	}

	public FileInputStream openFileInputStream(String fileName, String directory)
			throws FileNotFoundException {
		File targetFileFolder = new File(directory);
		File targetFile = new File(targetFileFolder, fileName);
		return new FileInputStream(targetFile);
	}

	public List<String> readLines(String fileName) {

		List<String> contents = new ArrayList<String>();
		File file = new File(fileName);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				// Each line is URL-decoded, so '+' becomes a space and %XX escapes become
				// characters.
				contents.add(URLDecoder.decode(tempString));
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return contents;

	}

	public List<String> readLinesPage(String fileName, int start, int pageSize) {

		List<String> contents = new ArrayList<String>();
		File file = new File(fileName);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			int line = 1;
			while ((tempString = reader.readLine()) != null) {
				if (start <= line && line - start < pageSize) {
					contents.add(URLDecoder.decode(tempString));
				}
				if(line-start >= pageSize){
					break;
				}
				line++;
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return contents;
	}

	public void readLinesInPages(String fileName, int pageSize,
			Callback callbackByPageRead) {
		List<String> contents = new ArrayList<String>();
		File file = new File(fileName);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				contents.add(URLDecoder.decode(tempString));
				// The same list is passed to every callback and then cleared, so a callback that
				// keeps the lines must copy them. A pageSize of zero or less gives one-line pages.
				if (contents.size() >= pageSize) {
					callbackByPageRead.call(contents);
					contents.clear();
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		// Delivers the last partial page. It also runs with an empty list, for example when the
		// line count is a multiple of pageSize or when opening the file failed.
		callbackByPageRead.call(contents);
	}

	public void writeFile(String filePath, String info, String fileName)
			throws IOException {
		File targetFileFolder = new File(filePath);
		if (!targetFileFolder.exists()) {
			targetFileFolder.mkdirs();
		}
		File targetFile = new File(targetFileFolder, fileName);
		// Overwrite mode truncates any existing file; the text is encoded with the platform
		// default charset.
		FileOutputStream fos = new FileOutputStream(targetFile);

		try {
			fos.write(info.getBytes());
			fos.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			fos.close();
		}

	}

	public void appendFile(String filePath, String info, String fileName)
			throws IOException {
		File targetFileFolder = new File(filePath);
		if (!targetFileFolder.exists()) {
			targetFileFolder.mkdirs();
		}
		File targetFile = new File(targetFileFolder, fileName);
		FileOutputStream fos = new FileOutputStream(targetFile, true);

		try {
			// Encodes as ISO-8859-1 rather than the default charset, so characters outside Latin-1
			// are not written as themselves.
			fos.write(info.getBytes("ISO-8859-1"));
			fos.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			fos.close();
		}
	}

	public boolean folderExists(String path) {
		File folder = new File(path);
		return folder.exists();
	}

	public boolean deleteRecursively(File dir) {

		if (dir.isDirectory()) {
			String[] children = dir.list();
			// Children are deleted depth-first. The first failure stops the walk and returns
			// false, and anything already removed stays deleted.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		return dir.delete();
	}

	public void deleteFile(String filePath, String fileName) throws IOException {
		// Adds a separator only when it is missing, so "dir" and "dir/" name the same file.
		if (!filePath.endsWith(File.separator)) {
			filePath += File.separator;
		}
		File targetFile = new File(filePath + fileName);
		// A missing file is silently ignored, and the result of delete is not reported.
		if (targetFile.exists()) {
			targetFile.delete();
		}
	}

}
