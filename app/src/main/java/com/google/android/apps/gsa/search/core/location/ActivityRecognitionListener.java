/*
 * Callback for one recognized activity result; ActivityRecognitionTask calls it from the non-UI
 * runner.
 */
package com.google.android.apps.gsa.search.core.location;

import com.google.android.gms.location.ActivityRecognitionResult;

public interface ActivityRecognitionListener
{

    void onActivityRecognized(ActivityRecognitionResult activityRecognitionResult);
}
