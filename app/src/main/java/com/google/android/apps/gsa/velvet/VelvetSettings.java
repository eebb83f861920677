/*
 * Holds three package-private references, a CoreComponent, a SearchServiceModule and a
 * VelvetModule2, with no behavior.
 */
package com.google.android.apps.gsa.velvet;

import com.google.android.apps.gsa.injection.CoreComponent;

public final class VelvetSettings {
    CoreComponent settingsStore;
    com.google.android.apps.gsa.search.core.service.SearchServiceModule searchService;
    VelvetModule2 configHolder;

    VelvetSettings() {}
}
