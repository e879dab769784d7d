/*
 * Each call to setAngle stores roll and pitch and redraws. onDraw turns each angle into an offset
 * from the centre, clamped so the bubble never leaves the outer ring. A fixed circle at the
 * centre, the same size as the bubble, marks where a level reading puts it.
 */
package com.dalmezo.streetview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spirit level: a bubble inside a ring, moved by roll (x) and pitch (y); 90° reaches the rim.
 */
public class GradienterView extends View {
    /**
     * A single paint is reused. Its style is set before each shape, because the outline and the
     * bubble use different styles.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float roll, pitch;

    public GradienterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(float roll, float pitch) {
        this.roll = roll;
        this.pitch = pitch;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY) * 0.9f;
        // The bubble's radius is a fifth of the ring's, and the bubble's centre may move at most
        // radius minus that, so its edge just touches the ring. For a radius of 180 the bubble is
        // 36 and the reach is 144.
        float bubble = radius / 5;
        float reach = radius - bubble;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 30);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.drawCircle(centerX, centerY, bubble, paint);
        // Angles are clamped to ±90° before scaling. A roll of 45 gives x = 0.5 × 144 = 72, and a
        // pitch of -120 clamps to -1 and gives y = -144, which is up on screen.
        float x = Math.max(-1, Math.min(1, roll / 90f)) * reach;
        float y = Math.max(-1, Math.min(1, pitch / 90f)) * reach;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(76, 175, 80));
        canvas.drawCircle(centerX + x, centerY + y, bubble, paint);
    }
}
