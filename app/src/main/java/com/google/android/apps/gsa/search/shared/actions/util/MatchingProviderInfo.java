package com.google.android.apps.gsa.search.shared.actions.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.data.ActionEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The providers that can carry out an action: the candidate entries that matched it, and the one
 * that is preferred among them, if any.
 */
public class MatchingProviderInfo implements Parcelable {

    public static final Parcelable.Creator<MatchingProviderInfo> CREATOR =
            new Parcelable.Creator<MatchingProviderInfo>() {
                @Override
                public MatchingProviderInfo createFromParcel(Parcel in) {
                    int count = in.readInt();
                    List<ActionEntry> candidates = new ArrayList<>(count);
                    try {
                        for (int i = 0; i < count; i++) {
                            candidates.add(ActionEntry.parseFrom(in.createByteArray()));
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        throw new IllegalArgumentException("Bad action entry in parcel", e);
                    }
                    int preferredIndex = in.readInt();
                    ActionEntry preferred = null;
                    try {
                        // -2: a preferred entry that is not among the candidates follows.
                        preferred = preferredIndex >= 0 ? candidates.get(preferredIndex)
                                : preferredIndex == -2 ? ActionEntry.parseFrom(in.createByteArray()) : null;
                    } catch (InvalidProtocolBufferNanoException e) {
                        throw new IllegalArgumentException("Bad action entry in parcel", e);
                    }
                    boolean exact = in.readByte() != 0;
                    MatchingProviderInfo info = new MatchingProviderInfo(candidates, preferred, exact);
                    info.fallback = in.readByte() != 0;
                    return info;
                }

                @Override
                public MatchingProviderInfo[] newArray(int size) {
                    return new MatchingProviderInfo[size];
                }
            };

    /** The entries that matched, and the preferred one. */
    public static final class MatchInfo {
        public final List<ActionEntry> candidates;

        /** The providers to choose from: the same entries as candidates. */
        public final List<ActionEntry> providers;

        /** The entries as the matcher reads them: the same as candidates. */
        public final List<ActionEntry> entries;

        /** The selected entry; a matcher may select one after the match (selectEntry). */
        public ActionEntry preferred;

        MatchInfo(List<ActionEntry> candidates, ActionEntry preferred) {
            this.candidates = candidates;
            this.providers = candidates;
            this.entries = candidates;
            this.preferred = preferred;
        }

        /** Whether an entry has been selected. */
        public boolean isResolved() {
            return preferred != null;
        }

        /** Whether the provider is fixed: one was chosen, so no other is offered. */
        public boolean isProviderFixed() {
            return preferred != null;
        }

        public boolean hasPreferred() {
            return preferred != null;
        }
    }

    public final MatchInfo matchInfo;

    /** The choice among the providers: the same as matchInfo. */
    public final MatchInfo providerSelection;

    /** Whether the match was exact rather than a guess. */
    public final boolean exact;

    /** The entries and the selection, as the matcher reads them: the same as matchInfo. */
    public final MatchInfo providers;

    /** Whether the selection is a fallback (from the request's names or the first entry). */
    private boolean fallback;

    public MatchingProviderInfo(List<ActionEntry> candidates, ActionEntry preferred, boolean exact) {
        this.matchInfo = new MatchInfo(
                candidates == null ? Collections.<ActionEntry>emptyList() : candidates, preferred);
        this.providerSelection = this.matchInfo;
        this.providers = this.matchInfo;
        this.exact = exact;
    }

    /** Where the provider match stands. */
    public final State state = new State();

    /** Where the provider match stands: satisfied once an entry carries the action out. */
    public final class State {
        public boolean isSatisfied() {
            return rs() != null;
        }
    }

    /** Whether the user still has to pick among several providers. */
    public boolean needsSelection() {
        return matchInfo.preferred == null && matchInfo.candidates.size() > 1;
    }

    public boolean hasNoMatch() {
        return matchInfo.candidates.isEmpty();
    }

    /** The entry that carries the action out: the preferred one, else the only candidate. */
    public ActionEntry rs() {
        if (matchInfo.preferred != null) {
            return matchInfo.preferred;
        }
        return matchInfo.candidates.size() == 1 ? matchInfo.candidates.get(0) : null;
    }

    /** The selected entry, or null. */
    public ActionEntry getEntry() {
        return matchInfo.preferred;
    }

    public boolean isExact() {
        return exact;
    }

    public boolean isFallback() {
        return fallback;
    }

    /** Selects entry; fallback tells a selection that the match itself did not make. */
    public void selectEntry(ActionEntry entry, boolean fallback) {
        matchInfo.preferred = entry;
        this.fallback = fallback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matchInfo.candidates.size());
        for (ActionEntry entry : matchInfo.candidates) {
            dest.writeByteArray(MessageNano.toByteArray(entry));
        }
        int preferredIndex = matchInfo.preferred == null ? -1 : matchInfo.candidates.indexOf(matchInfo.preferred);
        if (matchInfo.preferred != null && preferredIndex < 0) {
            dest.writeInt(-2);
            dest.writeByteArray(MessageNano.toByteArray(matchInfo.preferred));
        } else {
            dest.writeInt(preferredIndex);
        }
        dest.writeByte((byte) (exact ? 1 : 0));
        dest.writeByte((byte) (fallback ? 1 : 0));
    }
}
