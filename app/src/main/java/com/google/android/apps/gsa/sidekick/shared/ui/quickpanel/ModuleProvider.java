/*
 * Supplies module presenters for cards: isEnabled reports whether the provider is available, and
 * createModule builds a presenter from a context, a UI event listener and a UI id.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;

/**
 * Class used to provide modules to cards
 */
public interface ModuleProvider {

  boolean isEnabled();

  ModulePresenter createModule(Context context, CardActionListener uiEventListener,
      int uiId);
}
