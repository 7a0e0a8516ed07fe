/*
 * Serializable pair of a status code and a content value whose type must itself be Serializable,
 * so the whole result can be serialized. Subclasses decide what counts as success through
 * isAccessSucceed, and toString names the concrete subclass along with both fields.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.io.Serializable;

/**
 * 访问结果基类: 状态码与内容
 */
public abstract class AccessResult<T extends Serializable> implements Serializable {

    protected static final long serialVersionUID = 1L;

    protected int statusCode;
    protected T content;

    public AccessResult(int statusCode, T content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public abstract boolean isAccessSucceed();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{statusCode=" + statusCode + ", content=" + content + "}";
    }
}
