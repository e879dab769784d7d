/*
 * The dial draws a fixed ring and a two-colour needle, turned by the last degree passed in, with
 * an optional square marking the locked state. Each setter stores its value and calls invalidate.
 * The tap listener toggles lock in the same way, so the next onDraw reflects the change. The Paint
 * is shared between the ring, the needle and the mark, and it is reset at the start of each draw.
 */
package com.dalmezo.streetview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass dial: a ring with a north needle turned against the azimuth. A tap locks or unlocks
 * the reading; the lock mark is drawn only while locked and shown.
 */
public class CompassView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDegree;
    private boolean lock;
    /**
     * The lock mark is drawn only when this is true and lock is also true.
     */
    private boolean lockIsShow = true;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each tap flips lock and redraws. The degree keeps being applied either way, and isLock
        // only reports the state to callers.
        setOnClickListener(view -> {
            lock = !lock;
            invalidate();
        });
    }

    public void setDegree(float degree) {
        mDegree = degree;
        invalidate();
    }

    public boolean isLock() {
        return lock;
    }

    public void setLockIsShow(boolean lockIsShow) {
        this.lockIsShow = lockIsShow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        // The radius is 90% of the shorter half side. In a 400 by 600 view the centre is (200,
        // 300) and the radius is 180, so the ring stroke is 9 and the needle stroke is 18.
        float radius = Math.min(centerX, centerY) * 0.9f;
        // The style is set back to STROKE on every draw, because the lock mark leaves the shared
        // paint in FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 20);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.save();
        // Canvas rotation is clockwise for positive angles, so negating the azimuth turns the
        // needle the other way. At 90° the red half points left.
        canvas.rotate(-mDegree, centerX, centerY);
        paint.setStrokeWidth(radius / 10);
        paint.setColor(Color.RED);
        // The red half points up before rotation and the blue half points down. Each half is 80%
        // of the radius, which is 144 for a radius of 180.
        canvas.drawLine(centerX, centerY, centerX, centerY - radius * 0.8f, paint);
        paint.setColor(Color.BLUE);
        canvas.drawLine(centerX, centerY, centerX, centerY + radius * 0.8f, paint);
        // The restore keeps the lock mark unrotated and centred.
        canvas.restore();
        if (lock && lockIsShow) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(255, 152, 0));
            // The square reaches radius/8 to each side of the centre. For a radius of 180 that is
            // 22.5, so each side is 45 long.
            canvas.drawRect(centerX - radius / 8, centerY - radius / 8, centerX + radius / 8, centerY + radius / 8, paint);
        }
    }
}
