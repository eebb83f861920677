// Stand-in for the Android support library's RecyclerView.Adapter (obfuscated there as
// android.support.v7.widget.ad): makes and binds the rows of a RecyclerView and tells it when the
// data changes.
package android.support.v7.widget;

import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class ad {

    /** Lists that show this adapter; notifyChanged makes each of them rebind its rows. */
    public static class DataObservable {
        final ArrayList<RecyclerView> observers = new ArrayList<>();

        public boolean hasObservers() {
            return !observers.isEmpty();
        }

        public void notifyChanged() {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onAdapterChanged();
            }
        }
    }

    public final DataObservable mObservable = new DataObservable();
    private boolean hasStableIds;

    public abstract int getItemCount();

    public abstract ba onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ba holder, int position);

    public int getItemViewType(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return -1;
    }

    public final boolean hasStableIds() {
        return hasStableIds;
    }

    /** Must come before the adapter is shown, since a list keys its rows on this. */
    public void setHasStableIds(boolean hasStableIds) {
        if (mObservable.hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        this.hasStableIds = hasStableIds;
    }
}
