package com.dornenex.puhui.bases.newwork.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * AN:通用返回处理模型
 */
public class RespAppVersionUpdateModel extends ResponseModel
{
    /** 返回码 */
    private String code;
    
    /** 是否更新 */
    private String isAllowed;
    
    /** 返回信息 */
    private String msg;
    
    /** 版本更新数据列表 */
    private List<RespAppVersionUpdateDataModel> data;

    /**
     * @param code 要设置的 code
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    /**
     * @param isAllowed 要设置的 isAllowed
     */
    public void setIsAllowed(String isAllowed)
    {
        this.isAllowed = isAllowed;
    }

    /**
     * @param msg 要设置的 msg
     */
    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    /**
     * @return 返回 code。
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @return 返回 isAllowed。
     */
    public String getIsAllowed()
    {
        return isAllowed;
    }

    /**
     * @return 返回 msg。
     */
    public String getMsg()
    {
        return msg;
    }

    /**
     * @return 返回 data。
     */
    public List<RespAppVersionUpdateDataModel> getData()
    {
        return data;
    }

    /**
     * @param data 要设置的 data
     */
    public void setData(List<RespAppVersionUpdateDataModel> data)
    {
        this.data = data;
    }

   
}
