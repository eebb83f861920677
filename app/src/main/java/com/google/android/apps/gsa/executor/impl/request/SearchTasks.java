package com.google.android.apps.gsa.executor.impl.request;

/** The search tasks of the request executor, as the core component hands them out. */
public class SearchTasks {
}
