/*
 * Result of a database access, where status 1 or 10 counts as success; DataSyncHandler returns 1
 * for a found or saved model.
 */
package com.solsato.BaseFramework.libraries.database;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;

import java.io.Serializable;

/**
 * 数据库访问结果类
 */
public final class DBAccessResult<T extends Serializable> extends AccessResult<T> {
	
	public DBAccessResult(int statusCode, T data) {
		super(statusCode, data);
	}

	@Override
	public boolean isAccessSucceed() {
		return (1 == statusCode) || (10 == statusCode);
	}
}
