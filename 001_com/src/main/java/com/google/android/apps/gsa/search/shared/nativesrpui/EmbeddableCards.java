package com.google.android.apps.gsa.search.shared.nativesrpui;

/**
 * Interface for creating embeddable card views.
 */
public interface EmbeddableCards {

  /**
   * Returns an {@link EmbeddableCard} for rendering the given card data.
   *
   * @deprecated Consumers should call {@link CardFactory#createCard(byte[])} instead.
   */
  @Deprecated
  EmbeddableCard getCardView(byte[] cardData);
}
