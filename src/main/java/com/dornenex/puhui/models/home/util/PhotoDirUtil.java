package com.dornenex.puhui.models.home.util;

import android.os.Environment;

import com.dornenex.puhui.bases.AppConfig;

import java.io.File;

public class PhotoDirUtil {
	public static File getTempPhotoDir(){
		File dir=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getTempDirName());
		if(!dir.exists()){
			dir.mkdirs();
			File f = new File(dir, ".nomedia");
			try { f.createNewFile(); } catch (Exception e) { e.printStackTrace(); }
		}
		return dir;
	}
	public static String getTempDirName() {
		String dirName = "take_temp";
		dirName = dirName + "_" + AppConfig.buildFlavor;
		return dirName;
	}
}
