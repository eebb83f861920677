package com.google.android.apps.gsa.shared.util.intent;

import android.app.Activity;
import com.google.android.apps.gsa.search.core.starter.ActivityIntentStarter;

/**
 * The activity starter under the name SearchNowActivity uses; all its work is in
 * ActivityIntentStarter.
 */
public class ActivityResultDelegate extends ActivityIntentStarter {
    public ActivityResultDelegate(Activity activity, int firstRequestCode) {
        super(activity, firstRequestCode);
    }
}
