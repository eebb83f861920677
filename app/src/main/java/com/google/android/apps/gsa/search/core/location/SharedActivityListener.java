/*
 * When flag 888 is on, stores the latest activity recognition result in the shared SearchStats,
 * replacing any earlier result.
 */
package com.google.android.apps.gsa.search.core.location;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.gms.location.ActivityRecognitionResult;
import dagger.Lazy;

public class SharedActivityListener implements ActivityRecognitionListener
{

    private final Lazy configFlagsProvider;
    private final Lazy sharedStateProvider;

    public SharedActivityListener(Lazy sharedStateProvider, Lazy configFlagsProvider)
    {
        this.sharedStateProvider = sharedStateProvider;
        this.configFlagsProvider = configFlagsProvider;
    }

    @Override
    public final void onActivityRecognized(ActivityRecognitionResult activityRecognitionResult)
    {
        // The flag is checked here as well as in the receiver. When it is off, the result is
        // dropped and the shared state is never resolved.
        if (((GsaConfigFlags) this.configFlagsProvider.get()).getBoolean(888))
        {
            SearchStats searchStats = (SearchStats) this.sharedStateProvider.get();
            // The write happens under SearchStats' mLock, so readers that take the same lock see a
            // whole value.
            synchronized (searchStats.mLock)
            {
                searchStats.activityRecognitionResult = activityRecognitionResult;
            }
        }
    }
}
