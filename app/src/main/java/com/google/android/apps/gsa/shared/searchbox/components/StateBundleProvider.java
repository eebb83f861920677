package com.google.android.apps.gsa.shared.searchbox.components;

import android.os.Bundle;

/**
 * Hands out the state bundle kept under a key, creating it on first use, so that searchbox parts
 * can keep their state with the search state.
 */
public interface StateBundleProvider {
    Bundle getOrCreateBundle(String key);
}
