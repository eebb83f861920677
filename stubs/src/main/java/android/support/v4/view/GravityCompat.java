// Stand-in for the Android support library's GravityCompat (android.support.v4.view): resolves
// START and END gravity against a layout direction, handed on to the platform Gravity.
package android.support.v4.view;

import android.view.Gravity;

public final class GravityCompat {

    private GravityCompat() {
    }

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
