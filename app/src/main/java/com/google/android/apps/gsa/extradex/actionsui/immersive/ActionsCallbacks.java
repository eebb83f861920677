/*
 * Adapts the immersive actions screen to the ActionCardController interface that action views call
 * back into. Only cancelAction, sendActionResult, recordUserInteraction and dismiss reach the
 * SearchServiceClient. Apart from those and the state readers, the callbacks do nothing or return
 * fixed values. Its package-private fields are written from outside:
 * ImmersiveActionsPresenter.showCards sets currentAction and currentDecision, and the activity's
 * bundle listener flips hasPendingInteraction, so getCardDecision and hasPendingInteraction report
 * state kept elsewhere.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCardController;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.UserInteractionFactory;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import dagger.Lazy;

public class ActionsCallbacks implements ActionCardController {
  /**
   * Resolved on every getUserInteractionFactory call; its value must be a UserInteractionFactory
   * or the cast there throws ClassCastException.
   */
  private final Lazy factory;
  private final SearchServiceClient service;
  /**
   * Notified by dismiss after the service has been told; the presenter's listener finishes the
   * activity.
   */
  private DismissListener dismissListener;
  VoiceAction currentAction;
  CardDecision currentDecision;
  boolean hasPendingInteraction;

  public ActionsCallbacks(Lazy factory, SearchServiceClient service, DismissListener listener) {
    this.factory = factory;
    this.service = service;
    this.dismissListener = listener;
  }

  @Override
  public final void onActionShown(VoiceAction action) {}

  @Override
  public final CardDecision getCardDecision(VoiceAction action) {
    // Only an action equal to the one last passed to showCards gets the cached decision; before
    // the first showCards currentAction is null, so equals returns false and every action gets
    // CardDecision.NONE.
    return action.equals(currentAction) ? currentDecision : CardDecision.NONE;
  }

  public final boolean isActionPending(VoiceAction action) {
    return false;
  }

  @Override
  public final void onCardsShown() {}

  @Override
  public final void onSearchError(SearchError error) {}

  @Override
  public final void onActionReplaced(Query query, VoiceAction oldAction, VoiceAction newAction, boolean replaced) {}

  public final void cancelAction(VoiceAction action) {
    // Cancels on the service as a whole; the action argument plays no part in what is cancelled.
    service.cancel();
  }

  public final void sendActionResult(VoiceAction action, int result, boolean replace) {
    service.updateActionState(action, result, replace);
  }

  @Override
  public final void onScroll(int x, int y) {}

  public final void recordUserInteraction(int snapPointIndex, int extraScroll, UndoableUserInteraction interaction) {
    // The null check lets a callbacks object built without a client drop the event instead of
    // throwing; snapPointIndex and extraScroll are not sent.
    if (service != null) {
      Bundle args = new Bundle();
      args.putParcelable("ActionUserInteraction", interaction);
      // The interaction travels as a Parcelable under the key ActionUserInteraction, so the
      // receiver must read that key.
      service.sendEvent(19, args);
    }
  }

  public final void undoUserInteraction(UndoableUserInteraction interaction) {}

  @Override
  public final void dismiss() {
    // The event goes out before the listener runs, because the presenter's listener finishes the
    // activity and its onStop disconnects a connected service.
    service.sendEvent(35, null);
    dismissListener.onDismiss();
  }

  @Override
  public final void onPersonDisambiguation(PersonDisambiguation disambiguation) {}

  public final UserInteractionFactory getUserInteractionFactory() {
    return (UserInteractionFactory) factory.get();
  }

  @Override
  public final IntentDispatcher getIntentDispatcher() {
    return null;
  }

  @Override
  public final void executeAction(VoiceAction action) {}

  @Override
  public final void onActionEdited(VoiceAction action) {}

  public final void onActionData(ActionData data) {}

  @Override
  public final long getActionDelay(VoiceAction action) {
    return 0;
  }

  public final boolean isHandsFree() {
    return false;
  }

  @Override
  public final boolean isCompactMode() {
    return false;
  }

  public final int getCardOffset() {
    return 0;
  }

  public final void onActionViewed(VoiceAction action) {}

  public final void setActionEnabled(VoiceAction action, boolean enabled) {}

  public final void startEditing() {}

  public final void retryAction(VoiceAction action) {}

  @Override
  public final void onActionFocusChanged(boolean focused, VoiceAction action) {}

  @Override
  public final boolean isFollowOn() {
    return false;
  }

  @Override
  public final void onCardHeightChanged(int height) {}

  @Override
  public final void onCardScrolled(int offset) {}

  @Override
  public final void onCardDetached() {}

  @Override
  public final boolean isUndoAvailable() {
    return false;
  }

  @Override
  public final UndoableUserInteraction getPendingInteraction() {
    return null;
  }

  @Override
  public final boolean hasPendingInteraction() {
    // False until the activity's listener receives bundle type 33, and false again after type 32.
    return hasPendingInteraction;
  }

  @Override
  public final boolean canCancelAction(VoiceAction action) {
    return false;
  }

  public final void release() {
  }
}
