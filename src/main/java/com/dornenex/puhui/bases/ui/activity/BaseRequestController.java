package com.dornenex.puhui.bases.ui.activity;

/**
 * 请求控制器的基类 . <br>
 * 与 {@link ContextNetCallback} 相同：在任意Context中处理请求等待框与请求结果，子类通过 super 调用其回调.
 */
public class BaseRequestController extends ContextNetCallback {
}
