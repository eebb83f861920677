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

  /** Thrown when card data cannot be read as a card. */
  public static class InvalidCardDataException extends RuntimeException {
    public InvalidCardDataException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}
