// Stand-in for Play services' client library (com.google.android.gms.location.ActivityRecognition).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Exposes the API key and one shared ActivityRecognitionApi.
 */
public final class ActivityRecognition {
    public static final Api API = new Api("ActivityRecognition.API", null, new Api.ClientKey());
    public static final ActivityRecognitionApi ActivityRecognitionApi = new ActivityRecognitionApi();

    private ActivityRecognition() {
    }
}
