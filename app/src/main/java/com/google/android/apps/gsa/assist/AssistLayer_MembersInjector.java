/*
 * Fills an AssistLayer's selectionLayerFactory from a provider on each injection call. A null
 * instance raises NullPointerException, and a provider value that is not a SelectionLayerFactory
 * fails with ClassCastException at the cast.
 */
package com.google.android.apps.gsa.assist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssistLayer_MembersInjector implements MembersInjector {
  private final Provider layerFactoryProvider;

  @Override
  public final void injectMembers(Object instance) {
    AssistLayer assistLayer = (AssistLayer) instance;
    if (assistLayer == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      assistLayer.selectionLayerFactory =
          (SelectionLayerFactory) this.layerFactoryProvider.get();
    }
  }

  public AssistLayer_MembersInjector(Provider layerFactoryProvider) {
    this.layerFactoryProvider = layerFactoryProvider;
  }
}
