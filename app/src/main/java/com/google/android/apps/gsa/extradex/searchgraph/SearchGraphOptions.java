/*
 * Declares no members; SearchGraphWorker stores an instance without reading anything from it.
 */
package com.google.android.apps.gsa.extradex.searchgraph;

public class SearchGraphOptions {
}
