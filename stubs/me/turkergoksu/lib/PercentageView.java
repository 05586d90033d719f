// Small working replacement for the PercentageView library (not served here): an arc and its number.
package me.turkergoksu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PercentageView extends View {
    private final Paint paint = new Paint();
    private int percentage;

    public PercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(33, 150, 243));
        paint.setTextSize(64);
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        canvas.drawArc(0, 0, size, size, -90, percentage * 3.6f, true, paint);
        canvas.drawText(percentage + "%", 0, size + 64, paint);
    }
}
