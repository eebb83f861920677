/*
 * Five ApiProxyFactory adapters, each holding the ComponentGraph its binding provider passed in
 * and forwarding every create(ApiProxyHandler) call to one graph create method; the result is
 * whatever component the graph builds.
 */
package com.google.android.apps.gsa.di;

import com.google.android.apps.gsa.search.shared.nativesrpui.CanvasBinderModule;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;

/**
 * Holds the ApiProxyFactory of each binding provider, each creating its component through the
 * ComponentGraph.
 */
public class WiringModule {

  static final class NativeSrpComponentFactory implements ApiProxyFactory {
    /**
     * Set once with no null check, so a null graph surfaces as NullPointerException on the first
     * create.
     */
    final ComponentGraph componentGraph;

    @Override
    public final Object create(ApiProxyHandler csb) {
      // A handler that is not a CanvasBinderModule throws ClassCastException here, before the
      // graph is called.
      CanvasBinderModule nativesrpdependencies = (CanvasBinderModule) csb;
      return componentGraph.createNativeSrpComponent(nativesrpdependencies);
    }

    NativeSrpComponentFactory(ComponentGraph componentgraph) {
      componentGraph = componentgraph;
    }
  }

  /**
   * This class, VelourComponentFactory, ShortcutComponentFactory and TaskComponentFactory have
   * identical bodies that call createSharedComponent, so they differ only in which binding
   * provider constructs them.
   */
  static final class ContextComponentFactory implements ApiProxyFactory {
    final ComponentGraph componentGraph;

    @Override
    public final Object create(ApiProxyHandler csb) {
      return componentGraph.createSharedComponent(csb);
    }

    ContextComponentFactory(ComponentGraph componentgraph) {
      componentGraph = componentgraph;
    }
  }

  static final class VelourComponentFactory implements ApiProxyFactory {
    final ComponentGraph componentGraph;

    @Override
    public final Object create(ApiProxyHandler csb) {
      // Same forwarding as ContextComponentFactory: the handler reaches createSharedComponent
      // unchanged, without the cast NativeSrpComponentFactory applies.
      return componentGraph.createSharedComponent(csb);
    }

    VelourComponentFactory(ComponentGraph componentgraph) {
      componentGraph = componentgraph;
    }
  }

  static final class ShortcutComponentFactory implements ApiProxyFactory {
    final ComponentGraph componentGraph;

    @Override
    public final Object create(ApiProxyHandler csb) {
      return componentGraph.createSharedComponent(csb);
    }

    ShortcutComponentFactory(ComponentGraph componentgraph) {
      componentGraph = componentgraph;
    }
  }

  static final class TaskComponentFactory implements ApiProxyFactory {
    final ComponentGraph componentGraph;

    @Override
    public final Object create(ApiProxyHandler csb) {
      return componentGraph.createSharedComponent(csb);
    }

    TaskComponentFactory(ComponentGraph componentgraph) {
      componentGraph = componentgraph;
    }
  }
}
