// Stand-in for the Android support library's ItemTouchHelper gesture listener (obfuscated there as
// android.support.v7.widget.a.c): watches a list's gestures for its touch helper. The helper's rows
// are only swiped, never dragged by a long press, so no gesture here starts anything.
package android.support.v7.widget.a;

import android.view.GestureDetector;

public class c extends GestureDetector.SimpleOnGestureListener {

    final a_2 helper;

    public c(a_2 helper) {
        this.helper = helper;
    }
}
