/*
 * Notifies every registered CardChangeListener of a feedback change type.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.database.Observable;

import com.google.android.apps.gsa.sidekick.shared.host.api.CardChangeListener;

import java.util.Iterator;

class CardChangeObservable extends Observable<CardChangeListener> {

  /**
   * Listeners are called in registration order, each with the same changeType.
   */
  public final void dispatchChange(int changeType) {
    Iterator iterator = this.mObservers.iterator();
    while (iterator.hasNext()) {
      ((CardChangeListener) iterator.next()).onFeedbackChanged(changeType);
    }
  }
}
