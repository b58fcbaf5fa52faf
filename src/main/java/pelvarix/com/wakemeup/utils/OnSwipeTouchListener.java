/*
 * Attach an instance, usually an anonymous subclass, with setOnTouchListener. onTouch feeds every
 * event to a GestureDetector, whose onFling picks the direction and calls the overridable hooks,
 * which do nothing by default.
 */
package pelvarix.com.wakemeup.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling on the view into onSwipeLeft or onSwipeRight; override those.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Horizontal travel, in pixels, that a fling must exceed.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Horizontal speed, in pixels per second, that a fling must exceed.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    private final GestureDetector mGestureDetector;

    public OnSwipeTouchListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector
                .SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A fling is only reported when the gesture's down event was accepted.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float
                    velocityY) {
                float diffX = e2.getX() - e1.getX();
                // Example: a fling from x 50 to x 200 with 30 pixels of vertical drift at 500 px/s
                // passes all three tests; diffX is 150 and positive, so onSwipeRight runs. A
                // mostly vertical fling is refused and returns false.
                if (Math.abs(diffX) > Math.abs(e2.getY() - e1.getY())
                        && Math.abs(diffX) > SWIPE_THRESHOLD
                        && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A true return keeps that event from the view's own onTouchEvent, and onDown always
        // returning true means every down event is consumed here.
        return mGestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }
}
