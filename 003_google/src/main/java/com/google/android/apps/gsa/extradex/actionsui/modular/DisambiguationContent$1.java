package com.google.android.apps.gsa.extradex.actionsui.modular;

import com.google.android.apps.gsa.extradex.actionsui.SelectionListener;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.EntityArgument;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;

class DisambiguationContent$1
  implements SelectionListener
{

  DisambiguationContent$1(DisambiguationContent disambiguationcontent, Disambiguation disambiguation, ActionController actioncontroller, int i)
  {
    content = disambiguationcontent;
    this.disambiguation = disambiguation;
    controller = actioncontroller;
    argumentId = i;
  }

  /**
   * The entity is selected only while the disambiguation is ongoing, but it is submitted either
   * way, as interaction 2 for this argumentId.
   */
  @Override
  public final void onItemSelected(Object obj)
  {
    EntityArgument.Entity entity = (EntityArgument.Entity) obj;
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
