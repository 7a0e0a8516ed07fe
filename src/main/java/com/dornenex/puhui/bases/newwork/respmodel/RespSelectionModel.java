package com.dornenex.puhui.bases.newwork.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * AN:通用返回处理模型
 */
public class RespSelectionModel extends ResponseModel
{
    /** 返回码 */
    private String code;
    
    /** 是否获取sql */
    private String isAllowed;
    
    /** 返回信息 */
    private String msg;
    
    /** 返回数据 */
    private RespSelectionDataModel data;

    /**
     * @param isAllowed 要设置的 isAllowed
     */
    public void setIsAllowed(String isAllowed)
    {
        this.isAllowed = isAllowed;
    }

    /**
     * @param code 要设置的 code
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    /**
     * @param msg 要设置的 msg
     */
    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    /**
     * @return 返回 isAllowed。
     */
    public String getIsAllowed()
    {
        return isAllowed;
    }

    /**
     * @return 返回 code。
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @return 返回 msg。
     */
    public String getMsg()
    {
        return msg;
    }

    /**
     * Null until setData is called, so check it before reading sqls or maxId.
     */
    public RespSelectionDataModel getData() {
		return data;
	}

	public void setData(RespSelectionDataModel data) {
		this.data = data;
	}
}
