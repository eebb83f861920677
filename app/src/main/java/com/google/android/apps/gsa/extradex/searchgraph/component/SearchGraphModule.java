package com.google.android.apps.gsa.extradex.searchgraph.component;

/** The search graph component's module: it adds no bindings of its own to the service's. */
public final class SearchGraphModule {
}
