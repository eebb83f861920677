/*
 * Declares a public class with no fields or methods of its own.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

public class SearchTasks {}
