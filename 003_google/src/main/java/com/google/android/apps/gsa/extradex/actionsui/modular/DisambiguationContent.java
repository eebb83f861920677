package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.annotation.TargetApi;
import android.content.Context;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.extradex.actionsui.ContactDisambiguationView;
import com.google.android.apps.gsa.extradex.actionsui.LocalResultsView;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.PersonArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.SingleValueArgument;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.extradex.actionsui.ActionView;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Hosts the contact, entity, local results and provider disambiguation views and shows one of
 * them at a time.
 */
public class DisambiguationContent extends FrameLayout implements ActionView {
  PersonDisambiguation personDisambiguation;
  private Argument lastArgument;
  ActionController controller;

  ContactDisambiguationView contactView;
  EntityDisambiguationView entityView;
  LocalResultsView localResultsView;
  ProviderDisambiguationView providerView;
  List detailViews;

  public DisambiguationContent(Context context) {
    this(context, null);
  }

  public DisambiguationContent(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DisambiguationContent(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * All four child views must be in the inflated layout. A missing id fails here with
   * NullPointerException, not later in showOnly.
   */
  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    contactView =
        (ContactDisambiguationView) Preconditions.checkNotNull(
            findViewById(R.id.contact_disambiguation_view));
    entityView =
        (EntityDisambiguationView) Preconditions.checkNotNull(
            findViewById(R.id.entity_disambiguation_view));
    localResultsView =
        (LocalResultsView) Preconditions.checkNotNull(findViewById(R.id.local_results_container));
    providerView =
        (ProviderDisambiguationView) Preconditions.checkNotNull(
            findViewById(R.id.provider_disambiguation_view));
  }

  @Override
  public final void updateState(int state, ActionCallback callback) {
    if (state == 2) {
      setVisibility(View.VISIBLE);

      // Detail views may have been hidden in onTransitionState
      if (detailViews != null) {
        for (Object detailView : detailViews) {
          View view = (View) detailView;
          view.setVisibility(View.VISIBLE);
        }
      }
    } else {
      setVisibility(View.GONE);
    }
  }

  @Override
  public final void onTransitionState(int oldState, int newState, ActionCallback callback) {
    // Runs only on entering state 2. personDisambiguation is cleared when the current argument is
    // not a PersonArgument.
    if (newState == 2) {
      Argument argument = getController().getCurrentArgument();
      Preconditions.checkArgument(argument.isResolved());
      if (argument instanceof PersonArgument) {
        SingleValueArgument<PersonDisambiguation> personArg =
            (PersonArgument) argument;
        personDisambiguation = personArg.value;
      } else {
        personDisambiguation = null;
      }
      // A RefreshListener is added only when the value differs from the last one seen, so
      // re-entering with the same value adds no further listeners.
      boolean isSame = Argument.areEqual(argument, lastArgument);
      lastArgument = argument.copy();
      if (!isSame) {
        argument.addListener(
            new RefreshListener(this, getController(), callback));
        // Detail views are hidden only when arriving from another state. updateState(2) shows them
        // again.
        if (oldState != 2 && detailViews != null) {
          for (Object detailView : detailViews) {
            View view = (View) detailView;
            view.setVisibility(View.GONE);
          }
        }
      }
    }
  }

  @Override
  public final void setController(ActionController controller) {
    this.controller = controller;
  }

  @TargetApi(19)
  @Override
  public final Pair createTransition(int oldState, int newState) {
    ViewTransition parentTransition =
        TransitionHelper.createViewTransition(
            -1, getResources().getDisplayMetrics(), this, R.id.contact_details);

    TransitionSet contentTransition =
        TransitionHelper.createContentTransition(getResources(), this, R.id.contact_details);

    TransitionSet transition = new TransitionSet();
    transition.addTransition(parentTransition);
    transition.addTransition(contentTransition);

    if (detailViews != null) {
      TransitionHelper.addListTransitions((List<View>) detailViews, transition,
          getResources().getDisplayMetrics());
    }

    return new Pair<>(transition, null);
  }

  /**
   * Shows the given view and hides the other three. Passing any other view hides all four.
   */
  final void showOnly(View view) {
    View[] siblings = {contactView, entityView, localResultsView, providerView};
    for (View sibling : siblings) {
      sibling.setVisibility((sibling == view) ? View.VISIBLE : View.GONE);
    }
  }

  final ActionController getController() {
    return Preconditions.checkNotNull(controller);
  }
}
