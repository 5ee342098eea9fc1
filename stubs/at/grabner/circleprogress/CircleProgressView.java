/*
 * Stand-in for the circle progress library's CircleProgressView, which is not served: a rim circle
 * and the value's arc in the bar colour, with only the members that the app calls.
 */
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float maxValue = 100;
    private float value;

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attrs are passed on to View but not read here, so the colours and the maximum come
        // only from the setters. The library's view also reads its own styled attributes from
        // them.
        float stroke = 12 * context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[] {rimPaint, barPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = rimPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        float sweep = maxValue > 0 ? 360 * Math.min(value / maxValue, 1) : 0;
        canvas.drawArc(bounds, -90, sweep, false, barPaint);
    }
}
