package com.google.android.apps.gsa.shared.util.permissions;

/**
 * What the search UI hands permission requests to. The code calls none of its members yet, so it
 * has none.
 */
public interface HandlerHelper extends com.google.android.apps.gsa.shared.util.handler.HandlerFactory {}
