// Stand-in for the Android support library's RecyclerView.OnItemTouchListener (obfuscated there as
// android.support.v7.widget.ap): sees a list's touches before the list does, and takes the gesture
// by returning true from onInterceptTouchEvent.
package android.support.v7.widget;

import android.view.MotionEvent;

public interface ap {

    boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

    void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
}
