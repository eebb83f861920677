/*
 * Shows a single-choice grid of provider entries taken from the controller's modular action, and
 * is visible only in state 3. The first updateState with state 3 creates the adapter and the click
 * listener. Every updateState with state 3 refills the shared providerInfos list from the action's
 * provider data, notifies the adapter and checks the row of the controller's selected entry. A
 * click maps its position to an entry in that same list and passes it to the selection listener,
 * which asks the controller to select it. setController must run before updateState or any click,
 * because getController throws on a null controller.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.annotation.TargetApi;
import android.content.Context;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;

import com.google.android.apps.gsa.extradex.actionsui.MeasuredGridView;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionMatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.extradex.actionsui.ActionView;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;
import com.google.android.apps.gsa.search.shared.ui.actions.Component;
import com.google.android.apps.gsa.shared.ui.PositionClickListener;
import com.google.common.base.Preconditions;
import com.google.protos.actions.data.ActionEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A view responsible for displaying a list of possible apps to handle the action.
 */
public class AppPickerGridView extends MeasuredGridView implements ActionView {

  /**
   * Backs the adapter. The same instance is handed to ProviderAdapter and refilled in place, so
   * reassigning it would leave the adapter on the old list.
   */
  List providerInfos;

  /**
   * Notified with the provider entry when an item of the grid is clicked.
   */
  ItemSelectionListener selectionListener;

  /**
   * The adapter of the grid, created the first time the app picker state is shown.
   */
  private ProviderAdapter adapter;
  /**
   * Set by setController and read through getController, which throws while this is still null.
   */
  private ActionController controller;

  /**
   * Each constructor builds the same empty list and listener, so the view behaves the same whether
   * it is created in code or inflated.
   */
  public AppPickerGridView(Context context) {
    super(context);
    providerInfos = new ArrayList<>();
    selectionListener = createSelectionListener();
  }

  public AppPickerGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    providerInfos = new ArrayList<>();
    selectionListener = createSelectionListener();
  }

  public AppPickerGridView(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    providerInfos = new ArrayList<>();
    selectionListener = createSelectionListener();
  }

  /**
   * The listener calls getController() when an item is clicked, not when it is created, so it uses
   * whatever controller is set at that moment.
   */
  protected final ItemSelectionListener createSelectionListener() {
    return new ItemSelectionListener() {
      @Override
      public void onItemSelected(ActionEntry providerEntry) {
        ActionController controller = getController();
        // When selectEntry returns false, the pending flag and the selection are cleared, the
        // controller refreshes, and an interaction with codes 2 and 3 and no undo is submitted.
        if (!controller.selectEntry(providerEntry)) {
          controller.pendingSelection = false;
          controller.clearSelection();
          controller.refresh();
          controller.submitInteraction(2, 3, UndoableUserInteraction.NONE);
        }
      }
    };
  }

  @Override
  public final void updateState(int state, ActionCallback callback) {
    if (state == 3) {
      // Creating the adapter only once keeps repeated entries into state 3 from re-registering the
      // click listener or resetting the choice mode.
      if (adapter == null) {
        adapter = new ProviderAdapter(getContext(), providerInfos, callback);
        setAdapter(adapter);
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        setVerticalScrollBarEnabled(false);

        setOnItemClickListener(new PositionClickListener() {
          @Override
          public void onPositionChanged(int position) {
            if (selectionListener != null) {
              // The position indexes providerInfos directly, which holds because the adapter was
              // built on this very list.
              selectionListener.onItemSelected((ActionEntry) providerInfos.get(position));
            }
          }
        });
      }
      setVisibility(View.VISIBLE);
      // Clearing and adding, rather than replacing the list, keeps the adapter's reference valid
      // before notifyDataSetChanged.
      providerInfos.clear();
      providerInfos
          .addAll(((ModularActionMatchingProviderInfo)
              ((ModularAction) ((Component) getController()).action).getProviderInfo())
              .providerData.items);
      adapter.notifyDataSetChanged();
      // indexOf compares the controller's selected entry against the refreshed list with equals,
      // so the checked row follows the selection after each refill.
      setItemChecked(providerInfos.indexOf(getController().getSelectedEntry()), true);
    } else {
      setVisibility(View.GONE);
    }
  }

  @Override
  public final void onTransitionState(int oldState, int newState, ActionCallback callback) {
    // Don't show the gridview until we know we're going to be in the state to see it
    if (newState == 3 && getVisibility() != VISIBLE) {
      // INVISIBLE keeps the grid in layout so transitions can measure it, while updateState later
      // turns it VISIBLE.
      setVisibility(INVISIBLE);
    }
  }

  @Override
  public final void setController(ActionController controller) {
    this.controller = controller;
  }

  @TargetApi(19)
  @Override
  public final Pair createTransition(int oldState, int newState) {
    // Combines a view transition with visibility argument -1 and a content transition for this
    // view. The second element of the pair is null.
    TransitionSet transition = new TransitionSet();
    transition.addTransition(
        TransitionHelper.createViewTransition(
            -1, getResources().getDisplayMetrics(), this));
    transition.addTransition(TransitionHelper.createContentTransition(getResources(), this));
    return new Pair<>(transition, null);
  }

  final ActionController getController() {
    return Preconditions.checkNotNull(controller);
  }
}
