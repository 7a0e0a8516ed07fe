/*
 * Keeps at most one open database per thread in a ThreadLocal, opened lazily through DatabaseFile
 * and released by closeDatabase.
 */
package com.dornenex.puhui.models.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 为每一个线程维护一条数据库连接
 */
public class DatabaseManager {
	private static ThreadLocal connections = new ThreadLocal();

	/**
	 * 该方法可以保证每一个线程中都只有一个SQLiteDatabase对象
	 */
	public static SQLiteDatabase getDatabase(Context context) {
		SQLiteDatabase db = (SQLiteDatabase) connections.get();// 获得当前线程的连接
		// The first call on a thread opens the file and starts its transaction; later calls on
		// that thread reuse the same handle.
		if (null == db) {
			db = new DatabaseFile(context).openDatabase();
			// 系统为每一个线程维护一个数据库连接
			connections.set(db);
		}
		return db;
	}

	public static void markTransactionSuccessful() {
		if (connections.get() != null)
			((SQLiteDatabase) connections.get()).setTransactionSuccessful();
	}

	/**
	 * 结束事务并关闭数据库连接
	 */
	public static void closeDatabase() {
		((SQLiteDatabase) connections.get()).endTransaction();
		((SQLiteDatabase) connections.get()).close();
		// Clearing the slot makes the next getDatabase call on this thread open a new handle
		// instead of returning the closed one.
		connections.set(null);
	}
}
