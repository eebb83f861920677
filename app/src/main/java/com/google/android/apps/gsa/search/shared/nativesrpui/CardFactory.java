package com.google.android.apps.gsa.search.shared.nativesrpui;

/**
 * An implementation of {@link EmbeddableCards#getCardView(byte[])} that creates the
 * actual {@link Card}.
 */
public abstract class CardFactory implements EmbeddableCards {

  /**
   * Consumers should call {@link #createCard(byte[])} instead.
   */
  @Override
  @Deprecated
  public EmbeddableCard getCardView(byte[] cardData) {
    // Deprecated callers are routed to createCard, so subclasses implement only createCard and
    // both entry points give the same result.
    return createCard(cardData);
  }

  /**
   * Create a Card for the given card data.
   */
  public abstract Card createCard(byte[] cardData);
}
