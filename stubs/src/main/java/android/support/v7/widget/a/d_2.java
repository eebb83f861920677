// Stand-in for the Android support library's ItemTouchHelper.RecoverAnimation (obfuscated there as
// android.support.v7.widget.a.d_2): a swiped row that waits to be put back or removed.
package android.support.v7.widget.a;

import android.support.v7.widget.ba;

public class d_2 {

    /** The row's holder. */
    public final ba sd;

    public d_2(ba holder) {
        this.sd = holder;
    }
}
