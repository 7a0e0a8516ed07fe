/*
 * Process-wide map from a request ID to the ResponseModel subclass that its response should
 * become. Callers register a type under an ID, look it up with getType and unregister it when
 * done. Each method locks the registry, so calls from different threads do not interleave.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.util.HashMap;

/**
 * 响应结果类型注册表（单例）
 *
 */
public class ResponseTypeRegistry {

    private static ResponseTypeRegistry instance;

    // 请求ID与请求结果类型间的映射
    private HashMap<Long, Class<? extends ResponseModel>> types = new HashMap<>();

    private ResponseTypeRegistry() {

    }

    public static ResponseTypeRegistry getInstance() {
        if (instance == null) {
            instance = new ResponseTypeRegistry();
        }
        return instance;
    }

    public synchronized void register(long id, Class<? extends ResponseModel> responseType) {
        types.put(id, responseType);
    }

    public synchronized void unregister(long id) {
        types.remove(id);
    }

    public synchronized Class<? extends ResponseModel> getType(long requestId) {
        return types.get(requestId);
    }

}
