/*
 * Carries the provider match of a modular action across a Parcel and reads values from it. The
 * constructor copies the main match into the superclass, builds providerData from its candidates
 * with the preferred one selected, and stores six candidates. writeToParcel writes the superclass
 * part, the six candidates in a fixed order and then providerData. CREATOR reads them back in that
 * same order, rebuilds the object through the constructor, then overwrites providerData with the
 * parceled list. resolveValue turns the selected entry into an ArgumentValue.
 */
package com.google.android.apps.gsa.search.shared.actions.modular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentValue;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.util.SelectionList;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.nano.ActionCandidate;
import com.google.protos.actions.nano.SelectionSpec;

/**
 * The provider match of a modular action: the main match's entries as a selection list (the
 * preferred entry selected), and the candidate that each candidate group matched.
 */
public class ModularActionMatchingProviderInfo extends MatchingProviderInfo {

    /**
     * Reading must mirror writeToParcel exactly: the superclass fields, then six candidates in
     * constructor order, then the selection list. A change to either side must be made on the
     * other too.
     */
    public static final Parcelable.Creator<ModularActionMatchingProviderInfo> CREATOR =
            new Parcelable.Creator<ModularActionMatchingProviderInfo>() {
                @Override
                public ModularActionMatchingProviderInfo createFromParcel(Parcel in) {
                    MatchingProviderInfo main = MatchingProviderInfo.CREATOR.createFromParcel(in);
                    // Six slots, one per candidate field, indexed in the order the constructor
                    // takes them.
                    ActionCandidate[] groups = new ActionCandidate[6];
                    for (int i = 0; i < groups.length; i++) {
                        groups[i] = ProtoParcelable.readFromParcel(in, ActionCandidate.class);
                    }
                    ModularActionMatchingProviderInfo info = new ModularActionMatchingProviderInfo(main,
                            groups[0], groups[1], groups[2], groups[3], groups[4], groups[5]);
                    // The constructor has already built providerData from the main match. The
                    // field is final, so its items and selection are replaced in place with what
                    // was written, and the restored object holds the written selection rather than
                    // the one the constructor chose.
                    SelectionList providerData = SelectionList.readFromParcel(in, ActionEntry.class);
                    info.providerData.items.clear();
                    info.providerData.items.addAll(providerData.items);
                    info.providerData.selection = providerData.selection;
                    return info;
                }

                @Override
                public ModularActionMatchingProviderInfo[] newArray(int size) {
                    return new ModularActionMatchingProviderInfo[size];
                }
            };

    /** The providers to choose from, the chosen one selected. */
    public final SelectionList providerData;

    public final ActionCandidate matchedCandidate;
    public final ActionCandidate errorCandidate;
    public final ActionCandidate extractedEntitiesCandidate;
    public final ActionCandidate entityCorpusCandidate;
    public final ActionCandidate punchCandidate;
    public final ActionCandidate historyCandidate;

    /** The candidate that a pending action waits to carry out: the matched one. */
    public final ActionCandidate pendingCandidate;

    /** The provider that carries the action when the user picks none: the one the match chose. */
    public final ActionEntry defaultProvider;

    public ModularActionMatchingProviderInfo(MatchingProviderInfo mainInfo, ActionCandidate matchedCandidate,
            ActionCandidate errorCandidate, ActionCandidate extractedEntitiesCandidate,
            ActionCandidate entityCorpusCandidate, ActionCandidate punchCandidate,
            ActionCandidate historyCandidate) {
        super(mainInfo.matchInfo.candidates, mainInfo.matchInfo.preferred, mainInfo.exact);
        selectEntry(matchInfo.preferred, mainInfo.isFallback());
        // A fresh SelectionSpec is used, and the list holds the same candidates the superclass was
        // given.
        this.providerData = new SelectionList(
                matchInfo.candidates.toArray(new MessageNano[0]), new SelectionSpec());
        // Without a preferred entry, the list keeps whatever selection the SelectionList
        // constructor left.
        if (matchInfo.preferred != null) {
            this.providerData.replaceSelection(matchInfo.preferred);
        }
        this.matchedCandidate = matchedCandidate;
        this.errorCandidate = errorCandidate;
        this.extractedEntitiesCandidate = extractedEntitiesCandidate;
        this.entityCorpusCandidate = entityCorpusCandidate;
        this.punchCandidate = punchCandidate;
        this.historyCandidate = historyCandidate;
        // This is not parceled on its own: it is the matched candidate, so it comes back when
        // CREATOR runs the constructor.
        this.pendingCandidate = matchedCandidate;
        // Likewise not written to the parcel; it is recomputed each time the constructor runs.
        this.defaultProvider = rs();
    }

    /**
     * The value of the selected provider entry for a simple argument: its label for type 7 (the
     * provider's name), its entity id for type 14; EMPTY without a selection or for other types.
     */
    public static ArgumentValue resolveValue(ModularActionMatchingProviderInfo info, ActionArgs args) {
        ActionEntry entry = (ActionEntry) info.providerData.getSelected();
        if (entry == null) {
            return ArgumentValue.EMPTY;
        }
        switch (args.valueType) {
            case 7:
                return entry.label == null ? ArgumentValue.EMPTY : new ArgumentValue(entry.label);
            case 14:
                // Unlike type 7, this always gives a present value, because String.valueOf yields
                // text for any id.
                return new ArgumentValue(String.valueOf(entry.entityId));
            default:
                return ArgumentValue.EMPTY;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The array literal fixes the write order that createFromParcel relies on.
        for (ActionCandidate candidate : new ActionCandidate[] {matchedCandidate, errorCandidate,
                extractedEntitiesCandidate, entityCorpusCandidate, punchCandidate, historyCandidate}) {
            ProtoParcelable.writeToParcel(candidate, dest);
        }
        // Written last, after the candidates, as the reader expects.
        SelectionList.writeToParcel(providerData, dest);
    }
}
