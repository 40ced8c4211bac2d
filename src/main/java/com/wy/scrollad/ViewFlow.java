/*
 * Horizontal pager on AdapterView that keeps a window of adapter views as side-by-side children,
 * each as wide as the pager, and shows a page by scrolling to it. loadViews rebuilds that window
 * around one adapter position, reusing views still in range; reload, setSelection, setmSideBuffer
 * and the end of a page-changing snap pass through it. A drag is detected past the touch slop,
 * follows the finger, then snaps by fling or to the nearest page, animated frame by frame through
 * mScrollStep. A main-looper Handler steps pages while attached, and scroll offsets go to the
 * attached indicator.
 */
package com.wy.scrollad;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 横向翻页的广告栏: 手指左右滑动换页, startAutoFlowTimer 后每隔 timeSpan 自动翻到下一页
 * (到最后一页后回到第一页). 只载入当前页两侧各 mSideBuffer 页的视图.
 * 指示器的圆点数为 getViewsCount(): mSideBuffer 与适配器条数中较小的一个
 * (调用方把 mSideBuffer 设为图片张数, 循环适配器的条数可以更多).
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Release speed in pixels per second above which a drag moves one page whatever its position.
     */
    private static final int SNAP_VELOCITY = 1000;
    private static final int INVALID_SCREEN = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int MSG_AUTO_FLOW = 1;

    /**
     * Children in adapter order: entry i holds adapter position mFirstLoadedIndex + i and matches
     * child i in the layout.
     */
    private final LinkedList<View> mLoadedViews = new LinkedList<View>();
    private int mFirstLoadedIndex;      // mLoadedViews 第一项对应的适配器位置
    private int mCurrentBufferIndex;    // 当前页在 mLoadedViews 中的位置
    private int mCurrentAdapterIndex;   // 当前页的适配器位置
    /**
     * Pages loaded on each side of the current one; it also caps getViewsCount.
     */
    private int mSideBuffer = 2;
    /**
     * Child index a running snap is heading for; mScrollStep switches the current page only while
     * this is set.
     */
    private int mNextScreen = INVALID_SCREEN;
    /**
     * Set by loadViews so the next onLayout scrolls to the current page, whose child index may
     * have shifted.
     */
    private boolean mResetScroll = true;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchState = TOUCH_STATE_REST;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;
    private int mMaximumVelocity;

    private Adapter mAdapter;
    /**
     * Any data change, including invalidation, rebuilds the window around the current index.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };
    private CircleFlowIndicator mIndicator;

    private long timeSpan = 3000;
    private boolean autoFlow;
    private boolean attached;
    /**
     * Messages are handled on the main thread, so flowNext touches views safely from the UI loop.
     * Each handled message posts the next one, even when flowNext does nothing, giving a repeating
     * tick while the view is attached.
     */
    private final Handler flowHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_AUTO_FLOW || !autoFlow || !attached) {
                return;
            }
            flowNext();
            sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
        }
    };

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // ---------------------------------------------------------------- 调用方使用的接口

    public void setmSideBuffer(int sideBuffer) {
        // Values below 1 become 1; reloading around the current index applies the new window at
        // once.
        mSideBuffer = Math.max(1, sideBuffer);
        if (mAdapter != null && mAdapter.getCount() > 0) {
            loadViews(mCurrentAdapterIndex);
        }
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setViewFlow(this);
        }
    }

    /** 自动翻页间隔, 毫秒 */
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = Math.max(1, timeSpan);
    }

    public void startAutoFlowTimer() {
        autoFlow = true;
        // Pending ticks are cleared first, so repeated calls do not start parallel timers.
        flowHandler.removeMessages(MSG_AUTO_FLOW);
        flowHandler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Starts at page 0 so an index from the old adapter is not carried over.
        mCurrentAdapterIndex = 0;
        reload();
    }

    @Override
    public View getSelectedView() {
        return mCurrentBufferIndex >= 0 && mCurrentBufferIndex < mLoadedViews.size()
                ? mLoadedViews.get(mCurrentBufferIndex) : null;
    }

    @Override
    public void setSelection(int position) {
        // Stops any snap so mScrollStep cannot switch to a child index from the old window.
        mScroller.forceFinished(true);
        mNextScreen = INVALID_SCREEN;
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Out-of-range positions are clamped: with 5 items, 9 selects 4 and -2 selects 0.
        loadViews(Math.max(0, Math.min(position, mAdapter.getCount() - 1)));
        notifySwitched();
    }

    /** 不同页面的数目 (指示器的圆点数) */
    public int getViewsCount() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // For example, 5 items with side buffer 3 give 3 dots, while 2 items give 2.
        return Math.min(count, mSideBuffer);
    }

    // ---------------------------------------------------------------- 视图的载入

    private void reload() {
        mScroller.forceFinished(true);
        mNextScreen = INVALID_SCREEN;
        if (mAdapter == null || mAdapter.getCount() == 0) {
            mLoadedViews.clear();
            removeAllViewsInLayout();
            mCurrentAdapterIndex = 0;
            mCurrentBufferIndex = 0;
            requestLayout();
            invalidate();
            return;
        }
        // Clearing first means loadViews keeps no old view and calls getView with no convert view
        // for every position; the current index is clamped to the new item count.
        mLoadedViews.clear();
        loadViews(Math.min(mCurrentAdapterIndex, mAdapter.getCount() - 1));
    }

    /** 以 adapterIndex 为当前页, 载入两侧各 mSideBuffer 页; 已载入且仍在范围内的视图保留 */
    private void loadViews(int adapterIndex) {
        int count = mAdapter.getCount();
        // Window clipped to the adapter: index 1, side buffer 2 and 10 items give first 0 and last
        // 3, making mCurrentBufferIndex 1.
        int first = Math.max(0, adapterIndex - mSideBuffer);
        int last = Math.min(count - 1, adapterIndex + mSideBuffer);

        List<View> recycled = new ArrayList<View>();
        View[] kept = new View[last - first + 1];
        // Old views whose adapter position falls in the new window go to the same slot; the rest
        // become convert views for new positions.
        for (int i = 0; i < mLoadedViews.size(); i++) {
            int pos = mFirstLoadedIndex + i;
            if (pos >= first && pos <= last) {
                kept[pos - first] = mLoadedViews.get(i);
            } else {
                recycled.add(mLoadedViews.get(i));
            }
        }
        mLoadedViews.clear();
        // All children are removed and re-added in position order so child indexes match
        // mLoadedViews.
        removeAllViewsInLayout();
        for (int pos = first; pos <= last; pos++) {
            View view = kept[pos - first];
            if (view == null) {
                // Each new position takes one dropped view as its convertView; dropped views left
                // over are not re-added.
                View convert = recycled.isEmpty() ? null : recycled.remove(0);
                view = mAdapter.getView(pos, convert, this);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Views without params get MATCH_PARENT; onMeasure forces the pager width on every
            // child anyway.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // preventRequestLayout is true, so adding children does not request a layout each
            // time; the single requestLayout below covers them.
            addViewInLayout(view, -1, lp, true);
            mLoadedViews.add(view);
        }
        mFirstLoadedIndex = first;
        mCurrentAdapterIndex = adapterIndex;
        mCurrentBufferIndex = adapterIndex - first;
        mResetScroll = true;
        requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------- 测量与布局

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Every child is exactly as wide as the pager.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);

        int height = heightSize;
        // When the height is not fixed, children are measured first to find the tallest, capped by
        // the limit under AT_MOST. Then all are remeasured to that exact height so every page
        // matches.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, childSpec(child, heightMode, heightSize));
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(widthSize, height);
    }

    private static int childSpec(View child, int heightMode, int heightSize) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Only a fixed positive height wins here; MATCH_PARENT and WRAP_CONTENT are negative
        // constants and fall through.
        if (lp != null && lp.height > 0) {
            return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            return MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit side by side from x = 0, so child i starts at i * width, and scrolling
        // there shows it.
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(childLeft, 0, childLeft + w, child.getMeasuredHeight());
            childLeft += w;
        }
        // Besides after loadViews, a layout change while idle realigns the scroll to the current
        // page, for example after a width change.
        if (mResetScroll || (changed && mScroller.isFinished() && mTouchState == TOUCH_STATE_REST)) {
            mResetScroll = false;
            // A running animation aims at child offsets that are now stale, so it is dropped.
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
                mNextScreen = INVALID_SCREEN;
            }
            scrollTo(mCurrentBufferIndex * getWidth(), 0);
        }
    }

    // ---------------------------------------------------------------- 滑动

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only once a drag is under way; from then on the rest of the gesture goes to
        // onTouchEvent.
        if (getChildCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartScroll(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // Passes whether the gesture ended by lifting, so a cancelled one snaps
                    // without fling velocity.
                    finishTouch(ev.getAction() == MotionEvent.ACTION_UP);
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        return mTouchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag can start here when no child took the down event, so interception never
                // fired.
                if (mTouchState != TOUCH_STATE_SCROLLING) {
                    checkStartScroll(ev);
                }
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    float x = ev.getX();
                    // A finger moving left makes deltaX positive and scrolls toward later pages.
                    // The scroll is clamped to 0..(children - 1) * width; with 3 children at width
                    // 720 that is 0..1440.
                    int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    int maxX = (getChildCount() - 1) * getWidth();
                    int newX = Math.max(0, Math.min(maxX, getScrollX() + deltaX));
                    scrollTo(newX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                finishTouch(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishTouch(false);
                break;
        }
        // With children present, the event is consumed so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void onDown(MotionEvent ev) {
        mLastMotionX = ev.getX();
        mLastMotionY = ev.getY();
        // A down during a snap catches the page mid-way and counts as a drag at once.
        if (!mScroller.isFinished()) {
            // 停在当前位置, 由手指接着拖动
            mScroller.forceFinished(true);
            mNextScreen = INVALID_SCREEN;
            removeCallbacks(mScrollStep);
            mTouchState = TOUCH_STATE_SCROLLING;
        } else {
            mTouchState = TOUCH_STATE_REST;
        }
    }

    private void checkStartScroll(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mLastMotionX);
        float dy = Math.abs(ev.getY() - mLastMotionY);
        // Horizontal motion must pass both the touch slop and the vertical motion.
        if (dx > mTouchSlop && dx > dy) {
            mTouchState = TOUCH_STATE_SCROLLING;
            // Moves the reference point so the first scroll step does not jump by the slop
            // distance.
            mLastMotionX = ev.getX();
            if (getParent() != null) {
                // 横向滑动时不让外层列表抢走事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void finishTouch(boolean up) {
        if (mTouchState == TOUCH_STATE_SCROLLING) {
            int velocityX = 0;
            if (up && mVelocityTracker != null) {
                // Pixels per second, capped at the system fling maximum; a positive value means
                // the finger moved right, toward the previous page.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                velocityX = (int) mVelocityTracker.getXVelocity();
            }
            int screen = mCurrentBufferIndex;
            // On child 2, velocity 1500 snaps to child 1, while velocity 500 falls back to the
            // nearest page.
            if (velocityX > SNAP_VELOCITY && screen > 0) {
                snapToScreen(screen - 1);
            } else if (velocityX < -SNAP_VELOCITY && screen < getChildCount() - 1) {
                snapToScreen(screen + 1);
            } else {
                snapToDestination();
            }
        }
        mTouchState = TOUCH_STATE_REST;
        releaseVelocityTracker();
        if (autoFlow) {
            // 手动翻页后重新计时
            flowHandler.removeMessages(MSG_AUTO_FLOW);
            flowHandler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
        }
    }

    private void snapToDestination() {
        int width = getWidth();
        if (width <= 0) {
            return;
        }
        // Rounds to the nearest page: scroll 1100 at width 720 gives (1100 + 360) / 720 = 2.
        snapToScreen((getScrollX() + width / 2) / width);
    }

    private void snapToScreen(int whichScreen) {
        int width = getWidth();
        if (width <= 0 || getChildCount() == 0) {
            return;
        }
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mNextScreen = whichScreen;
        int delta = whichScreen * width - getScrollX();
        // The duration in ms equals the distance in pixels but is at least 250, so a 720 px move
        // takes 720 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.max(250, Math.abs(delta)));
        // Removes a pending frame so only one animation loop runs.
        removeCallbacks(mScrollStep);
        ViewCompat.postOnAnimation(this, mScrollStep);
    }

    /** 每帧推进一次翻页动画, 结束时切换当前页 */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the animation has ended.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                ViewCompat.postOnAnimation(ViewFlow.this, this);
            } else if (mNextScreen != INVALID_SCREEN) {
                int screen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
                mNextScreen = INVALID_SCREEN;
                // Lands exactly on the target before the window is rebuilt.
                scrollTo(mScroller.getFinalX(), 0);
                if (screen != mCurrentBufferIndex && mAdapter != null) {
                    // The child index is turned back into an adapter position: with first loaded 2
                    // and screen 3, this loads around 5. Because loadViews sets mResetScroll, the
                    // next layout scrolls to the page's new child index and the screen does not
                    // move.
                    loadViews(mFirstLoadedIndex + screen);
                    notifySwitched();
                }
            }
        }
    };

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            // 换算成以适配器第 0 页为起点的偏移
            int offset = mFirstLoadedIndex * getWidth();
            mIndicator.onScrolled(h + offset, v, oldh + offset, oldv);
        }
    }

    private void notifySwitched() {
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
        }
    }

    // ---------------------------------------------------------------- 自动翻页

    private void flowNext() {
        // A tick is skipped while the user touches, before layout, or during a snap.
        if (mAdapter == null || mTouchState != TOUCH_STATE_REST || getWidth() <= 0) {
            return;
        }
        int count = mAdapter.getCount();
        if (count < 2 || !mScroller.isFinished()) {
            return;
        }
        // Moves one page forward while a later item exists.
        if (mCurrentAdapterIndex < count - 1) {
            snapToScreen(mCurrentBufferIndex + 1);
        } else if (mFirstLoadedIndex == 0) {
            snapToScreen(0);    // 第一页仍在缓冲内: 滑回去
        } else {
            // Page 0 is outside the window, so the window is rebuilt around it with no animation.
            setSelection(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (autoFlow) {
            // Detaching removed pending ticks, so the timer restarts on re-attach.
            flowHandler.removeMessages(MSG_AUTO_FLOW);
            flowHandler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Removing pending ticks stops the handler from calling flowNext on a detached view.
        flowHandler.removeMessages(MSG_AUTO_FLOW);
        super.onDetachedFromWindow();
    }
}
