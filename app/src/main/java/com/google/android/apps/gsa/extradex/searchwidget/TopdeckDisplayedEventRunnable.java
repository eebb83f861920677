/*
 * Background task reporting event 501 to a WidgetContext from the widget's provider, queued only
 * after a topdeck was rendered onto at least one widget.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class TopdeckDisplayedEventRunnable extends NamedRunnable {
  final SearchWidgetImpl outer;

  TopdeckDisplayedEventRunnable(SearchWidgetImpl widgetImpl, String name, int priority, int flags)
  {
    super(name, priority, flags);
    this.outer = widgetImpl;
  }

  @Override
  public void run() {
    ((WidgetContext)this.outer.widgetContextProvider.get()).handleTopdeckEvent(501);
  }
}
