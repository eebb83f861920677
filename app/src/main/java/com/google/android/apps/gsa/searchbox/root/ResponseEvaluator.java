package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;

/**
 * Decides how long the searchbox root waits for more responses after this one: 0 the normal
 * timeout, 1 and 2 longer ones. Evaluators are asked in the order of their priority.
 */
public interface ResponseEvaluator {
    int getPriority();

    int getTimeoutMode(RootResponse response);
}
