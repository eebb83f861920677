package com.google.android.apps.gsa.searchbox.ui;

import android.os.Bundle;

import com.google.android.apps.gsa.shared.searchbox.Suggestion;

/** The searchbox UI's way to the root side (the search service that makes the suggestions). */
public interface RootAdapter {
  /** Asks the root to drop the suggestion from the user's history. */
  void removeSuggestionFromHistory(Suggestion suggestion);

  /** Sends a message of the given type to the root. */
  void sendToService(int messageType, Bundle messageData);

  /** Tells the root of a UI event; it travels as a message of the event's type. */
  default void dispatchEvent(int eventType, Bundle eventData) {
    sendToService(eventType, eventData);
  }
}
