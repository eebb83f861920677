package com.google.android.apps.gsa.speech.microdetection;

import com.google.android.apps.gsa.search.core.google.gaia.AccountListener;

/**
 * The hotword part's account listener; SearchServiceProvider registers it with the
 * AccountProvider beside the other account listeners.
 */
public interface HotwordAccountListener extends AccountListener {
}
