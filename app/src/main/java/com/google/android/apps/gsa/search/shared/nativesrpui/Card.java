package com.google.android.apps.gsa.search.shared.nativesrpui;

import android.view.View;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The card that a CardFactory creates from card data: its root view, and the listeners that hear
 * of the events the card reports.
 */
public abstract class Card implements EmbeddableCard {
  private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

  /** The root view of the card's components. */
  public abstract View getComponentRootView();

  @Override
  public void addListener(Listener listener) {
    listeners.addIfAbsent(listener);
  }

  @Override
  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  /** Reports an event of the card, with its data, to each listener. */
  protected void notifyListeners(String eventName, Map<String, String> data) {
    for (Listener listener : listeners) {
      listener.notify(eventName, data);
    }
  }
}
