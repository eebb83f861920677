package com.google.android.apps.gsa.shared.query;

/**
 * The handler that SearchServiceComponent.queryTaskHandler hands out for a request; no line of the app reads a member of it, so it declares none.
 */
public class QueryTaskHandler {
}
