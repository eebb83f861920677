package com.google.android.apps.gsa.di;

import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;

final class WiringModule$4 implements ApiProxyFactory {
  final ComponentGraph componentGraph;

  @Override
  public final Object create(ApiProxyHandler csb) {
    return componentGraph.createSharedComponent(csb);
  }

  WiringModule$4(ComponentGraph componentgraph) {
    componentGraph = componentgraph;
  }
}
