// Replacement of markushi's CircleButton (at.markushi.ui) in the changed form that mjt.wrapper.CircleButton wraps: a round image button whose pressed ring takes pressedcolor, pressedrangewidth and pressedrangeradius; written for this project from its callers.
package at.markushi.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Draws a filled circle in the button colour under its image. While pressed, a ring of width
 * pressedrangewidth grows from behind the circle by up to pressedrangeradius pixels (the circle
 * leaves that margin inside the view). The ring colour defaults to the button colour, translucent.
 */
public class CircleButton extends ImageView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Integer pressedColor;
    private int ringWidth, ringRadius;
    private float animationProgress;
    private final ObjectAnimator animator;

    public CircleButton(Context context) {
        super(context);
        setFocusable(true);
        setClickable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringWidth = ringRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        circlePaint.setColor(Color.BLACK);
        animator = ObjectAnimator.ofFloat(this, "animationProgress", 0f, 0f);
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public void setColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void pressedcolor(int color) {
        pressedColor = color;
        invalidate();
    }

    public void pressedrangewidth(int width) {
        ringWidth = width;
        invalidate();
    }

    public void pressedrangeradius(int radius) {
        ringRadius = radius;
        invalidate();
    }

    /** 0 shows no ring, 1 the fully grown ring. */
    public float getAnimationProgress() {
        return animationProgress;
    }

    public void setAnimationProgress(float progress) {
        animationProgress = progress;
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (animator == null) return;
        animator.setFloatValues(animationProgress, pressed ? 1f : 0f);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.max(0, Math.min(cx, cy) - ringRadius);
        if (animationProgress > 0 && ringWidth > 0) {
            ringPaint.setColor(pressedColor != null ? pressedColor : (circlePaint.getColor() & 0xFFFFFF) | 75 << 24);
            ringPaint.setStrokeWidth(ringWidth);
            canvas.drawCircle(cx, cy, radius + ringRadius * animationProgress - ringWidth / 2f, ringPaint);
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        super.onDraw(canvas);
    }
}
