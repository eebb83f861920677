/*
 * Holds four disambiguation views (contact, entity, local results and provider), which are looked
 * up after inflation; showOnly leaves exactly one of them visible. The container is visible only
 * in state 2. Entering state 2 reads the controller's current argument, which must be resolved,
 * and keeps its person disambiguation when it is a person argument. When that argument differs
 * from the one seen last time, a RefreshListener is attached and the detail views are hidden if
 * coming from another state. The nested listener classes turn user picks into controller calls
 * that submit a disambiguation or interaction tagged with the argument's id.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.annotation.TargetApi;
import android.content.Context;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.extradex.actionsui.ContactDisambiguationView;
import com.google.android.apps.gsa.extradex.actionsui.LocationCallback;
import com.google.android.apps.gsa.extradex.actionsui.LocalResultsView;
import com.google.android.apps.gsa.extradex.actionsui.PersonSelectionListener;
import com.google.android.apps.gsa.extradex.actionsui.SelectionListener;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.EntityArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.LocationArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.PersonArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ProviderArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.SingleValueArgument;
import com.google.android.apps.gsa.search.shared.common.util.LocationFormatter;
import com.google.android.apps.gsa.search.shared.contact.Contact;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.android.apps.gsa.search.shared.contact.Person;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.extradex.actionsui.ActionView;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.model.ResolvedLocation;

import java.util.List;

/**
 * Hosts the contact, entity, local results and provider disambiguation views and shows one of
 * them at a time.
 */
public class DisambiguationContent extends FrameLayout implements ActionView {
  /**
   * Set on each entry into state 2, and null unless the current argument is a PersonArgument.
   * PersonPickListener reads it when a contact or person is picked.
   */
  PersonDisambiguation personDisambiguation;
  /**
   * Holds the result of copy() on the argument seen at the previous entry into state 2, and is
   * compared with Argument.areEqual to detect a new argument.
   */
  private Argument lastArgument;
  ActionController controller;

  ContactDisambiguationView contactView;
  EntityDisambiguationView entityView;
  LocalResultsView localResultsView;
  ProviderDisambiguationView providerView;
  /**
   * May be null. They are hidden when a new argument arrives from another state, shown again by
   * updateState(2) and animated as a list in createTransition.
   */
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

  @Override
  public void onFinishInflate() {
    // checkNotNull makes inflation fail at once if the layout lacks any of the four view ids.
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
    if (newState == 2) {
      Argument argument = getController().getCurrentArgument();
      // checkArgument throws IllegalArgumentException if the controller's current argument is not
      // resolved when state 2 is entered.
      Preconditions.checkArgument(argument.isResolved());
      if (argument instanceof PersonArgument) {
        SingleValueArgument<PersonDisambiguation> personArg =
            (PersonArgument) argument;
        personDisambiguation = personArg.value;
      } else {
        personDisambiguation = null;
      }
      boolean isSame = Argument.areEqual(argument, lastArgument);
      lastArgument = argument.copy();
      if (!isSame) {
        // Attaching the listener only for a new argument keeps repeated entries with an equal
        // argument from adding more listeners.
        argument.addListener(
            new RefreshListener(this, getController(), callback));
        // Detail views are hidden only when arriving from a different state; staying in state 2
        // keeps them as they are.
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
    // Both the view transition and the content transition receive R.id.contact_details as an extra
    // id. The list transitions for the detail views are added on top.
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

  final void showOnly(View view) {
    // Views are matched by reference, so passing a view that is not one of the four hides all of
    // them.
    View[] siblings = {contactView, entityView, localResultsView, providerView};
    for (View sibling : siblings) {
      sibling.setVisibility((sibling == view) ? View.VISIBLE : View.GONE);
    }
  }

  final ActionController getController() {
    return Preconditions.checkNotNull(controller);
  }

  static class EntitySelectionListener
    implements SelectionListener
  {

    /**
     * Stores the container, disambiguation, controller and argument id for use when an entity is
     * picked.
     */
    EntitySelectionListener(DisambiguationContent disambiguationcontent, Disambiguation disambiguation, ActionController actioncontroller, int i)
    {
      content = disambiguationcontent;
      this.disambiguation = disambiguation;
      controller = actioncontroller;
      argumentId = i;
    }

    @Override
    public final void onItemSelected(Object obj)
    {
      EntityArgument.Entity entity = (EntityArgument.Entity) obj;
      // The entity is applied only while the disambiguation is ongoing, but the disambiguation is
      // submitted with interaction code 2 and the argument id either way.
      if (disambiguation.isOngoing())
      {
        disambiguation.select(entity, true);
      }
      controller.submitDisambiguation(disambiguation, new UndoableUserInteraction(2, argumentId), 2);
    }

    final DisambiguationContent content;
    final Disambiguation disambiguation;
    final ActionController controller;
    final int argumentId;

  }

  static class PersonPickListener
    implements PersonSelectionListener
  {

    PersonPickListener(DisambiguationContent disambiguationcontent, PersonDisambiguation persondisambiguation, ActionController actioncontroller, int i)
    {
      content = disambiguationcontent;
      disambiguation = persondisambiguation;
      controller = actioncontroller;
      argumentId = i;
    }

    @Override
    public final void onContactPicked(Contact contact)
    {
      // Reads the container's current personDisambiguation at pick time and submits it with
      // interaction code 3.
      content.personDisambiguation.selectContact(contact, true);
      controller.submitDisambiguation(content.personDisambiguation, new UndoableUserInteraction(3, argumentId), 2);
    }

    @Override
    public final void onPersonPicked(Object obj)
    {
      Person person = (Person) obj;
      // A person pick both selects and submits, with code 2, only while the stored disambiguation
      // is ongoing; otherwise nothing happens.
      if (disambiguation.isOngoing())
      {
        content.personDisambiguation.select(person, true);
        controller.submitDisambiguation(content.personDisambiguation, new UndoableUserInteraction(2, argumentId), 2);
      }
    }

    final DisambiguationContent content;
    final PersonDisambiguation disambiguation;
    final ActionController controller;
    final int argumentId;

  }

  static class ProviderSelectionListener
    implements SelectionListener
  {

    ProviderSelectionListener(DisambiguationContent disambiguationcontent, ProviderArgument providerargument)
    {
      content = disambiguationcontent;
      providerArgument = providerargument;
    }

    @Override
    public final void onItemSelected(Object obj)
    {
      // The picked item wraps an ActionEntry proto. It is selected on the controller first, then
      // the provider argument's disambiguation is submitted with code 2 and the argument's id.
      ProtoParcelable parcelable = (ProtoParcelable) obj;
      content.controller.selectEntry(parcelable.getProto(ActionEntry.class));
      content.controller.submitDisambiguation(providerArgument.getDisambiguation(), new UndoableUserInteraction(2, ((Argument) providerArgument).id), 2);
    }

    final DisambiguationContent content;
    final ProviderArgument providerArgument;
  }

  static class LocationResultCallback
    implements LocationCallback
  {

    LocationResultCallback(DisambiguationContent disambiguationcontent, ActionController actioncontroller)
    {
      this.content = disambiguationcontent;
      this.controller = actioncontroller;
    }

    @Override
    public final void showLocation(LocationArgument locationargument, ResolvedLocation locationresult)
    {
      // The interaction is submitted before the result is set on the argument, and the busy state
      // is cleared last.
      content.controller.submitInteraction(1, 3, new UndoableUserInteraction(2, ((Argument) (locationargument)).id));
      locationargument.setResult(locationresult);
      controller.setBusy(false);
    }

    @Override
    public final void showLocationError(LocationArgument locationargument)
    {
      // The message shown is built by LocationFormatter from the argument's location data proto.
      controller.getErrorHandler().showMessage(LocationFormatter.format(locationargument.getLocationData().proto, content.getContext()));
    }

    final DisambiguationContent content;
    final ActionController controller;
  }
}
