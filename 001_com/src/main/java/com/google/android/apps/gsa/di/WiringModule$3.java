package com.google.android.apps.gsa.di;

import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;

final class WiringModule$3 implements ApiProxyFactory {
  final ComponentGraph componentGraph;

  @Override
  public final Object create(ApiProxyHandler csb) {
    return componentGraph.createSharedComponent(csb);
  }

  WiringModule$3(ComponentGraph componentgraph) {
    componentGraph = componentgraph;
  }
}
