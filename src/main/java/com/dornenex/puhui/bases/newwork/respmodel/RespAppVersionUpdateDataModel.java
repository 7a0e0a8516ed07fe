package com.dornenex.puhui.bases.newwork.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * AN:通用返回处理模型
 */
public class RespAppVersionUpdateDataModel extends ResponseModel
{
    /** 渠道名称 */
    private String channelName;
    
    /** 更新的标题 */
    private String updateName;
    
    /** 版本号 */
    private String versioncode;
    
    /** 支持最小的版本号 */
    private String supportVersionCode;
    
    /** 下载的URL */
    private String url;
    
    /** 更新内容 */
    private List<String> updateViews;

    /**
     * @param channelName 要设置的 channelName
     */
    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    /**
     * @param updateName 要设置的 updateName
     */
    public void setUpdateName(String updateName)
    {
        this.updateName = updateName;
    }

    /**
     * @param versioncode 要设置的 versioncode
     */
    public void setVersioncode(String versioncode)
    {
        this.versioncode = versioncode;
    }

    /**
     * @param supportVersionCode 要设置的 supportVersionCode
     */
    public void setSupportVersionCode(String supportVersionCode)
    {
        this.supportVersionCode = supportVersionCode;
    }

    /**
     * @param url 要设置的 url
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * @param updateViews 要设置的 updateViews
     */
    public void setUpdateViews(List<String> updateViews)
    {
        this.updateViews = updateViews;
    }

    /**
     * @return 返回 channelName。
     */
    public String getChannelName()
    {
        return channelName;
    }

    /**
     * @return 返回 updateName。
     */
    public String getUpdateName()
    {
        return updateName;
    }

    /**
     * @return 返回 versioncode。
     */
    public String getVersioncode()
    {
        return versioncode;
    }

    /**
     * @return 返回 supportVersionCode。
     */
    public String getSupportVersionCode()
    {
        return supportVersionCode;
    }

    /**
     * @return 返回 url。
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * @return 返回 updateViews。
     */
    public List<String> getUpdateViews()
    {
        return updateViews;
    }
}
