/*
 * Runs raw SQL on the per-thread connection from DatabaseManager and reads each column as a
 * string. Each call gets the connection, marks the transaction successful and then closes it, so
 * every query is one complete open, commit and close cycle.
 */
package com.dornenex.puhui.models.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryHelper {

	private Context context;

	public QueryHelper(Context context) {
		this.context = context;
	}

	public List queryList(String sql, String[] selectionArgs) throws SQLiteException {
		List dataList = new ArrayList();
		Cursor cursor = null;
		// The finally block closes the cursor and the thread's connection even when the query
		// throws. The transaction is marked successful only after every row is read, so a failure
		// ends it without a commit.
		try {
			cursor = DatabaseManager.getDatabase(context).rawQuery(sql,
					selectionArgs);
			while (cursor.moveToNext()) {
				Map dataMap = new HashMap();
				int rowCount = cursor.getColumnCount();// 获得一行中的列数
				for (int i = 0; i < rowCount; i++) {
					String[] name = cursor.getColumnNames();
					for (int j = 0; j < name.length;j++) {
						String value = cursor.getString(cursor.getColumnIndex(name[j]));
						// Rows are keyed by column name, so if two columns share a name (as in a
						// join), only the value read last is kept.
						dataMap.put(name[j], value);
					}
				}
				dataList.add(dataMap);
			}
			DatabaseManager.markTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			DatabaseManager.closeDatabase();
		}
		// An empty result gives an empty list, not null.
		return dataList;
	}

	public Cursor queryCursor(String sql, String[] selectionArgs) throws SQLiteException {
		List dataList = new ArrayList();
		Cursor cursor = DatabaseManager.getDatabase(context).rawQuery(sql,selectionArgs);
		while (cursor.moveToNext()) {
			Map dataMap = new HashMap();
			int rowCount = cursor.getColumnCount();// 获得一行中的列数
			for (int i = 0; i < rowCount; i++) {
				String[] name = cursor.getColumnNames();
				for (int j = 0; j < name.length;j++) {
					String value = cursor.getString(cursor.getColumnIndex(name[j]));
					dataMap.put(name[j], value);
				}
			}
			dataList.add(dataMap);
		}
		DatabaseManager.markTransactionSuccessful();
		DatabaseManager.closeDatabase();
		return cursor;
	}
}
