// Stand-in for the zrc pull-to-refresh library's SimpleHeader: the refresh header's look (text and circle colours), drawn by ZrcListView above its rows.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

public class SimpleHeader {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = 0xff666666;
    private int circleColor = 0xff33bbee;

    public SimpleHeader(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    int getHeight() {
        return (int) (50 * density + 0.5f);
    }

    void draw(Canvas canvas, int left, int top, int right, int bottom, String text, boolean busy) {
        drawIndicator(canvas, paint, density, left, top, right, bottom, text, busy, textColor, circleColor);
    }

    /** A circle (an arc turning while busy) followed by the text, centred in the area. */
    static void drawIndicator(Canvas canvas, Paint paint, float density, int left, int top, int right,
            int bottom, String text, boolean busy, int textColor, int circleColor) {
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        paint.setTextSize(14 * density);
        float textWidth = text == null ? 0 : paint.measureText(text);
        float r = 8 * density;
        float gap = 8 * density;
        float x = (left + right - (2 * r + gap + textWidth)) / 2f;
        float cy = (top + bottom) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(circleColor);
        RectF oval = new RectF(x, cy - r, x + 2 * r, cy + r);
        if (busy) {
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
            canvas.drawArc(oval, start, 270, false, paint);
        } else {
            canvas.drawOval(oval, paint);
        }
        if (text != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            float baseline = cy - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(text, x + 2 * r + gap, baseline, paint);
        }
        canvas.restore();
    }
}
