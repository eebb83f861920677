/*
 * Creates the microdetection service worker. createWorker reads shared objects from the search
 * service component and its core component, makes a few helpers of its own, and passes all of them
 * to the MicroDetectionWorker constructor. Many arguments are lambdas or method references, so the
 * component is asked for those objects only when the worker calls them. HotwordSettings and
 * RecognitionStarter are wrapped in DoubleCheck.lazy, so each is built on first get and then
 * reused.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.assist.AssistantRegistry;
import com.google.android.apps.gsa.search.core.device.ExpirableCardBase;
import com.google.android.apps.gsa.search.core.device.HotwordRequestFactory;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.recognizer.RecognitionStarter;
import com.google.android.apps.gsa.speech.speechdetection.settings.HotwordSettings;

import dagger.internal.DoubleCheck;

/**
 * Builds MicroDetectionWorker from the service component. Argument order must match the
 * MicroDetectionWorker constructor. The recognizer (futureSource) and audio controller
 * (sharedFutureSource) futures are read only when detection first asks for them.
 */
public class EntryPoint implements WorkerFactory {
    /**
     * Each call builds a new worker with its own ExpirableCardBase, AssistantRegistry and
     * HotwordRequestFactory. The component's objects are passed through as they are.
     */
    @Override
    public ServiceWorker createWorker(final SearchServiceComponent component) {
        final Context context = component.context();
        final CoreComponent core = component.coreComponent();
        // This one instance reaches the worker both through the provider lambda and inside
        // RecognitionStarter, so both paths share the same object.
        final DetectionListener speakerModels = core.getMicrodetectionState();
        // Because this is a lambda, component.futureSource() is called on every getFuture call,
        // not when the worker is built. The audio future on the next line works the same way.
        FutureSource recognizerFuture = () -> component.futureSource().getFuture();
        FutureSource audioFuture = () -> component.sharedFutureSource().getFuture();
        // The system audio service is cast to AudioManager here. The trailing method references
        // are also deferred, so audioRouter, soundManager and the others are fetched from the
        // component only when the worker asks for them.
        return new MicroDetectionWorker(component.searchState(), component.hotwordController(),
                component.serviceState(), component.audioState(), context, recognizerFuture,
                component.taskExecutor(), component.gsaConfigFlags(), component.hotwordFlagReader(),
                new ExpirableCardBase(), new AssistantRegistry(context),
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE), core.getSpeechUtils(),
                core.getSearchSettings(), component.audioSessionConfig(), component.accountConfig(),
                new HotwordRequestFactory(), component.legacySearchController(), component.accountProvider(),
                component.lazyHotwordHelper(), () -> speakerModels,
                core.getCancellationPolicy(), component.searchSettings(), component.sharedPreferences(),
                DoubleCheck.lazy(() -> new HotwordSettings(component.sharedPreferences())),
                DoubleCheck.lazy(() -> new RecognitionStarter(component.taskExecutor(), core.getCancellationPolicy(),
                        component.extraDexRegistry(), speakerModels, component.gsaConfigFlags())),
                audioFuture, component::audioRouter, component::soundManager, component::intentDispatcher,
                component::backgroundTaskScheduler, core::getMicroDetector);
    }
}
