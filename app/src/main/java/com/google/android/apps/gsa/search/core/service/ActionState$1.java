/*
 * Supplies a future for an action processor built from the ActionsModule feature loaded through
 * the extra-dex registry. getFuture transforms the feature future with ActionState$1$1, which
 * casts the loaded component to ActionFactory and calls createActionV2Processor with the
 * dependencies held here. These fields are read by that function and, through its chain of outer
 * links, by the audio URI callable, so every processor built from one supplier shares them. The
 * Lazy fields are resolved only when the transform runs, not at construction.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.ContentResolver;
import android.content.Context;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.SearchDependencies;
import com.google.android.apps.gsa.search.core.SearchEnvironment;
import com.google.android.apps.gsa.search.core.SearchFeatures;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.async.FutureSupplier;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.SystemUtil;
import com.google.android.apps.gsa.shared.util.cache.DataCache;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtils;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.dispatch.Dispatcher;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.Clock;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;

final class ActionState$1 implements FutureSupplier {
    final ExtraDexRegistry extraDexRegistry;
    final Context context;
    final OptInStrings optInStrings;
    final SearchDependencies searchDependencies;
    /**
     * Used by the processor and also by the audio URI supplier, which runs its callable as a
     * non-UI task.
     */
    final TaskRunner taskRunner;
    /**
     * Read by the audio URI callable, and each of its calls takes one result from this listener.
     */
    final AudioResultListener resultListener;
    /**
     * Lazy, and get() is called twice per transform: once for the app repository and once for the
     * app launcher.
     */
    final Lazy appRegistryProvider;
    /**
     * Passed to the processor directly and also wrapped in a new ContentResolverReader on each
     * transform.
     */
    final ContentResolver contentResolver;
    final SystemUtil util;
    final GsaConfigFlags configFlags;
    final Lazy optionalProvider;
    final AccountProvider accountProvider;
    final DataCache dataCache;
    final int mode;
    final SearchEnvironment searchEnvironment;
    final SearchFeatures searchFeatures;
    /**
     * Lazy, resolved once per transform and passed to the processor as a FlagReader.
     */
    final Lazy flagReaderProvider;
    final AudioSessionConfig audioSessionConfig;
    /**
     * Passed into each new HandsFreeController and also as its own processor argument.
     */
    final Clock audioEventBus;
    final WorkDataConnection workDataConnection;
    final Dispatcher dispatcher;

    ActionState$1(ExtraDexRegistry extraDexRegistry, Context context, OptInStrings optInStrings, SearchDependencies searchDependencies, TaskRunner taskRunner, AudioResultListener resultListener, Lazy appRegistryProvider, ContentResolver contentResolver, SystemUtil util, GsaConfigFlags configFlags, Lazy optionalProvider, AccountProvider accountProvider, DataCache dataCache, int mode, SearchEnvironment searchEnvironment, SearchFeatures searchFeatures, Lazy flagReaderProvider, AudioSessionConfig audioSessionConfig, Clock audioEventBus, WorkDataConnection workDataConnection, Dispatcher dispatcher) {
        this.extraDexRegistry = extraDexRegistry;
        this.context = context;
        this.optInStrings = optInStrings;
        this.searchDependencies = searchDependencies;
        this.taskRunner = taskRunner;
        this.resultListener = resultListener;
        this.appRegistryProvider = appRegistryProvider;
        this.contentResolver = contentResolver;
        this.util = util;
        this.configFlags = configFlags;
        this.optionalProvider = optionalProvider;
        this.accountProvider = accountProvider;
        this.dataCache = dataCache;
        this.mode = mode;
        this.searchEnvironment = searchEnvironment;
        this.searchFeatures = searchFeatures;
        this.flagReaderProvider = flagReaderProvider;
        this.audioSessionConfig = audioSessionConfig;
        this.audioEventBus = audioEventBus;
        this.workDataConnection = workDataConnection;
        this.dispatcher = dispatcher;
    }

    @Override
    public final ListenableFuture getFuture() {
        // Each call creates a new transform function, and the processor is built only once the
        // feature future has a value.
        return FutureUtils.transform(this.extraDexRegistry.getFeatureFuture(ActionFactory.ActionsModule), new ActionState$1$1
                (this));
    }
}
