/*
 * Search-process API given to JavaScript objects, with an extra accessor that returns an
 * ActivityIntentStarter.
 */
package com.google.android.apps.gsa.search.core.webview.api;

import com.google.android.apps.gsa.search.api.SearchProcessApi;
import com.google.android.libraries.velour.api.ActivityIntentStarter;

public interface JavascriptObjectApi extends SearchProcessApi {

    ActivityIntentStarter activityIntentStarter();
}
