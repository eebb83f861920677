/*
 * Lays out one view per reachable argument of the controller's modular action, and is visible only
 * in states 1 and 5. On each updateState it rebinds the existing children when they match the
 * arguments one for one by class and id. Otherwise it removes every child and adds either the
 * views built during the first 2-to-1 transition or newly created ones. Each argument gets
 * argumentListener, which refreshes the controller on any update. createTransition animates the
 * bounds of each child plus an enter or exit set chosen from the two states, and the primary and
 * secondary actions forward to the controller.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.annotation.TargetApi;
import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.extradex.actionsui.immersive.ImmersiveViewFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentListener;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.SimpleArgumentListener;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.extradex.actionsui.ActionView;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;
import com.google.android.apps.gsa.search.shared.ui.actions.Component;
import com.google.android.apps.gsa.shared.util.layout.Interpolators;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Container view holding one view per reachable argument of a modular action.
 */
public class ArgumentContainerView extends LinearLayout implements ActionView, ActionHandler {

  /**
   * Passed to the view factory and to every argument view created here.
   */
  SuggestionResponseCallback argumentViewFactory;

  /**
   * Fetched from the context's system services on first use by getInflater and then reused.
   */
  private LayoutInflater mInflater;
  /**
   * Created on the first createArgumentViews call and kept afterwards, so the compact check made
   * at that time decides the factory for all later views.
   */
  private ViewFactory viewFactory;
  private ActionController controller;

  /**
   * Views created in {@link #onTransitionState(int, int, ActionCallback)} before the first
   * {@link #updateState(int, ActionCallback)}, which then adds them instead of new ones.
   */
  public List pendingViews;

  /**
   * Passed inverted to {@link Expandable#setExpanded(boolean)} on child views.
   */
  private boolean expanded = false;

  /**
   * Whether child views get their expanded state set.
   */
  private boolean editable = false;

  /**
   * Set to true after views have been initialized.
   */
  private boolean initialized = false;

  public ArgumentContainerView(Context context) {
    super(context);
  }

  public ArgumentContainerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ArgumentContainerView(Context context, AttributeSet attr) {
    super(context, attr);
  }

  /**
   * Refreshes the controller whenever an argument is updated.
   */
  private final ArgumentListener argumentListener = new SimpleArgumentListener() {
    @Override
    public void onArgumentUpdated() {
      getController().refresh();
    }
  };

  @Override
  public final void updateState(int state, ActionCallback callback) {
    // In any state other than 1 or 5 the container hides and leaves its children untouched for a
    // later recycle.
    if (state != 1 && state != 5) {
      setVisibility(View.GONE);
      return;
    }
    setVisibility(VISIBLE);
    List<Argument> arguments =
        ((ModularAction) ((Component) getController()).action).getReachableArguments();

    int childCount = getChildCount();
    boolean arePendingViewsRecyclable = false;
    // Recycling needs equal counts and a pairwise match. With 3 children and 3 arguments, each
    // child must be an ArgumentView whose old argument has the same class and id as the new one at
    // that index. A mismatch at index 1 stops the loop and rebuilds everything, even though index
    // 0 was already rebound.
    if (arguments.size() == childCount) {
      arePendingViewsRecyclable = true;
      for (int idx = 0; idx < childCount; idx++) {
        View child = getChildAt(idx);
        if (!(child instanceof ArgumentView)) {
          arePendingViewsRecyclable = false;
          break;
        }
        ArgumentView argumentView = (ArgumentView) child;
        Argument prevArgument = argumentView.argument;
        Argument newArgument = arguments.get(idx);
        if (prevArgument != null &&
            newArgument.getClass() == prevArgument.getClass() &&
            newArgument.id == prevArgument.id) {
          // The listener goes on the new Argument object, because the recycled view is now bound
          // to it instead of the previous one.
          newArgument.addListener(argumentListener);
          // It's a match, recycle the view.
          argumentView.bind(newArgument);
          argumentView.setEditable(!getController().isReadOnly());
          bindArgumentView(argumentView);
        } else {
          arePendingViewsRecyclable = false;
          break;
        }
      }
    }

    if (!arePendingViewsRecyclable) {
      // Removing index 0 until the container is empty clears every child before the replacement
      // views are added.
      while (getChildCount() > 0) {
        removeViewAt(0);
      }
      List newPendingViews;
      // Pending views are used only before the first updateState; once initialized is true, views
      // are always rebuilt from the current arguments.
      if (initialized || pendingViews == null) {
        newPendingViews = createArgumentViews(callback);
      } else {
        newPendingViews = pendingViews;
      }
      for (Object newPendingView : newPendingViews) {
        View newView = (View) newPendingView;
        addView(newView);
      }
    }

    // Expansion is applied to Expandable children only when editable is set, and always as the
    // inverse of expanded.
    if (editable) {
      for (int idx = 0; idx < getChildCount(); idx++) {
        View child = getChildAt(idx);
        if (child instanceof Expandable) {
          ((Expandable) child).setExpanded(!expanded);
        }
      }
    }
    // From here on, onTransitionState no longer prebuilds views and createTransition no longer
    // animates pendingViews.
    initialized = true;
  }

  @Override
  public final void onTransitionState(int oldState, int newState, ActionCallback action) {
    // Prebuilding on the first 2-to-1 transition lets createTransition animate these views as list
    // items before updateState adds them.
    if (!initialized && oldState == 2 && newState == 1) {
      pendingViews = createArgumentViews(action);
    }
  }

  /**
   * The prompt shows only when the argument's id appears in the card decision's
   * requestedArgumentIds and prompts are enabled. For example, with requested ids {4, 7}, argument
   * id 7 and promptEnabled true, showPrompt becomes true and the view refreshes if it was false.
   * The prompt text is set only when the decision is not empty and is null otherwise.
   */
  private void bindArgumentView(ArgumentView argumentView) {
    CardDecision decision = getController().getCardDecision();
    int argumentId = argumentView.argument.id;
    boolean isRequested = false;
    if (decision.requestedArgumentIds != null) {
      for (int requestedId : decision.requestedArgumentIds) {
        if (requestedId == argumentId) {
          isRequested = true;
          break;
        }
      }
    }
    boolean updatePromptState = isRequested && decision.promptEnabled;
    if (argumentView.showPrompt != updatePromptState) {
      argumentView.showPrompt = updatePromptState;
      argumentView.refresh();
    }
    argumentView.setPrompt(updatePromptState && !decision.isEmpty() ? decision.prompt : null);
  }

  @Override
  public final void setController(ActionController controller) {
    this.controller = controller;
  }

  private LayoutInflater getInflater() {
    if (mInflater == null) {
      mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    return mInflater;
  }

  @Override
  public final void onPrimaryAction() {
    // Both actions forward to performAction with second code 3: the primary one with first code 1,
    // the secondary one with first code 2.
    getController().performAction(1, 3);
  }

  @Override
  public final void onSecondaryAction() {
    getController().performAction(2, 3);
  }

  @TargetApi(19)
  @Override
  public final Pair createTransition(int oldState, int newState) {
    // Each child gets its own 500 ms ChangeBounds with the standard interpolator, so reordered or
    // resized arguments move smoothly.
    TransitionSet transition = new TransitionSet();
    TransitionSet backTransitions = new TransitionSet();
    boolean addingBackTransitions = false;

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      ChangeBounds boundsTransition = new ChangeBounds();
      boundsTransition.addTarget(child);
      boundsTransition.setDuration(500);
      boundsTransition.setInterpolator(Interpolators.STANDARD);
      transition.addTransition(boundsTransition);

      if (child instanceof ArgumentView) {
        ArgumentView argumentView = (ArgumentView) child;
        // When the state does not change, each ArgumentView that shows no image gets a TaskGraph
        // sized by the small contact image dimension. These are grouped into backTransitions,
        // which is added only if at least one was created.
        if (!argumentView.isImageShown() && newState == oldState) {
          TaskGraph click = new TaskGraph(
              1, 1,
              getResources().getDimensionPixelSize(
                  R.dimen.modular_action_contact_image_small_size));
          click.addTarget(argumentView);
          backTransitions.addTransition(click);
          addingBackTransitions = true;
        }
      }
    }
    if (addingBackTransitions) {
      transition.addTransition(backTransitions);
    }
    // For 2 to 1, the container enters with the ENTER interpolator, or animates the prebuilt
    // pending views as a list before the first updateState. State 4 uses visibility -1, and every
    // other case uses 1, both with the default interpolator.
    if (newState == 1 && oldState == 2) {
      if (initialized || pendingViews == null) {
        addTransitions(transition, -1, Interpolators.ENTER);
      } else {
        TransitionHelper.addListTransitions(
            (List<View>) pendingViews, transition, getResources().getDisplayMetrics());
      }
    } else if (newState == 4) {
      addTransitions(transition, -1, null);
    } else {
      addTransitions(transition, 1, null);
    }
    return new Pair<>(transition, null);
  }

  @TargetApi(19)
  private void addTransitions(TransitionSet transition, int visibility, Interpolator interpolator) {
    ViewTransition viewSet = TransitionHelper.createViewTransition(
        visibility, getResources().getDisplayMetrics(), this);
    if (interpolator != null) {
      viewSet.setInterpolator(interpolator);
    }
    TransitionSet contentSet = TransitionHelper.createContentTransition(getResources(), this);
    transition.addTransition(viewSet);
    transition.addTransition(contentSet);
  }

  final ActionController getController() {
    return Preconditions.checkNotNull(controller);
  }

  /**
   * Each argument gets the shared listener before its view is made, and the factory (compact or
   * regular) is built lazily on the first argument. Each view is then bound to its prompt, linked
   * to this container and callback, made read-only when the controller is, and expanded like the
   * existing children.
   */
  private List createArgumentViews(ActionCallback callback) {
    List<Argument> arguments =
        ((ModularAction) ((Component) getController()).action).getReachableArguments();
    List<View> views = Lists.newArrayList();

    ArgumentListener listenerForAll = argumentListener;
    for (Argument argument : arguments) {
      argument.addListener(listenerForAll);
      if (viewFactory == null) {
        viewFactory = (getController().isCompact())
            ? new ImmersiveViewFactory(getContext(), getResources(), getController(),
                getInflater(), getController().isCompact(), argumentViewFactory,
                ArgumentContainerView.this, callback)
            : new ViewFactory(getInflater(), ArgumentContainerView.this,
                callback, getController(), argumentViewFactory);
      }
      ArgumentView view = viewFactory.createView(argument);
      bindArgumentView(view);
      view.container = ArgumentContainerView.this;
      view.callback = argumentViewFactory;
      view.setEditable(!getController().isReadOnly());
      if (editable) {
        if (view instanceof Expandable) {
          ((Expandable) view).setExpanded(!expanded);
        }
      }

      views.add(view);
    }
    return views;
  }
}
