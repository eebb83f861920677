/*
 * Wraps an activity launch Intent in a new Bundle under one fixed key, for callers that pass it on
 * as extras.
 */
package com.google.android.apps.gsa.velvet.util;

import android.content.Intent;
import android.os.Bundle;

public class IntentBundles {
    public static Bundle createExternalActivityBundle(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.google.android.googlequicksearchbox.EXTERNAL_ACTIVITY_LAUNCH_INTENT", intent);
        return bundle;
    }
}
