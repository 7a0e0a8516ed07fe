/*
 * Resolves the app-private directory for captured photos, named take_temp_ plus the current build
 * flavor. The directory is created on first use with a .nomedia marker, so media scanners skip it.
 */
package com.dornenex.puhui.models.home.util;

import com.dornenex.puhui.bases.AppConfig;
import com.dornenex.puhui.bases.MainApplication;

import java.io.File;

public class PhotoDirUtil {
	public static File getTempPhotoDir(){
		// Document photos stay in this app's private files, out of shared storage.
		File dir=new File(MainApplication.instance.getFilesDir(), getTempDirName());
		if(!dir.exists()){
			dir.mkdirs();
			File f = new File(dir, ".nomedia");
			try { f.createNewFile(); } catch (Exception e) { e.printStackTrace(); }
		}
		return dir;
	}
	public static String getTempDirName() {
		String dirName = "take_temp";
		// The flavor is read at each call, so after the loan detail response sets it to stu,
		// photos go to take_temp_stu.
		dirName = dirName + "_" + AppConfig.buildFlavor;
		return dirName;
	}
}
