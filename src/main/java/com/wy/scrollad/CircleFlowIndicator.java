/*
 * Draws one grey dot per distinct page of the attached ViewFlow, centred in the padded area, plus
 * a blue dot placed by the flow's scroll offset. ViewFlow calls setViewFlow when linked,
 * onScrolled on each scroll with an offset counted from adapter page 0, and onSwitched after a
 * page change; each of these triggers a redraw. The dot count comes from ViewFlow.getViewsCount.
 */
package com.wy.scrollad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器: 每页一个圆点, 当前页的圆点高亮并随滑动移动
 */
public class CircleFlowIndicator extends View {

    private static final int ACTIVE_COLOR = 0xFF0066AA;
    private static final int INACTIVE_COLOR = 0xFFCCCCCC;

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float spacing;
    private ViewFlow viewFlow;
    private int currentScroll;

    public CircleFlowIndicator(Context context) {
        super(context);
        init();
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Sizes are in dp scaled to pixels; at density 2 the radius is 8 px and the gap 12 px.
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 6 * density;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(ACTIVE_COLOR);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(INACTIVE_COLOR);
    }

    void setViewFlow(ViewFlow flow) {
        viewFlow = flow;
        // Resets the offset so the active dot sits on the first dot until the flow reports a
        // scroll.
        currentScroll = 0;
        requestLayout();
        invalidate();
    }

    /** h: 以第 0 页为起点的横向偏移 */
    void onScrolled(int h, int v, int oldh, int oldv) {
        currentScroll = h;
        invalidate();
    }

    void onSwitched(View view, int position) {
        // A new layout is requested because the dot count from getViewsCount may differ after the
        // flow reloads.
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewFlow == null ? 0 : viewFlow.getViewsCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) {
            return;
        }
        // Step between dot centres; with radius 8 and gap 12 the step is 28, and 3 dots span 3*16
        // + 2*12 = 72 px, which left centres in the padded width.
        float step = 2 * radius + spacing;
        float total = count * 2 * radius + (count - 1) * spacing;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + radius + i * step, cy, radius, inactivePaint);
        }
        int width = viewFlow.getWidth();
        // Before the flow has a width the page is 0, keeping the active dot on the first dot.
        // Otherwise the page is fractional: scroll 1080 at width 720 gives 1.5, halfway between
        // dots 1 and 2.
        float page = width > 0 ? (float) currentScroll / width : 0f;
        // 循环适配器的页码大于圆点数时取余; 滑过最后一个圆点时不再右移
        float pos = page % count;
        // With 3 dots, page 2.5 stays at 2, while page 3.2 wraps to 0.2.
        if (pos > count - 1) {
            pos = count - 1;
        }
        canvas.drawCircle(left + radius + pos * step, cy, radius, activePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // Wanted size is padding plus the dots; Math.max keeps zero dots from subtracting a gap,
        // and resolveSize fits the result to the parent's spec.
        int w = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * radius + Math.max(0, count - 1) * spacing);
        int h = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }
}
