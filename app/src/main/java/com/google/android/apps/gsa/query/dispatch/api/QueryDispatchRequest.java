package com.google.android.apps.gsa.query.dispatch.api;

/**
 * The request that SearchServiceComponent.queryTaskHandler takes; no line of the app reads a member of it, so it declares none.
 */
public class QueryDispatchRequest {
}
