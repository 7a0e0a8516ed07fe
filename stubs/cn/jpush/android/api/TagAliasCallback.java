/*
 * Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (the old 1.x/2.x push API, which no
 * registry serves): told the result of JPushInterface.setAlias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
