package com.google.android.apps.gsa.search.api;

import com.google.android.libraries.velour.api.Destroyable;

/**
 * The API that a plugin hands to the search process. Each kind of plugin API extends it with its
 * own members; the type alone tells the host which plugins run in the search process.
 */
public interface SearchProcessApi {
    /** What the host tears down when the plug-in lets go of this API. */
    Destroyable getBinding();
}
