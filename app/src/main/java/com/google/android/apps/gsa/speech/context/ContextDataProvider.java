package com.google.android.apps.gsa.speech.context;

import com.google.common.base.Supplier;

import java.util.List;

/**
 * The phrases and places that bias recognition toward what the user is likely to say: generic
 * tokens, contact names, the phrases of the action or hands-free state on screen, timed biasing
 * phrases and the user's labeled places.
 */
public interface ContextDataProvider {
  /** Supplies the generic tokens, a List of String. */
  Supplier getGenericTokens();

  /** Supplies the phrases that tell contacts apart, a List of String. */
  Supplier getContactDisambigPhrases();

  /** Supplies the phrases of the action state on screen, a List of String. */
  Supplier getActionStatePhrases();

  /** Supplies the phrases of the hands-free state, a List of String. */
  Supplier getHandsfreePhrases();

  /** The timed biasing phrases, a List of String. */
  Supplier getTimedBiasingPhrases();

  /** The contact contexts, each a ContactContext. */
  List getContactContexts();

  /** The user's labeled places, a List of LocationLabel. */
  Supplier getLocationLabels();
}
