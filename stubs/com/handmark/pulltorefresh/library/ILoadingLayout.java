/*
 * Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library; no
 * registry serves the library): the texts a loading header or footer shows.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Text shown while the view is being pulled, before the release point. */
    void setPullLabel(CharSequence pullLabel);

    /** Text shown once a release would start a refresh. */
    void setReleaseLabel(CharSequence releaseLabel);

    /** Text shown while refreshing. */
    void setRefreshingLabel(CharSequence refreshingLabel);
}
