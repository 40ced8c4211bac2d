// Stand-in for the zrc pull-to-refresh library's ZrcListView: a ListView with a pull-to-refresh header, a load-more footer and its own listener interfaces.
package zrc.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pulling down at the top (or refresh()) shows the header and calls the OnStartListener; the
 * caller ends it with setRefreshSuccess/setRefreshFail, whose text shows briefly. With load-more
 * on (startLoadMore), stopping at the last row shows the footer while the caller's scroll listener
 * loads the next page, until the next setRefresh* or data change.
 */
public class ZrcListView extends ZrcAbsListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    public interface OnScrollListener {
        void onScrollStateChanged(ZrcAbsListView view, int scrollState);

        void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private static final int IDLE = 0;
    private static final int PULL = 1;
    private static final int REFRESHING = 2;
    private static final int RESULT = 3;
    private static final long RESULT_SHOWN_MS = 800;
    private static final long LOAD_MORE_MAX_MS = 5000;

    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener refreshListener;
    private OnScrollListener scrollListener;

    private int state = IDLE;
    private String headerText = "";
    private int headerShown;
    private int basePaddingTop = -1;
    private boolean loadMoreEnabled;
    private boolean loadingMore;

    private int touchSlop;
    private float downY;
    private boolean pulling;

    private ListAdapter observed;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            endLoadMore();
        }

        @Override
        public void onInvalidated() {
            endLoadMore();
        }
    };

    private final Runnable hideHeader = new Runnable() {
        public void run() {
            state = IDLE;
            showHeader(0);
        }
    };

    private final Runnable endLoadMoreLater = new Runnable() {
        public void run() {
            endLoadMore();
        }
    };

    public ZrcListView(Context context) {
        super(context);
        init(context);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZrcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeadable(SimpleHeader header) {
        this.header = header;
    }

    public void setFootable(SimpleFooter footer) {
        this.footer = footer;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        refreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(ZrcListView.this, view, position, id);
            }
        });
    }

    /** Shows the refreshing header and calls the OnStartListener. */
    public void refresh() {
        removeCallbacks(hideHeader);
        pulling = false;
        state = REFRESHING;
        headerText = "正在刷新...";
        showHeader(header == null ? 0 : header.getHeight());
        if (refreshListener != null) {
            refreshListener.onStart();
        }
    }

    public void setRefreshSuccess() {
        finishRefresh("刷新成功");
    }

    public void setRefreshSuccess(String message) {
        finishRefresh(message != null ? message : "刷新成功");
    }

    public void setRefreshFail(String message) {
        finishRefresh(message != null ? message : "刷新失败");
    }

    public void startLoadMore() {
        loadMoreEnabled = true;
    }

    public void stopLoadMore() {
        loadMoreEnabled = false;
        endLoadMore();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observed != null) {
            observed.unregisterDataSetObserver(observer);
            observed = null;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            observed = adapter;
        }
        endLoadMore();
    }

    private void finishRefresh(String text) {
        endLoadMore();
        if (state == REFRESHING && header != null) {
            state = RESULT;
            headerText = text;
            invalidate();
            removeCallbacks(hideHeader);
            postDelayed(hideHeader, RESULT_SHOWN_MS);
        } else if (state == REFRESHING) {
            state = IDLE;
            showHeader(0);
        }
    }

    private void endLoadMore() {
        removeCallbacks(endLoadMoreLater);
        if (loadingMore) {
            loadingMore = false;
            invalidate();
        }
    }

    private void showHeader(int height) {
        if (basePaddingTop < 0) {
            basePaddingTop = getPaddingTop();
        }
        headerShown = header == null ? 0 : Math.max(0, height);
        setPadding(getPaddingLeft(), basePaddingTop + headerShown, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    private boolean atTop() {
        int top = basePaddingTop < 0 ? getPaddingTop() : basePaddingTop;
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= top);
    }

    @Override
    protected void onListScrollStateChanged(int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, scrollState);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadMoreEnabled && footer != null
                && scrollListener != null && state != REFRESHING && !loadingMore
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            invalidate();
            postDelayed(endLoadMoreLater, LOAD_MORE_MAX_MS);
        }
    }

    @Override
    protected void onListScroll(int first, int visible, int total) {
        if (scrollListener != null) {
            scrollListener.onScroll(this, first, visible, total);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || state == REFRESHING || state == RESULT) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && atTop()) {
                    pulling = true;
                    state = PULL;
                    downY = ev.getY();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    int h = header.getHeight();
                    int d = Math.min((int) Math.max(0, (ev.getY() - downY) / 2), h * 3);
                    headerText = d >= h ? "松开刷新" : "下拉刷新";
                    showHeader(d);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && headerShown >= header.getHeight()) {
                        refresh();
                    } else {
                        state = IDLE;
                        showHeader(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean busy = false;
        if (header != null && headerShown > 0) {
            header.draw(canvas, 0, basePaddingTop, getWidth(), basePaddingTop + headerShown,
                    headerText, state == REFRESHING);
            busy = state == REFRESHING;
        }
        if (loadingMore && footer != null) {
            int h = footer.getHeight();
            footer.draw(canvas, 0, getHeight() - h, getWidth(), getHeight(), "正在加载...");
            busy = true;
        }
        if (busy) {
            postInvalidateDelayed(30);
        }
    }
}
