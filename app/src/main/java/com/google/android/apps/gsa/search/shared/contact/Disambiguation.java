package com.google.android.apps.gsa.search.shared.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.actions.util.SelectionList;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's choice among candidates for what a query named (a person, a provider, an entity).
 * It is ongoing while there are candidates and nothing is selected; selecting one completes it;
 * with no candidate at all it has no results. Listeners hear each change.
 */
public class Disambiguation implements Parcelable {
    public static final Parcelable.Creator<Disambiguation> CREATOR = new Parcelable.Creator<Disambiguation>() {
        @Override
        public Disambiguation createFromParcel(Parcel in) {
            return new Disambiguation(in);
        }

        @Override
        public Disambiguation[] newArray(int size) {
            return new Disambiguation[size];
        }
    };

    /** Told when the candidates or the selection change. */
    public interface Listener {
        void onDisambiguationChanged(Disambiguation disambiguation);
    }

    /** The candidates still to choose from, each Parcelable. */
    public List candidates;

    private final String queryName;

    private Parcelable selection;

    private boolean selectedByUser;

    private boolean cancelled;

    private final transient List<Listener> listeners = new ArrayList<>();

    public Disambiguation(String queryName, List candidates, boolean cancelled) {
        this.queryName = queryName;
        this.candidates = candidates == null ? new ArrayList() : new ArrayList(candidates);
        this.cancelled = cancelled;
    }

    /**
     * The items of a selection list as candidates, each wrapped as a Parcelable. When resolved,
     * the selected item is also the selection, chosen by the app rather than the user.
     */
    public static Disambiguation create(SelectionList list, boolean resolved) {
        List candidates = new ArrayList();
        for (Object item : list.items) {
            candidates.add(ProtoParcelable.wrap((MessageNano) item));
        }
        Disambiguation disambiguation = new Disambiguation("", candidates, false);
        Object selected = list.getSelected();
        if (resolved && selected != null) {
            disambiguation.select(ProtoParcelable.wrap((MessageNano) selected), false);
        }
        return disambiguation;
    }

    protected Disambiguation(Parcel in) {
        queryName = in.readString();
        ClassLoader loader = getClass().getClassLoader();
        candidates = new ArrayList();
        in.readList(candidates, loader);
        selection = in.readParcelable(loader);
        selectedByUser = in.readInt() != 0;
        cancelled = in.readInt() != 0;
    }

    /** The name the user said, which the candidates answer. */
    public final String getQueryName() {
        return queryName;
    }

    public final boolean isEmpty() {
        return candidates.isEmpty() && selection == null;
    }

    public final boolean hasNoResults() {
        return candidates.isEmpty() && selection == null && !cancelled;
    }

    public final boolean hasSelection() {
        return selection != null;
    }

    public final Parcelable getSelection() {
        return selection;
    }

    public final Parcelable getSelectedCandidate() {
        return selection;
    }

    public final boolean isSelectedByUser() {
        return selectedByUser;
    }

    /** Still waiting for the user: not cancelled, not complete, with candidates to offer. */
    public final boolean isOngoing() {
        return !cancelled && !isCompleted() && !candidates.isEmpty();
    }

    public boolean isCompleted() {
        return !cancelled && selection != null;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** Selects a candidate; byUser tells whether the user picked it rather than the app. */
    public void select(Parcelable candidate, boolean byUser) {
        selection = candidate;
        selectedByUser = byUser;
        notifyChanged();
    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    public final void notifyChanged() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onDisambiguationChanged(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(queryName);
        dest.writeList(candidates);
        dest.writeParcelable(selection, flags);
        dest.writeInt(selectedByUser ? 1 : 0);
        dest.writeInt(cancelled ? 1 : 0);
    }
}
