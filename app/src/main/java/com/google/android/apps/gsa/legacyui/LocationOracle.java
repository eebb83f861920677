package com.google.android.apps.gsa.legacyui;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.shared.service.ClientConfigModule;

/**
 * The builder of the search screen's graph: the app's core graph, the screen's module and its
 * client configuration. VelvetActivity sets all three, then builds CardOptionsImpl from it.
 */
final class LocationOracle {
    CoreComponent coreComponent;
    VelvetActivityModule activityModule;
    ClientConfigModule clientConfigService;
}
