package com.google.android.apps.gsa.shared.query.policy;

/**
 * The type of a SearchServiceComponent accessor; no line of the app reads a member of it, so it declares none.
 */
public class RequestPolicy {
}
