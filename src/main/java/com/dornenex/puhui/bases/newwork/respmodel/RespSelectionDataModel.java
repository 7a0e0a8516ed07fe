package com.dornenex.puhui.bases.newwork.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * AN:通用返回处理模型
 */
public class RespSelectionDataModel extends ResponseModel
{
    /** SQL语句 */
    private String sqls;
    
    /** 本次访问的最大id */
    private int maxId;

    /**
     * @param sqls 要设置的 sqls
     */
    public void setSqls(String sqls)
    {
        this.sqls = sqls;
    }

    /**
     * @param maxId 要设置的 maxId
     */
    public void setMaxId(int maxId)
    {
        this.maxId = maxId;
    }

    /**
     * @return 返回 sqls。
     */
    public String getSqls()
    {
        return sqls;
    }

    /**
     * @return 返回 maxId。
     */
    public int getMaxId()
    {
        return maxId;
    }
}
