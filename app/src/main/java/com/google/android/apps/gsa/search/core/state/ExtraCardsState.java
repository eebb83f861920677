/*
 * Holds the extra content tied to a voice action: an error, a list of cards and button-card
 * actions keyed by integer slot. Each setter returns true only when the stored value really
 * changes, so the caller can decide whether to notify. setError also consults the current action
 * of the ActionState it was built with.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtraCardsState implements Dumpable {
    final ActionState stateHolder;
    /**
     * Keys are boxed Integer slot numbers; slot 2 is the only one that toString and dump report.
     */
    Map buttonCards;
    SearchError error;
    List cards;

    public ExtraCardsState(ActionState stateHolder) {
        this.stateHolder = stateHolder;
        this.buttonCards = new HashMap();
    }

    public final boolean hasError() {
        return this.error != null;
    }

    /**
     * The error, or null to clear it, is stored unless it has flag 2 while the holder's current
     * action exists and is ready; in that case the call returns false. A change is detected by
     * reference, not equals.
     */
    final boolean setError(SearchError error) {
        if (error == null || !error.hasFlag(2L) || this.stateHolder.getCurrentAction() == null ||
                !this.stateHolder.getCurrentAction().isReady()) {
            if (this.error != error) {
                this.error = error;
                return true;
            }
        }
        return false;
    }

    public final boolean setCards(List cards) {
        // An equal list counts as unchanged, so passing an equal copy returns false and keeps the
        // old reference.
        if (this.cards == cards || (this.cards != null && this.cards.equals(cards))) {
            return false;
        }
        this.cards = cards;
        return true;
    }

    final boolean setButtonCard(VoiceAction action, int i) {
        // A slot is written only when it is empty or the new action is null; putting one non-null
        // action over another returns false and leaves the slot as it was.
        if (this.buttonCards.get(i) == action || (this.buttonCards.get(i) != null && action != null)) {
            return false;
        }
        this.buttonCards.put(i, action);
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" Error=").append(this.error != null ? this.error : "");
        if (this.buttonCards.get(2) != null) {
            sb.append(" + ButtonCard");
        }
        return sb.toString();
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("ExtraCardsState");
        dumper.dumpField("error", this.error);
        dumper.dumpField("button card", (Dumpable) this.buttonCards.get(Integer.valueOf(2)));
    }
}
