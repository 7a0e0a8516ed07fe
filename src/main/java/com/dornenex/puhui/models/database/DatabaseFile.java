/*
 * Manages the single SQLite file lefu.db in the app's database folder. It can check whether the
 * file exists, seed it by copying the bundled raw resource, and open it with a transaction already
 * begun. The expected order is to copy first, then open. Whoever takes the open handle must mark
 * the transaction successful and end it.
 */
package com.dornenex.puhui.models.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseFile {
	private String dbFileName = "lefu.db";// 数据库名称
	private String dbDirectory;
	private Context context;

	public DatabaseFile(Context context) {
		this.context = context;
		// getDatabasePath returns the full file path; only its parent folder is kept, with a
		// trailing slash, so the name can be appended later.
		this.dbDirectory = context.getDatabasePath(dbFileName).getParent() + "/";
	}

	public boolean dbExists() {
		return new File(dbDirectory + dbFileName).exists();
	}

	/**
	 * 从raw资源复制数据库文件到指定路径，调试模式下会覆盖已有文件
	 */
	public void copyDatabaseFromRaw() {
		try {
			File newFile = new File(dbDirectory + dbFileName);
			// On a fresh install the folder may not exist yet, and FileOutputStream fails without
			// it.
			newFile.getParentFile().mkdirs();
			if (!newFile.exists()) {// 文件不存在时复制
				// 打开raw目录下的数据库文件
				InputStream in = context.getResources().openRawResource(
						R.raw.lefu);
				try {
					OutputStream outPut = new FileOutputStream(newFile);
					try {
						// Copies in chunks of at most two bytes, and write uses the count s that
						// read returns. A 5-byte file is read as 2, 2, then 1, and the last write
						// copies only that 1 byte.
						byte[] size = new byte[2];
						int s = in.read(size);
						while (s != -1) {
							// 往新文件写数据
							outPut.write(size, 0, s);
							s = in.read(size);
						}
					} finally {
						outPut.close();
					}
				} finally {
					in.close();
				}
			} else {
				// An existing file is replaced only in debug mode, and only if the delete
				// succeeds; otherwise the file on disk is kept as it is.
				if (AppConfig.isDebugMode && newFile.delete()) {
					// 打开raw目录下的数据库文件
					InputStream in = context.getResources().openRawResource(
							R.raw.lefu);
					OutputStream outPut = new FileOutputStream(newFile);
					byte[] size = new byte[2];
					int s = in.read(size);
					while (s != -1) {
						// 往新文件写数据
						outPut.write(size, 0, s);
						s = in.read(size);
					}
					outPut.close();
					in.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// After a read or write error the partly written file is removed, so dbExists reports
			// false rather than true for an incomplete copy.
			new File(dbDirectory + dbFileName).delete();
		}
	}

	public SQLiteDatabase openDatabase() {
		SQLiteDatabase myDatabase = SQLiteDatabase.openOrCreateDatabase(
				dbDirectory + dbFileName, null);
		// Nothing done through this handle is committed until setTransactionSuccessful and
		// endTransaction are called on it.
		myDatabase.beginTransaction();
		return myDatabase;
	}
}
