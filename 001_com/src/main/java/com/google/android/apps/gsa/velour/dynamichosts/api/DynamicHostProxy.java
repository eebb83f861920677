package com.google.android.apps.gsa.velour.dynamichosts.api;

/**
 * The proxy that SearchServiceComponent.dynamicHostProxy hands out for a request; no line of the app reads a member of it, so it declares none.
 */
public class DynamicHostProxy {
}
