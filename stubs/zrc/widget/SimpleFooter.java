// Stand-in for the zrc pull-to-refresh library's SimpleFooter: the load-more footer's look (circle colour), drawn by ZrcListView below its rows.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SimpleFooter {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = 0xff33bbee;

    public SimpleFooter(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    int getHeight() {
        return (int) (40 * density + 0.5f);
    }

    void draw(Canvas canvas, int left, int top, int right, int bottom, String text) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xf0f4f4f4);
        canvas.drawRect(left, top, right, bottom, paint);
        SimpleHeader.drawIndicator(canvas, paint, density, left, top, right, bottom, text, true,
                0xff666666, circleColor);
    }
}
