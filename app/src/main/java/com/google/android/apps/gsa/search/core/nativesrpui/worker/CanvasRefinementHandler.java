package com.google.android.apps.gsa.search.core.nativesrpui.worker;

/**
 * The handler that CanvasWorkerApi hands out; no line of the app reads a member of it, so it
 * declares none.
 */
public class CanvasRefinementHandler {
}
