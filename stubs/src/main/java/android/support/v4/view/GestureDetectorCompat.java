// Stand-in for the Android support library's GestureDetectorCompat (obfuscated there as
// android.support.v4.view.l): gesture detection handed on to the platform GestureDetector.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class l {

    private final GestureDetector detector;

    public l(Context context, GestureDetector.OnGestureListener listener) {
        this.detector = new GestureDetector(context, listener);
    }

    /** onTouchEvent: feeds one touch event to the detector. */
    public boolean a(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
