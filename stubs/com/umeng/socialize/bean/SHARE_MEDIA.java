/*
 * Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize; a social sharing service no
 * registry serves): the platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
