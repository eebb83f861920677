package com.google.android.apps.gsa.search.core.location;

/**
 * Returns a new SharedActivityListener on each get(). Both providers are first passed through
 * a.a.c_2.d.
 */
public final class SharedActivityListenerProvider implements a.a.d_2
{
    private final d.a.a_2 sharedStateProvider;
    private final d.a.a_2 configFlagsProvider;

    @Override
    public final Object get()
    {
        return new SharedActivityListener(
                a.a.c_2.d(sharedStateProvider),
                a.a.c_2.d(configFlagsProvider));
    }

    public SharedActivityListenerProvider(d.a.a_2 sharedStateProvider,
            d.a.a_2 configFlagsProvider)
    {
        this.sharedStateProvider = sharedStateProvider;
        this.configFlagsProvider = configFlagsProvider;
    }
}
