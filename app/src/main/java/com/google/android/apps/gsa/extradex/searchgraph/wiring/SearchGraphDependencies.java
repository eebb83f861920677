/*
 * Adds no methods, so searchCore, gaiaHelper and searchUrlHelper come from CoreDependencies.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.extradex.searchgraph.core.CoreDependencies;

public interface SearchGraphDependencies extends CoreDependencies {}
