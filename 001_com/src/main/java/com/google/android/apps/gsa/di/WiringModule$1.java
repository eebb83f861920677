package com.google.android.apps.gsa.di;

import com.google.android.apps.gsa.search.shared.nativesrpui.CanvasBinderModule;
import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;

final class WiringModule$1 implements ApiProxyFactory {
  final ComponentGraph componentGraph;

  @Override
  public final Object create(ApiProxyHandler csb) {
    CanvasBinderModule nativesrpdependencies = (CanvasBinderModule) csb;
    return componentGraph.createNativeSrpComponent(nativesrpdependencies);
  }

  WiringModule$1(ComponentGraph componentgraph) {
    componentGraph = componentgraph;
  }
}
