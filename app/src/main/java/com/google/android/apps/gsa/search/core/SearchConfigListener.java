package com.google.android.apps.gsa.search.core;

import com.google.android.apps.gsa.search.core.google.EligibilityListener;

/**
 * The search part's listener for server config results; FlagsListProvider lists it beside the
 * other config listeners.
 */
public interface SearchConfigListener extends EligibilityListener {
}
