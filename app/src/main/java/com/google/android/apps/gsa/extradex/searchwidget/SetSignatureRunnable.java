/*
 * Background task storing the given topdeck signature under "topdeck_signature", the key that
 * ClearSignatureRunnable removes and that the dismiss handling compares against.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class SetSignatureRunnable extends NamedRunnable {
  final SearchWidgetImpl outer;
  final String signature;

  SetSignatureRunnable(SearchWidgetImpl widgetImpl, String name, int priority, int flags, String signature)
  {
    super(name, priority, flags);
    this.outer = widgetImpl;
    this.signature = signature;
  }

  @Override
  public void run() {
    this.outer.prefs.edit().putString("topdeck_signature", signature).apply();
  }
}
