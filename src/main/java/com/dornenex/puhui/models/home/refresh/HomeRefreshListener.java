package com.dornenex.puhui.models.home.refresh;

/**
 * 
 * @Description 数据刷新监听器，各界面实现此监听器对数据的刷新
 */
public interface HomeRefreshListener {
    /**刷新界面数据*/
    void homeRefreshData();
}
