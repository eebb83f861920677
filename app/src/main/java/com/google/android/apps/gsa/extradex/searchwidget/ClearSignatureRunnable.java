/*
 * Background task that deletes the stored topdeck signature from the widget's shared preferences,
 * so later "topdeck_signature" presence checks find none.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class ClearSignatureRunnable extends NamedRunnable {
  final SearchWidgetImpl outer;

  ClearSignatureRunnable(SearchWidgetImpl widgetImpl, String name, int priority, int flags)
  {
    super(name, priority, flags);
    this.outer = widgetImpl;
  }

  @Override
  public void run() { this.outer.prefs.edit().remove("topdeck_signature").apply(); }
}
