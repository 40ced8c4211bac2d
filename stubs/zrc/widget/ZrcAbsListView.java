// Stand-in for the zrc pull-to-refresh library's ZrcAbsListView: the base list (a real ListView) that animates rows coming in at the top or bottom.
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

public class ZrcAbsListView extends ListView {

    private int topInAnim;
    private int bottomInAnim;
    private int lastFirst = -1;
    private int lastLast = -1;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private final AbsListView.OnScrollListener tracker = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int state) {
            scrollState = state;
            onListScrollStateChanged(state);
        }

        public void onScroll(AbsListView view, int first, int visible, int total) {
            animateNewRows(first, visible);
            onListScroll(first, visible, total);
        }
    };

    public ZrcAbsListView(Context context) {
        super(context);
        super.setOnScrollListener(tracker);
    }

    public ZrcAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(tracker);
    }

    public ZrcAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(tracker);
    }

    /** Animation (anim resource) for a row that scrolls in at the top. */
    public void setItemAnimForTopIn(int animRes) {
        topInAnim = animRes;
    }

    /** Animation (anim resource) for a row that scrolls in at the bottom. */
    public void setItemAnimForBottomIn(int animRes) {
        bottomInAnim = animRes;
    }

    protected void onListScrollStateChanged(int state) {
    }

    protected void onListScroll(int first, int visible, int total) {
    }

    private void animateNewRows(int first, int visible) {
        int last = first + visible - 1;
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visible > 0 && lastFirst >= 0) {
            if (first < lastFirst) {
                animate(getChildAt(0), topInAnim);
            }
            if (last > lastLast) {
                animate(getChildAt(getChildCount() - 1), bottomInAnim);
            }
        }
        lastFirst = first;
        lastLast = last;
    }

    private void animate(View row, int animRes) {
        if (row == null || animRes == 0) {
            return;
        }
        try {
            row.startAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
        } catch (RuntimeException e) {
            // no such animation: the row just appears
        }
    }
}
