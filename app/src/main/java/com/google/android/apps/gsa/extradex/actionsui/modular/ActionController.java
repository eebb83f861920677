package com.google.android.apps.gsa.extradex.actionsui.modular;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;

import com.google.android.apps.gsa.search.shared.ui.actions.Component;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.protos.actions.data.ActionEntry;

/**
 * The controller of one action card, as the card's views see it: they read the action's state
 * through it and send it what the user chose (a provider, a disambiguation pick, a button), each
 * choice with the interaction that undoes it.
 */
public abstract class ActionController extends Component {
    /** Set while a provider picked in the grid is waiting to be applied. */
    public boolean pendingSelection;

    /** Selects a provider entry; false when the action cannot take it. */
    public abstract boolean selectEntry(ActionEntry entry);

    public abstract ActionEntry getSelectedEntry();

    public abstract void clearSelection();

    /** Shows the action again as it now stands. */
    public abstract void refresh();

    /** Sends a user interaction, counting commitsToTouch and commitsToAction. */
    public abstract void submitInteraction(int commitsToTouch, int commitsToAction, UndoableUserInteraction interaction);

    /** Sends what the user picked in a disambiguation. */
    public abstract void submitDisambiguation(Disambiguation disambiguation, UndoableUserInteraction interaction, int commitsToAction);

    /** Runs the card's primary (1) or secondary (2) action. */
    public abstract void performAction(int which, int commitsToAction);

    public abstract CardDecision getCardDecision();

    public abstract boolean isCompact();

    public abstract boolean isReadOnly();

    /** Marks the card busy while a lookup (such as a location) runs. */
    public abstract void setBusy(boolean busy);

    /** The argument that the card asks the user about now. */
    public abstract Argument getCurrentArgument();

    /** Where the card's errors are shown to the user. */
    public abstract com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback getErrorHandler();
}
