package com.google.android.apps.gsa.search.core.services;

/**
 * The search core's services as the background tasks' factory resolves them when it builds the
 * tasks; no task reads a member of them yet, so the class declares none.
 */
public class SearchServices {
}
