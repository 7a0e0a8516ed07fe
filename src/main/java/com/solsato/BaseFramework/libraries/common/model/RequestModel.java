/*
 * Serializable base for request models; it holds no fields, so subclasses carry all request data.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.io.Serializable;

/**
 * 所有request模型的基类
 *
 */
public class RequestModel implements Serializable {

    protected static final long serialVersionUID = 1L;

}
