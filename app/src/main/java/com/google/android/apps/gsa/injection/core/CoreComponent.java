package com.google.android.apps.gsa.injection.core;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * The core scope that the search service's factories build their requests in: it hands each
 * voice search a new recognizer environment, and the web view its graph's executors.
 */
public interface CoreComponent {
    RecognizerEnvironment createBundle();
}
