/*
 * Background task forwarding a topdeck tap event code, which can be -1 when the intent carried
 * none, to handleTopdeckEvent on a WidgetContext from the widget's provider.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class TopdeckTapEventRunnable extends NamedRunnable {
  final SearchWidgetImpl outer;
  final int widgetEventType;

  TopdeckTapEventRunnable(SearchWidgetImpl widgetImpl, String name, int priority, int flags, int widgetEventType)
  {
    super(name, priority, flags);
    this.outer = widgetImpl;
    this.widgetEventType = widgetEventType;
  }

  @Override
  public void run() { ((WidgetContext)this.outer.widgetContextProvider.get()).handleTopdeckEvent(widgetEventType); }

}
