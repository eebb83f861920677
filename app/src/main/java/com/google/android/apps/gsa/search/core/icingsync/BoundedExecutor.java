package com.google.android.apps.gsa.search.core.icingsync;

/**
 * Implemented by the application: UpdateIcingCorporaService.onCreate casts its application
 * context to this to have its fields filled.
 */
public interface BoundedExecutor {
    void inject(UpdateIcingCorporaService updateIcingCorporaService);
}
