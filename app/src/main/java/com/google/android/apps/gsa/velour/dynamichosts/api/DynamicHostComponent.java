package com.google.android.apps.gsa.velour.dynamichosts.api;

import com.google.android.apps.gsa.search.component.Component;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * The component of one dynamic host: what every plug-in component offers, and the query that the
 * host runs for.
 */
public interface DynamicHostComponent extends Component, DynamicHostProxy {
    Query getCurrentQuery();
}
