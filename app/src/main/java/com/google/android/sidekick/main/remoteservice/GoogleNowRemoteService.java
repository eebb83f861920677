/*
 * A bound Android service. onCreate fills its public fields through the root injector's
 * injectGoogleNowRemoteService, then builds one RemoteServiceStub with a CallerChecker on the
 * application context, and every onBind returns that stub. Most fields are providers, so each
 * dependency is made only when something calls get() on it. The executors and the reminder
 * scheduler are package-private and are not set in this class.
 */
package com.google.android.sidekick.main.remoteservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.apps.gsa.search.core.services.CallerChecker;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.sidekick.main.actions.ReminderScheduler;
import com.google.android.apps.gsa.sidekick.main.entry.TaskGraph;
import com.google.android.apps.gsa.velvet.VelvetInjectorComponent;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * The Now service that the Now client (NowRemoteClient) binds to, and that RemoteServiceStub
 * serves. The root injector hands it what the stub reads; the executors and the reminder scheduler
 * are made on their first use.
 */
public class GoogleNowRemoteService extends Service {
    /**
     * These are public and non-final so the injector can assign them after construction; they stay
     * null until onCreate has run.
     */
    public Provider accountProvider;
    public Provider alternateImageLoader;
    /** The clock. */
    public Provider audioEventBus;
    public Provider calendarEntryHelper;
    public Provider configFlags;
    public TaskGraph entryProvider;
    public Provider executedUserActionStore;
    public Provider extraDexRegistry;
    public Provider featureChecker;
    public Provider fixProvider;
    public Provider httpEngine;
    public Provider idlePredictor;
    public Provider imageLoader;
    public ImageViewerLoader imageViewerLoader;
    public Provider languageChecker;
    public Provider locationStateHelper;
    public Provider notificationDispatcher;
    public Provider notificationEntryStore;
    public Provider nowOptInSettings;
    public Provider permissionChecker;
    public Provider preferences;
    public Provider remindersAvailability;
    public Provider remoteServiceDelegate;
    public Provider searchSettings;
    public Provider sidekickModule;
    public Provider sidekickRequestHelper;
    public Provider staticMapProvider;
    public Provider taskExecutor;
    public Provider taskRunner;
    public Provider trainingQuestionManager;
    public Provider triggerHandler;

    Executor fetcherExecutor;
    Executor imageExecutor;
    ReminderScheduler reminderScheduler;

    private RemoteServiceStub binder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before the stub is built, so the stub is created against a service
        // whose fields are already filled.
        ComponentLocator.get(this, VelvetInjectorComponent.class).injectGoogleNowRemoteService(this);
        this.binder = new RemoteServiceStub(this, new CallerChecker(getApplicationContext()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder is returned whatever the intent, so all bound clients share one stub.
        return this.binder;
    }

    /** Loads the image viewer plug-in through the supplier of its future. */
    public static class ImageViewerLoader {
        private final Supplier futureSupplier;

        public ImageViewerLoader(Supplier futureSupplier) {
            this.futureSupplier = futureSupplier;
        }

        /**
         * Returns whatever the supplier gives on each call; a value that is not a ListenableFuture
         * fails here with ClassCastException.
         */
        public ListenableFuture loadAsync() {
            return (ListenableFuture) this.futureSupplier.get();
        }
    }
}
