/*
 * Process-wide singleton that maps request ids to DataSyncHandler instances. Register, get and
 * unregister are synchronized on the instance, and each id holds one handler, so a later
 * registration replaces the earlier one.
 */
package com.solsato.BaseFramework.libraries.database;

import java.util.HashMap;

/**
 * 访问-处理器注册中心
 */
public class AccessHandlerRegistry {
	
	private static AccessHandlerRegistry instance;
	private HashMap<Long, DataSyncHandler> handlers;
	
	private AccessHandlerRegistry() {
		this.handlers = new HashMap<Long, DataSyncHandler>();
	}
	
	public static AccessHandlerRegistry getInstance() {
		if(instance==null) {
			instance = new AccessHandlerRegistry();
		}
		return instance;
	}
	
	public synchronized void register(long id, DataSyncHandler handler) {
		this.handlers.put(id, handler);
	}
	
	public synchronized void unregister(long id) {
		this.handlers.remove(id);
	}
	
	/**
	 * Returns null when no handler is registered for the id.
	 */
	public synchronized DataSyncHandler get(long id) {
		return this.handlers.get(id);
	}

}
