/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library; no
 * registry serves the library). The refreshable view sits between a header and a footer that are
 * kept out of sight; dragging the view past its edge pulls one of them in, and letting go beyond
 * the label's height starts a refresh that calls the refresh listener. onRefreshComplete() ends
 * the refresh and hides the header again. Attributes: ResourceIds.Styleable.PullToRefresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dornenex.puhui.R;
import com.dornenex.puhui.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The view moves half as far as the finger. */
    static final float FRICTION = 2.0f;

    /** Height of the header and footer, in dp. */
    static final int LOADING_LAYOUT_DP = 60;

    public enum Mode {
        DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

        private final int intValue;

        Mode(int intValue) {
            this.intValue = intValue;
        }

        static Mode mapIntToValue(int modeInt) {
            for (Mode mode : values()) {
                if (mode.intValue == modeInt) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final int touchSlop;
    private final int loadingLayoutSize;
    private float lastMotionX, lastMotionY, initialMotionY;
    private boolean isBeingDragged;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean showIndicator;

    private State state = State.RESET;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;

    T mRefreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingLayoutSize = Math.round(LOADING_LAYOUT_DP * context.getResources().getDisplayMetrics().density);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PullToRefresh);
        if (a.hasValue(ResourceIds.Styleable.PullToRefresh_ptrMode)) {
            mode = Mode.mapIntToValue(a.getInteger(ResourceIds.Styleable.PullToRefresh_ptrMode, 0));
        }
        scrollingWhileRefreshingEnabled = a.getBoolean(ResourceIds.Styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
        showIndicator = a.getBoolean(ResourceIds.Styleable.PullToRefresh_ptrShowIndicator, false);
        int textColor = a.getColor(ResourceIds.Styleable.PullToRefresh_ptrHeaderTextColor, 0);
        Drawable headerBackground = a.getDrawable(ResourceIds.Styleable.PullToRefresh_ptrHeaderBackground);
        Drawable viewBackground = a.getDrawable(ResourceIds.Styleable.PullToRefresh_ptrRefreshableViewBackground);
        a.recycle();

        headerLayout = new LoadingLayout(context, context.getString(R.string.ptr_label_pull_down),
                context.getString(R.string.ptr_label_release), context.getString(R.string.ptr_label_refreshing),
                textColor, headerBackground);
        footerLayout = new LoadingLayout(context, context.getString(R.string.ptr_label_pull_up),
                context.getString(R.string.ptr_label_release), context.getString(R.string.ptr_label_refreshing),
                textColor, headerBackground);

        mRefreshableView = createRefreshableView(context, attrs);
        if (viewBackground != null) {
            mRefreshableView.setBackgroundDrawable(viewBackground);
        }
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addViewInternal(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        updateUIForMode();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** True when the refreshable view shows its very start, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its very end, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Children declared inside this view in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** Labels of the header (includeStart) and/or the footer (includeEnd). */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<ILoadingLayout> layouts = new ArrayList<ILoadingLayout>();
        if (includeStart) {
            layouts.add(headerLayout);
        }
        if (includeEnd) {
            layouts.add(footerLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (ILoadingLayout layout : layouts) {
                    layout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (ILoadingLayout layout : layouts) {
                    layout.setReleaseLabel(releaseLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (ILoadingLayout layout : layouts) {
                    layout.setRefreshingLabel(refreshingLabel);
                }
            }
        };
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /** Starts a refresh as if the user had pulled: the listener is called. */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored in this stub, and the header or footer always jumps into view at
        // once. The library scrolls it in smoothly when doScroll is true.
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING);
        }
    }

    /** Ends the refresh: the header or footer is hidden again. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public void setShowIndicator(boolean showIndicator) {
        // The flag is stored, but nothing here reads it, so no indicator arrows are ever shown.
        // The library adds indicator views over the refreshable view when it is true.
        this.showIndicator = showIndicator;
    }

    private boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    /** Keeps the header and footer just outside the visible area. */
    protected final void refreshLoadingViewsSize() {
        int top = mode.showHeaderLoadingLayout() ? -loadingLayoutSize : 0;
        int bottom = mode.showFooterLoadingLayout() ? -loadingLayoutSize : 0;
        setPadding(0, top, 0, bottom);
    }

    /** Gives the refreshable view exactly the visible height. */
    protected final void refreshRefreshableViewSize(int width, int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            refreshableViewWrapper.requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        refreshRefreshableViewSize(w, h);
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    private void updateUIForMode() {
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            addViewInternal(headerLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, loadingLayoutSize));
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            addViewInternal(footerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, loadingLayoutSize));
        }
        refreshLoadingViewsSize();
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    private void startMotion(MotionEvent event) {
        lastMotionY = initialMotionY = event.getY();
        lastMotionX = event.getX();
        isBeingDragged = false;
    }

    /** Starts a drag once the finger has moved past the slop, mostly along the pull direction. */
    private void checkStartDrag(MotionEvent event) {
        if (!isReadyForPull()) {
            return;
        }
        final float y = event.getY();
        final float x = event.getX();
        // Only y is measured here, even when getPullToRefreshScrollDirection gives HORIZONTAL. The
        // library reads x and scrolls sideways for horizontal views, which this stub never does.
        final float diff = y - lastMotionY;
        final float absDiff = Math.abs(diff);
        if (absDiff > touchSlop && absDiff > Math.abs(x - lastMotionX)) {
            if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                lastMotionY = y;
                lastMotionX = x;
                isBeingDragged = true;
                currentMode = Mode.PULL_FROM_START;
            } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                lastMotionY = y;
                lastMotionX = x;
                isBeingDragged = true;
                currentMode = Mode.PULL_FROM_END;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPull()) {
                startMotion(event);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                return true;
            }
            checkStartDrag(event);
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    startMotion(event);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    checkStartDrag(event);
                    return isBeingDragged;
                }
                lastMotionY = event.getY();
                lastMotionX = event.getX();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH
                            && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING);
                    } else if (!isRefreshing()) {
                        setState(State.RESET);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Moves the view with the finger and switches between "pull" and "release" labels. */
    private void pullEvent() {
        int scroll;
        if (currentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        }
        int maximum = Math.round(getHeight() / FRICTION);
        if (maximum > 0) {
            scroll = Math.max(-maximum, Math.min(maximum, scroll));
        }
        scrollTo(0, scroll);
        if (scroll != 0 && !isRefreshing()) {
            if (Math.abs(scroll) > loadingLayoutSize) {
                if (state != State.RELEASE_TO_REFRESH) {
                    setState(State.RELEASE_TO_REFRESH);
                }
            } else if (state != State.PULL_TO_REFRESH) {
                setState(State.PULL_TO_REFRESH);
            }
        }
    }

    private LoadingLayout currentLoadingLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    final void setState(State newState) {
        state = newState;
        switch (state) {
            case RESET:
                isBeingDragged = false;
                headerLayout.reset();
                footerLayout.reset();
                // This stub jumps straight back to 0, so onRefreshComplete hides the header at
                // once. The library scrolls it back smoothly.
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                currentLoadingLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLoadingLayout().releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                if (newState == State.MANUAL_REFRESHING && !mode.showHeaderLoadingLayout()
                        && mode.showFooterLoadingLayout()) {
                    currentMode = Mode.PULL_FROM_END;
                }
                currentLoadingLayout().refreshing();
                // The header or footer jumps into full view, and further down the refresh listener
                // is called right away. The library scrolls it into view smoothly and calls the
                // listener when that scroll ends.
                scrollTo(0, currentMode == Mode.PULL_FROM_END ? loadingLayoutSize : -loadingLayoutSize);
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, currentMode);
        }
        if (isRefreshing()) {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }
}
