// Stand-in for the Android support library's DrawerLayout.DrawerListener (obfuscated there as
// android.support.v4.widget.f_2): told when a drawer slides, opens and closes.
package android.support.v4.widget;

import android.view.View;

public interface f_2 {

    /** onDrawerOpened. */
    void K(View drawerView);

    /** onDrawerClosed. */
    void L(View drawerView);

    /** onDrawerSlide: offset runs from 0 (closed) to 1 (open). */
    void i(View drawerView, float offset);
}
