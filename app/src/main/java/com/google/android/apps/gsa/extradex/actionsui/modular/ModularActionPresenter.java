package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.widget.Toast;

import com.google.android.apps.gsa.extradex.actionsui.ActionPresenter;
import com.google.android.apps.gsa.extradex.actionsui.VoiceActionController;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.protos.actions.data.ActionEntry;

/**
 * Presents a modular action (an alarm, a reminder) on its card: an ArgumentContainerView with a row
 * for each argument, whose controller this presenter keeps. What the user does on the rows goes to
 * the card's VoiceActionController, which hands it to the search service.
 */
public class ModularActionPresenter extends ActionPresenter {
    private final VoiceActionController host;
    private final ArgumentContainerView view;
    private ActionEntry selectedEntry;
    boolean busy;

    /** The container's controller: the action it shows and where what the user does goes. */
    final ActionController controller = new ActionController() {
        /** The modular actions of the device offer no providers, so no entry is taken. */
        @Override
        public boolean selectEntry(ActionEntry entry) {
            return false;
        }

        @Override
        public ActionEntry getSelectedEntry() {
            return selectedEntry;
        }

        @Override
        public void clearSelection() {
            selectedEntry = null;
            pendingSelection = false;
        }

        @Override
        public void refresh() {
            host.requestRefresh(action);
        }

        @Override
        public void submitInteraction(int commitsToTouch, int commitsToAction, UndoableUserInteraction interaction) {
            host.sendUserInteraction(interaction);
            host.recordUserInteraction(commitsToTouch, commitsToAction);
        }

        @Override
        public void submitDisambiguation(Disambiguation disambiguation, UndoableUserInteraction interaction,
                int commitsToAction) {
            submitInteraction(1, commitsToAction, interaction);
        }

        @Override
        public void performAction(int which, int commitsToAction) {
            host.recordUserInteraction(1, commitsToAction);
            host.dispatchAction(action, which, which == 2);
        }

        @Override
        public CardDecision getCardDecision() {
            return host.getCardDecision(action);
        }

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean isReadOnly() {
            return busy || action.isCompleted();
        }

        @Override
        public void setBusy(boolean busy) {
            ModularActionPresenter.this.busy = busy;
        }

        /** The first argument on the card that has no value yet. */
        @Override
        public Argument getCurrentArgument() {
            for (Object argument : ((ModularAction) action).getReachableArguments()) {
                if (!((Argument) argument).hasValue()) {
                    return (Argument) argument;
                }
            }
            return null;
        }

        /** Shows the card's messages as toasts. */
        @Override
        public NoOpSearchServiceUiCallback getErrorHandler() {
            return new NoOpSearchServiceUiCallback() {
                @Override
                public void showMessage(String message) {
                    Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            };
        }
    };

    public ModularActionPresenter(VoiceActionController host, ArgumentContainerView view) {
        super(host);
        this.host = host;
        this.view = view;
        view.setController(controller);
        setActionView(view);
    }

    /** Shows the action's arguments, state 1 of the container. */
    @Override
    protected void populateView() {
        controller.action = action;
        view.updateState(1, null);
    }
}
