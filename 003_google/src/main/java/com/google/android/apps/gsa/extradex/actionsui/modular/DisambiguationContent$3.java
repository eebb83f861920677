package com.google.android.apps.gsa.extradex.actionsui.modular;

import com.google.android.apps.gsa.extradex.actionsui.SelectionListener;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ProviderArgument;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.data.ActionEntry;

class DisambiguationContent$3
  implements SelectionListener
{

  DisambiguationContent$3(DisambiguationContent disambiguationcontent, ProviderArgument providerargument)
  {
    content = disambiguationcontent;
    providerArgument = providerargument;
  }

  @Override
  public final void onItemSelected(Object obj)
  {
    // Items are ProtoParcelable wrappers of an ActionEntry. The entry is selected first, and the
    // provider disambiguation is then submitted as interaction 2 whatever selectEntry returns.
    ProtoParcelable parcelable = (ProtoParcelable) obj;
    content.controller.selectEntry((ActionEntry) parcelable.getProto(ActionEntry.class));
    content.controller.submitDisambiguation(providerArgument.getDisambiguation(), new UndoableUserInteraction(2, ((Argument) providerArgument).id), 2);
  }

  final DisambiguationContent content;
  final ProviderArgument providerArgument;
}
