/*
 * Declares the accessors through which a plug-in running in the main process reaches its own jar,
 * the Velour runtime and the app's services. An implementation supplies every value; the interface
 * holds no state of its own and requires no order of calls.
 */
package com.google.android.apps.gsa.search.velour;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.google.gaia.AccountInfo;
import com.google.android.apps.gsa.search.core.preferences.UserPreferences;
import com.google.android.apps.gsa.shared.api.Logger;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.api.io.FileStorage;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.velour.VelourManager;
import com.google.android.libraries.velour.api.DynamicIntentFactory;
import com.google.android.libraries.velour.api.IntentStarter;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * What the app hands a plug-in that runs in the main process: its jar and runtime, and the app's
 * services, each bound to the plug-in's lifetime where it holds resources.
 */
public interface VelourComponent {
    /**
     * The handle of the jar the plug-in was loaded from, as opposed to the shared manager returned
     * by velourManager().
     */
    JarHandle jarHandle();

    DynamicIntentFactory dynamicIntentFactory();

    VelourManager velourManager();

    IntentStarter applicationIntentStarter();

    TaskRunner taskRunner();

    ShortcutInstaller shortcutInstaller();

    FileStorage fileStorage();

    Logger logger();

    String hostPackageName();

    HttpEngine httpEngine();

    LocationProvider locationProvider();

    SearchDomainProperties searchDomainProperties();

    /**
     * Declared without a type argument, so whatever the future yields reaches callers as Object
     * and has to be cast; searchDomainProperties() gives the value directly instead.
     */
    ListenableFuture searchDomainPropertiesFuture();

    UserPreferences userPreferences();

    AccountInfo accountInfo();

    GsaConfigFlags gsaConfigFlags();

    ErrorReporter errorReporter();

    DumpableRegistry dumpableRegistry();

    /**
     * A Context obtained from the component itself rather than from any Context a caller already
     * holds.
     */
    Context velourApplicationContext();
}
