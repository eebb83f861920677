/*
 * Builds a CardFactory from the supplied CardFactoryApi.
 */
package com.google.android.apps.gsa.search.shared.nativesrpui;

public interface CardFactoryEntryPoint {
  CardFactory createCardFactory(CardFactoryApi cardFactoryApi);
}
