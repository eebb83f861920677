package com.google.android.apps.gsa.speech.config;

import com.google.android.apps.gsa.search.core.google.EligibilityListener;

/**
 * The speech part's listener for server config results; FlagsListProvider lists it beside the
 * other config listeners.
 */
public interface SpeechConfigListener extends EligibilityListener {
}
