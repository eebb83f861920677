/*
 * Carries one SearchService for injection and declares a nested registry that bundles the services
 * its tasks run with. SearchServiceFactory2 reads the searchService field directly on each get(),
 * so nothing is built lazily here. SearchTaskRegistry only stores its twenty-one constructor
 * arguments.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.ContentResolver;
import android.content.Context;
import com.google.android.apps.gsa.search.core.ActionsConfig;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.QueryHelper;
import com.google.android.apps.gsa.search.core.SearchSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.GaiaAccountHelper;
import com.google.android.apps.gsa.search.shared.multiuser.MultiUserHelper;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.NetworkMonitor;
import com.google.android.apps.gsa.shared.util.DeviceInfo;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.tasks.TaskRegistry;
import com.google.android.libraries.clock.Clock;
import dagger.Lazy;

/**
 * Holds the SearchService given at construction for SearchServiceFactory2 to return.
 */
public class SearchServiceModule {
    /**
     * Package-private so SearchServiceFactory2, in the same package, can read it without an
     * accessor; final, so every get() of that factory yields this same object.
     */
    final SearchService searchService;

    /**
     * There is no null check, so a null is stored and only throws later, when
     * SearchServiceFactory2.get() passes it to checkNotNull.
     */
    public SearchServiceModule(SearchService searchService) {
        this.searchService = searchService;
    }

    /**
     * The search service's task registry (TaskFactory builds it): the services that the registered
     * tasks run with. No line of the app reads a member of the registry, so it keeps them as given.
     */
    static final class SearchTaskRegistry extends TaskRegistry {
        final ExtraDexRegistry extraDexRegistry;
        final Context context;
        final OptInStrings optInStrings;
        final ActionsConfig actionsConfig;
        final TaskRunner taskRunner;
        final AudioControl audioControl;
        /**
         * These are dagger.Lazy holders, so gaia, voice and clock stay unresolved until get() is
         * called on them.
         */
        final Lazy gaia;
        final ContentResolver contentResolver;
        final DeviceInfo deviceInfo;
        final GsaConfigFlags flags;
        final Lazy voice;
        final GaiaAccountHelper accountHelper;
        final AudioRouter audioRouter;
        /**
         * The only primitive field, so it alone can never hold null.
         */
        final int value;
        final QueryHelper queryHelper;
        final SearchSettings searchSettings;
        final Lazy clock;
        final AudioSessionConfig audioSessionConfig;
        /**
         * Typed as Clock, while the field named clock holds a Lazy.
         */
        final Clock audioEventBus;
        final MultiUserHelper multiUserHelper;
        final NetworkMonitor networkMonitor;

        /**
         * Parameters are positional and several share a type, such as the three Lazy ones, so
         * passing a same-typed pair in swapped order still compiles and puts each value in the
         * other's field.
         */
        SearchTaskRegistry(ExtraDexRegistry extraDexRegistry, Context context, OptInStrings optInStrings,
                ActionsConfig actionsConfig, TaskRunner taskRunner, AudioControl audioControl, Lazy gaia,
                ContentResolver contentResolver, DeviceInfo deviceInfo, GsaConfigFlags flags, Lazy voice,
                GaiaAccountHelper accountHelper, AudioRouter audioRouter, int value, QueryHelper queryHelper,
                SearchSettings searchSettings, Lazy clock, AudioSessionConfig audioSessionConfig, Clock audioEventBus,
                MultiUserHelper multiUserHelper, NetworkMonitor networkMonitor) {
            // Plain assignments with no checks, so any reference argument may be null.
            this.extraDexRegistry = extraDexRegistry;
            this.context = context;
            this.optInStrings = optInStrings;
            this.actionsConfig = actionsConfig;
            this.taskRunner = taskRunner;
            this.audioControl = audioControl;
            this.gaia = gaia;
            this.contentResolver = contentResolver;
            this.deviceInfo = deviceInfo;
            this.flags = flags;
            this.voice = voice;
            this.accountHelper = accountHelper;
            this.audioRouter = audioRouter;
            this.value = value;
            this.queryHelper = queryHelper;
            this.searchSettings = searchSettings;
            this.clock = clock;
            this.audioSessionConfig = audioSessionConfig;
            this.audioEventBus = audioEventBus;
            this.multiUserHelper = multiUserHelper;
            this.networkMonitor = networkMonitor;
        }
    }
}
