/*
 * The contract each topdeck renderer meets. render draws the topdeck into the given RemoteViews
 * for a widget of widthDp by heightDp and returns whether it drew. The shown renderers return
 * false before changing any view.
 */
package com.google.android.apps.gsa.extradex.searchwidget.topdeck;

import android.widget.RemoteViews;

import com.google.android.apps.gsa.sidekick.main.topdeck.Topdeck;

public interface TopdeckRenderer {
    boolean render(Topdeck topdeck, RemoteViews remoteViews, int appWidgetId, int layoutId, int widthDp, int heightDp);
}
