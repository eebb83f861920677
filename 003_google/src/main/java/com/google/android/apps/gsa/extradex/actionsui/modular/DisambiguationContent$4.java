package com.google.android.apps.gsa.extradex.actionsui.modular;

import com.google.android.apps.gsa.extradex.actionsui.LocationCallback;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.LocationArgument;
import com.google.android.apps.gsa.search.shared.common.util.LocationFormatter;
import com.google.protos.actions.model.ResolvedLocation;

class DisambiguationContent$4
  implements LocationCallback
{

  DisambiguationContent$4(DisambiguationContent disambiguationcontent, ActionController actioncontroller)
  {
    this.content = disambiguationcontent;
    this.controller = actioncontroller;
  }

  @Override
  public final void showLocation(LocationArgument locationargument, ResolvedLocation locationresult)
  {
    // The interaction is submitted through content.controller before the result is set. Busy is
    // then cleared on the controller passed in.
    content.controller.submitInteraction(1, 3, new UndoableUserInteraction(2, ((Argument) (locationargument)).id));
    locationargument.setResult(locationresult);
    controller.setBusy(false);
  }

  @Override
  public final void showLocationError(LocationArgument locationargument)
  {
    // The error path only shows the formatted location message and leaves the busy state
    // unchanged.
    controller.getErrorHandler().showMessage(LocationFormatter.format(locationargument.getLocationData().proto, content.getContext()));
  }

  final DisambiguationContent content;
  final ActionController controller;
}
