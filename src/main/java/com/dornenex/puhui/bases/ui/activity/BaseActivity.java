package com.dornenex.puhui.bases.ui.activity;

/**
 * 带网络请求的Activity基类 . <br>
 * 与 {@link BaseNetActivity} 相同：sendRequest、请求框与请求结果回调，子类实现 finishNow().
 */
public abstract class BaseActivity extends BaseNetActivity {
}
