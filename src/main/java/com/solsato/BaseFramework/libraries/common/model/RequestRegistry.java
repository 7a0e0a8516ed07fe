/*
 * Process-wide registry that gives request models numeric IDs and keeps a status code per ID in a
 * separate map. addRequest stores a model and returns its ID, and getRequest and removeRequest
 * work from that ID. The status methods use the same IDs but lock only the status map, so they
 * never wait on the request methods.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.util.HashMap;

/**
 * 请求注册表（单例）
 *
 */
public class RequestRegistry {

    private static RequestRegistry instance;

    private long sequence;

    // 请求ID与请求间的映射
    private HashMap<Long, RequestModel> requests = new HashMap<>();

    // 请求ID与状态间的映射
    private final HashMap<Long, Integer> statuses = new HashMap<>();

    private RequestRegistry() {

    }

    public static RequestRegistry getInstance() {
        if (instance == null) {
            instance = new RequestRegistry();
        }
        return instance;
    }

    /**
     * The ID is the current time in milliseconds plus a counter that grows by one per call, and
     * the same sum is both the map key and the return value. For example, time 1000 with the
     * counter at 3 gives 1003, and the counter becomes 4.
     */
    public synchronized long addRequest(RequestModel requestModel) {
        long currentTimeMillis = System.currentTimeMillis();
        requests.put(sequence + currentTimeMillis, requestModel);
        return (currentTimeMillis + (sequence++));
    }

    public synchronized void removeRequest(long requestId) {
        requests.remove(requestId);
    }

    public synchronized RequestModel getRequest(long requestId) {
        return requests.get(requestId);
    }

    public void setStatus(long requestId, int status) {
        synchronized (statuses) {
            statuses.put(requestId, status);
        }
    }

    public void removeStatus(long requestId) {
        synchronized (statuses) {
            statuses.remove(requestId);
        }
    }

    /**
     * Only the first value passed is compared. With no values, it only reports whether any status
     * is set for the ID.
     */
    public boolean hasStatus(long requestId, int... status) {
        synchronized (statuses) {
            if (status != null && status.length > 0) {
                return statuses.containsKey(requestId) && statuses.get(requestId) == status[0];
            } else {
                return statuses.containsKey(requestId);
            }
        }
    }

}
