package com.google.android.apps.gsa.search.shared.nativesrpui;

/**
 * Listens to a Canvas (Canvas.addListener). The canvas feature that calls it is loaded as a
 * plugin and is not part of this app, so no callback is named here.
 */
public interface CanvasListener {
}
