package com.google.android.apps.gsa.assist;

import a.b_2;

import d.a.a_2;

public final class AssistLayer_MembersInjector implements b_2 {
  private final a_2 layerFactoryProvider;

  @Override
  public final void an(Object instance) {
    // Casting null succeeds, so a null reaches the check below; any other type throws
    // ClassCastException here.
    AssistLayer assistLayer = (AssistLayer) instance;
    if (assistLayer == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Reads the provider anew on every injection.
      assistLayer.selectionLayerFactory =
          (SelectionLayerFactory) this.layerFactoryProvider.get();
    }
  }

  public AssistLayer_MembersInjector(a_2 layerFactoryProvider) {
    this.layerFactoryProvider = layerFactoryProvider;
  }
}
