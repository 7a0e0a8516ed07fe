/*
 * Measures and deletes this app's own storage directories: internal cache, files, databases,
 * shared preferences, external cache and external files. The paths are fixed in static fields when
 * the class loads, taken from the application context, so MainApplication.instance must already be
 * set at that point. The clean methods chain deleteDir calls with &&. The size methods sum
 * getFolderSize over the same directories and pass the byte total to getFormatSize to get a
 * readable string. getExternaLCache fills EXTERNAL_CACHE with a fallback path the first time it
 * finds it empty.
 */
package com.dornenex.puhui.bases.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dornenex.puhui.bases.MainApplication;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * DataClean
 * 主要功能： 1.本应用数据缓存的清除. 2.删除数据/data/data/databases与/data/data/files数据的清除.
 * 3.(内、外部)SD卡中本应用缓存数据的清除. 4.删除SD卡中的指定文件,目录. 5:清除该应用的sharePreference中的内容.
 * 注意：外部SD卡的默认路径如/storage/sdcard0/Android/data/com.demo
 * .main/cache内的数据为本应用的缓存，手机管家无法清除， /storage/sdcard0/Android/data
 * /com.demo.main/cache路径是系统获取本应用的外部缓存的路径。
 * 
 */
public class DataCleanManager {
	private static Context context = MainApplication.instance;

	public static final String DATA_CACHE = context.getCacheDir().getAbsolutePath();// 对应该apk的被删除的目录地址:/data/data/包名/cache
	public static final String DATA_FILE = context.getFilesDir().getAbsolutePath();// 对应该apk的被删除的目录地址:/data/data/包名/files
	public static final String DATA_DB = "/data/data/" + context.getPackageName() + "/databases";// 对应该apk的被删除的目录地址:/data/data/包名/databases
	public static final String DATA_SHARE_PREFS = "/data/data/" + context.getPackageName() + "/shared_prefs";// 对应该apk的被删除的目录地址:/data/data/包名/shared_prefs
	/**
	 * Not final: getExternaLCache replaces it with a built path when the external cache directory
	 * was unavailable at load time.
	 */
	public  static       String EXTERNAL_CACHE   = context.getExternalCacheDir() == null ? "" : context.getExternalCacheDir().getAbsolutePath();// 对应该apk的被删除的目录地址://storage/emulated/0/Android/data/包名/cache
	/**
	 * Takes the parent of the Music external files directory, which is the app's external files
	 * root; empty when that directory is unavailable.
	 */
	public static final String EXTERNAL_FILE_DIR = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) == null ? "" : context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getParentFile().getAbsolutePath();// 对应该apk的被删除的目录地址://storage/emulated/0/Android/data/包名/files

	/**
	 * 清除缓存及文件数据
	 */
	public static boolean clean() {

		// && short-circuits, so the first directory that fails to delete stops the chain and later
		// directories are left untouched.
		return cleanDataCache() && cleanDataFiles() && cleanExternalCache()
				&& cleanExternalFiles();
	}

	/**
	 * 共通清除
	 * @return
	 */
	public static boolean cleanAll(){

		// Adds databases and shared preferences to what clean removes, with the same
		// stop-at-first-failure order.
		return cleanDataCache() && cleanDataFiles() && cleanDataDb() && cleanDataSharePrefs() && cleanExternalCache()
				&& cleanExternalFiles();
	}

	/**
	 * 清除指定目录下面的所有内容
	 * 
	 * @param filePath
	 */
	public static boolean cleanByList(List<String> filePath) {
		boolean isfull = true;
		for (String path : filePath) {
			// Once isfull is false, && skips deleteDir, so the remaining paths are not deleted; an
			// empty list returns true.
			isfull = isfull && deleteDir(new File(path));
		}
		return isfull;

	}

	/**
	 * @return 清除cache缓存
	 */
	public static boolean cleanDataCache() {
		return deleteDir(new File(DATA_CACHE));
	}

	/**
	 * @return 清除DATA缓存
	 */
	public static boolean cleanDataFiles() {
		return deleteDir(new File(DATA_FILE));
	}

	/**
	 * @return 清除DATABASE缓存
	 */
	public static boolean cleanDataDb() {
		return deleteDir(new File(DATA_DB));
	}

	/**
	 * @return 清除SHARE_PREFS缓存
	 */
	public static boolean cleanDataSharePrefs() {
		return deleteDir(new File(DATA_SHARE_PREFS));
	}

	/**
	 * @return 清除EXTEND缓存
	 */
	public static boolean cleanExternalCache() {
		return deleteDir(new File(EXTERNAL_CACHE));
	}

	/**
	 * @return 清除EXTERNAL_FILE缓存
	 */
	public static boolean cleanExternalFiles() {
		return deleteDir(new File(EXTERNAL_FILE_DIR));
	}

	/**
	 * 主要功能: 清除制定目录下面的所有内容
	 *
	 * @param dir
	 * @return
	 */

	private static boolean deleteDir(File dir) {
		// A null or missing path counts as success, so deleting something already gone returns
		// true.
		if (dir != null && dir.exists()) {
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					// Children are deleted first because File.delete only removes an empty
					// directory; the first child that fails aborts the walk and leaves the rest in
					// place.
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
			// Removes the directory itself as well, not only its contents.
			return dir.delete();
		}
		return true;
	}

	/**
	 * @return 将计算的缓存容量，转换为带有单位的String
	 */
	public static String getAllSize() {
		return getFormatSize(getFolderSize(new File(DATA_CACHE))
				+ getFolderSize(new File(DATA_FILE))
				+ getFolderSize(new File(DATA_DB))
				+ getFolderSize(new File(DATA_SHARE_PREFS))
				+ getFolderSize(new File(getExternaLCache()))
				+ getFolderSize(new File(EXTERNAL_FILE_DIR)));
	}

	/**
	 * @return [获得外部存储缓存]
	 */
	public static String getExternaLCache() {
		// Falls back to the usual external cache path under the external storage root, and stores
		// it so later calls and cleanExternalCache use it.
		if (TextUtils.isEmpty(EXTERNAL_CACHE)) {
			StringBuffer intro = new StringBuffer();
			intro.append(Environment.getExternalStorageDirectory().getPath())
					.append("/Android/data/").append("com.dornenex.puhui")
					.append("/cache/");
			EXTERNAL_CACHE = String.valueOf(intro);
		}

		return EXTERNAL_CACHE;
	}

	/**
	 * @return 计算的所以的缓存容量
	 */
	public static String getAll() {
		return getFormatSize(getFolderSize(new File(DATA_CACHE))
				+ getFolderSize(new File(DATA_FILE))
				+ getFolderSize(new File(DATA_DB))
				+ getFolderSize(new File(DATA_SHARE_PREFS))
				+ getFolderSize(new File(getExternaLCache()))
				+ getFolderSize(new File(EXTERNAL_FILE_DIR)));
	}

	/**
	 * 返回目录下面文件的总大小
	 * 
	 * @param paths
	 * @return
	 */
	public static String getAllSizeByList(List<String> paths) {

		long thisSize = 0;
		for (String path : paths) {
			thisSize += getFolderSize(new File(path));
		}
		return getFormatSize(thisSize);
	}

	/**
	 * @return 清除该apk cache缓存的大小
	 */
	public static String getDataCacheSize() {
		return getFormatSize(getFolderSize(new File(DATA_CACHE)));
	}

	/**
	 * @return 清除该apk files缓存的大小
	 */
	public static String getDataFilesSize() {
		return getFormatSize(getFolderSize(new File(DATA_FILE)));
	}

	/**
	 * @return 清除该apk database缓存的大小
	 */
	public static String getDataDbSize() {
		return getFormatSize(getFolderSize(new File(DATA_DB)));
	}

	/**
	 * @return 清除该apk SharePrefs缓存的大小
	 */
	public static String getDataSharePrefsSize() {
		return getFormatSize(getFolderSize(new File(DATA_SHARE_PREFS)));
	}

	/**
	 * @return 清除该apk EXTERNAL_CACHE缓存的大小
	 */
	public static String getExternalCacheSize() {
		return getFormatSize(getFolderSize(new File(EXTERNAL_CACHE)));
	}

	/**
	 * @return 清除该apk EXTERNAL_FILE缓存的大小
	 */
	public static String getExternalFilesSize() {
		return getFormatSize(getFolderSize(new File(EXTERNAL_FILE_DIR)));
	}

	/*
	 * 取得文件夹大小
	 */

	public static long getFolderSize(File file) {
		long size = 0;
		try {
			// listFiles returns null for a missing path or a plain file; the resulting exception
			// is caught below, so such a path counts as 0 bytes.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size += getFolderSize(fileList[i]);
				} else {
					size += fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 装换文件大小单位为xxb/kb/MB/GB/TB
	 *
	 * @param fileS
	 * @return
	 */
	public static String getFormatSize(double fileS) {
		double kiloByte = fileS / 1024;
		if (kiloByte < 1) {
			// Below 1024 the raw double is printed, e.g. 500 gives 500.0Byte.
			return fileS + "Byte";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Double.toString gives the decimal text of the double, which is then rounded half up
			// to two places; e.g. 1536 bytes is 1.5 KB and prints 1.50KB.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			// e.g. 3145728 bytes is 3.0 MB and prints 3.00MB.
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		// Every value from 1024 GB upward is shown in TB.
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}
}
