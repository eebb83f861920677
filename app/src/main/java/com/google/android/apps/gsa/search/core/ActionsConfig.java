package com.google.android.apps.gsa.search.core;

/**
 * The actions configuration that the search service's task registry is built with; no line of the
 * app reads a member of it, so it declares none.
 */
public class ActionsConfig {
}
