package com.google.android.libraries.velour.api;

import com.google.android.apps.gsa.search.shared.overlay.SearchOverlay;

/**
 * What the host of a dynamic activity offers the plugin's activity: the search overlay that it
 * shows over it.
 */
public interface DynamicActivityApi extends SearchOverlay {
}
