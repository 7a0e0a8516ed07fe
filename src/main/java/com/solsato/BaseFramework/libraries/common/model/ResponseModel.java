/*
 * Common base for response models, so each can be stored through LitePal's DataSupport and passed
 * around as a Serializable.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 所有response模型的基类
 *
 */
public class ResponseModel extends DataSupport implements Serializable {

    protected static final long serialVersionUID = 1L;

}
