// Stand-in for the Android support library's RecyclerView.ViewHolder (obfuscated there as
// android.support.v7.widget.ba): one row's view and the adapter position it is bound to.
package android.support.v7.widget;

import android.view.View;

public abstract class ba {

    public final View itemView;
    int position = -1;
    int itemViewType = -1;
    RecyclerView owner;

    public ba(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }

    /** The position this holder shows in its list's adapter, or -1 while it shows none. */
    public final int getAdapterPosition() {
        return owner == null ? -1 : position;
    }
}
