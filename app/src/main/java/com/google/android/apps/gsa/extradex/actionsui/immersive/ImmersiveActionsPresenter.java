/*
 * Turns search service UI callbacks into the immersive screen's state. showCards picks the action
 * at actionIndex, stores it with its decision both here and in the ActionsCallbacks, builds or
 * refreshes the views, then reports the action to the service when the decision or action is new
 * and, on device, sets the search plate's mode. Recognition text, recognition state, suggestions,
 * amplitude and layout state go straight to the AssistSearchPlate. startIntents launches at most
 * one intent, and onVoiceAction only shows an error toast.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.apps.gsa.assist.AssistSearchPlate;
import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCardView;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCardViewFactory;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionView;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionViewFactory;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;

import java.util.List;
import dagger.Lazy;

/**
 * Receives search service UI callbacks and shows a single action card in actionContainer. Views
 * are created for the first action that shows a card and reused for later ones. callbacks and
 * service must be assigned before the first showCards.
 */
public class ImmersiveActionsPresenter extends NoOpSearchServiceUiCallback {
  private final Context mContext;
  final Activity activity;
  private final IntentStarter intentLauncher;
  private final ActionCardViewFactory cardViewFactory;
  private final ActionViewFactory actionViewFactory;
  private final ViewGroup actionContainer;
  private VoiceAction currentAction;
  private CardDecision currentDecision;
  private final AssistSearchPlate searchPlate;
  /**
   * Not used by the presenter itself; the activity hands it to the ActionsCallbacks it creates.
   */
  final Lazy factory;
  boolean isOnDevice;

  /**
   * Non-null only while actionsView also exists, since showCards clears it when no card view is
   * made; refreshActionView relies on this.
   */
  ActionView argumentView;
  private ActionCardView actionsView;
  ActionsCallbacks callbacks;
  SearchServiceClient service;
  /**
   * Finishes the activity given to the constructor; ActionsCallbacks.dismiss triggers it.
   */
  DismissListener dismissListener =  new DismissListener() {
      @Override
      public void onDismiss() {
        activity.finish();
      }
    };

  public ImmersiveActionsPresenter(Activity activity, IntentStarter intentLauncher, ActionCardViewFactory cardViewFactory,
      ActionViewFactory actionViewFactory, ViewGroup actionContainer, AssistSearchPlate plate,
      Lazy factory, boolean isOnDevice) {
    mContext = activity.getApplicationContext();
    this.activity = activity;
    this.intentLauncher = intentLauncher;
    this.cardViewFactory = cardViewFactory;
    this.actionViewFactory = actionViewFactory;
    this.actionContainer = actionContainer;
    searchPlate = plate;
    this.factory = factory;
    this.isOnDevice = isOnDevice;
  };

  public final void showCards(Query query, List items, CardDecision decision, int actionIndex) {
    // An index of -1 or a null entry returns with no state change; any other index must be within
    // items or get throws.
    if (actionIndex == -1 || items.get(actionIndex) == null) {
      return;
    }

    final VoiceAction action = ((ParcelableVoiceAction) items.get(actionIndex)).voiceAction;
    if (action == null) {
      return;
    }

    // true iff the action should be reported to the service after updating the view
    boolean sendActionResult = decision.shouldExecute && !action.isCompleted() && (currentDecision == null
                || !currentDecision.equals(decision)
                || currentAction == null
                || !currentAction.equals(action));

    // cache the decision value for future reference
    this.currentDecision = decision;
    // The report flag above was computed from the previous action and decision, so it must be
    // evaluated before these writes; for example, a second call with an equal action and an equal
    // decision yields false and the service is not told again.
    this.currentAction = action;
    // callbacks must already be set or this throws NullPointerException; its getCardDecision reads
    // these two fields.
    this.callbacks.currentAction = action;
    this.callbacks.currentDecision = decision;

    if (argumentView != null) {
      // update cached argument view with new action
      argumentView.setAction(action);
      refreshActionView();
    } else {
      // TransitionManager exists from API 19, so older devices swap views without animation.
      if (!(AndroidVersion.SDK_INT < 19)) {
        TransitionManager.beginDelayedTransition(actionContainer);
      }
      // first action: create the views
      argumentView = actionViewFactory.createActionView(action, callbacks);

      argumentView.setAction(action);

      // With no card view, the method returns early: nothing is reported and the plate mode is
      // unchanged. argumentView is dropped, so the next call creates the views again.
      actionsView = cardViewFactory.createCardView(argumentView);
      if (actionsView == null) {
        argumentView = null;
        return;
      }

      actionsView.setVisibility(View.VISIBLE);
      // Clears whatever the container held so the card is its only child.
      actionContainer.removeAllViews();

      actionContainer.addView(actionsView);
    }

    if (sendActionResult) {
      // Runs on both the reuse and creation paths whenever the flag above was true.
      service.updateActionState(action, 1, true);
    }

    if (isOnDevice) {
      // An action that expects a reply puts the plate in mode 2, any other in mode 3.
      searchPlate.setMode(action.expectsReply() ? 2 : 3);
    }
  }

  /**
   * Updates the action view and puts the card back only if the container no longer holds it;
   * callers must ensure argumentView is set.
   */
  private void refreshActionView() {
    argumentView.updateView();
    int childIndex = actionContainer.indexOfChild(actionsView);
    if (childIndex < 0) {
      actionContainer.removeAllViews();
      actionContainer.addView(actionsView);
    }
  }

  public final void onRecognitionStopped() {
    if (argumentView != null) {
      refreshActionView();
    }
  }

  public final void onVoiceAction(ParcelableVoiceAction action) {
    // The action is ignored; the message is looked up by resource name, and a missing resource
    // makes getString throw Resources.NotFoundException.
    int resId = mContext.getResources().getIdentifier("immersive_actions_search_error",
        "string", mContext.getPackageName());
    Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_LONG).show();
  }

  public final void startIntents(Intent[] intents) {
    // Only the first intent is started; an empty array or a null first entry starts nothing.
    if (intents.length <= 0 || intents[0] == null) {
      return;
    }

    intentLauncher.startActivities(new Intent[]{intents[0]});
  }

  public final void updateRecognizedText(String text, String hint) {
    searchPlate.updateRecognizedText(text, hint);
  }

  public final void showRecognitionState(int state) {
    searchPlate.showRecognitionState(state);
  }

  public final void onSuggestionSelected(int index, String hint, Suggestion suggestion) {
    searchPlate.updateSuggestion(index, hint, suggestion);
  }

  public final void onSearchStateChanged(int amplitude, int vplimit, boolean disableTouch) {
    searchPlate.setAmplitude(amplitude, vplimit, disableTouch);
  }

  public final void onStateChanged(int state) {
    // Writes the plate field directly; no other plate method is called.
    searchPlate.layoutMode = state;
  }
}
