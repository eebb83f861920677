/*
 * Relays each EditListener callback to the owning SimpleSearchText's searchListener, unchanged.
 * The listener is read from the owner at each call rather than captured at construction, so it can
 * be assigned or replaced later. While it is null, events are dropped. SimpleSearchText hands this
 * forwarder to its EditTracker, so classified IME edits reach the search listener through here.
 */
package com.google.android.apps.gsa.searchplate;

import com.google.android.apps.gsa.searchplate.impl.EditListener;

class EditListenerForwarder implements EditListener {
  /**
   * View whose current searchListener receives every forwarded event.
   */
  final SimpleSearchText owner;

  EditListenerForwarder(SimpleSearchText simpleSearchText) {
    this.owner = simpleSearchText;
  }

  public final void onTextUpdated(CharSequence text, boolean commmit, CharSequence key) {
    if (this.owner.searchListener != null) {
      this.owner.searchListener.onTextUpdated(text, commmit, key);
    }
  }

  public final void onTextCorrected(CharSequence text, CharSequence key) {
    if (this.owner.searchListener != null) {
      this.owner.searchListener.onTextCorrected(text, key);
    }
  }

  public final void onTextRecapitalized(CharSequence text) {
    if (this.owner.searchListener != null) {
      this.owner.searchListener.onTextRecapitalized(text);
    }
  }

  public final void onTextCommitted(CharSequence text, CharSequence key) {
    if (this.owner.searchListener != null) {
      this.owner.searchListener.onTextCommitted(text, key);
    }
  }

  public final void onLoadingChanged(boolean loading) {
    if (this.owner.searchListener != null) {
      this.owner.searchListener.onLoadingChanged(loading);
    }
  }
}
