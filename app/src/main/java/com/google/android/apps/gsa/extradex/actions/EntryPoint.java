/*
 * Serves as the actions feature's entry point for the search service, as its action factory,
 * worker factory, component and action context builder. Only two methods return objects:
 * createWorker wraps the given component's action state and legacy search controller in a new
 * ActionsWorker, and createPumpkinModularActionFactory returns a new ModularActionFactory. Every
 * other method throws an UnsupportedOperationException built by missing(), which names the part
 * that was asked for. The class holds no fields, so its methods share no state and can be called
 * in any order.
 */
package com.google.android.apps.gsa.extradex.actions;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.action.proto.context.ActionContext;
import com.google.action.proto.context.ActionTypeInfo;
import com.google.action.proto.context.QueryText;
import com.google.android.apps.gsa.action.processor.ActionV2Processor;
import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.handsfree.HandsFreeSession;
import com.google.android.apps.gsa.handsfree.HandsFreeState;
import com.google.android.apps.gsa.search.core.BackgroundTaskConfig;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.SearchConfig;
import com.google.android.apps.gsa.search.core.SearchFlags;
import com.google.android.apps.gsa.search.core.TypedFeatures;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.dispatch.registry.ActionsRegistry;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.pumpkin.actions.ModularActionFactory;
import com.google.android.apps.gsa.search.core.service.ActionFactory;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.StateFutureSource;
import com.google.android.apps.gsa.search.shared.actions.ActionContextBuilder;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceActionConverter;
import com.google.android.apps.gsa.search.shared.contact.ContactSource;
import com.google.android.apps.gsa.search.shared.media.PlaybackStatus;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.SearchUtils;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.executor.ExecutorProvider;
import com.google.android.apps.gsa.shared.util.threading.ThreadPoolConfig;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.speech.actions.Component;
import com.google.android.apps.gsa.speech.core.SpeechEvents;
import com.google.android.apps.gsa.speech.core.SpeechSettings;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;
import com.google.request.proto.nano.PreferenceChangeListener;

import java.util.List;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.producers.Producer;

/**
 * The "actions" extra-dex feature, as the search service's action state and factory, its module
 * list, the discourse context and the remote search service ask for it. Its worker is the
 * ActionsWorker, and it builds the pumpkin tagger's modular action factory. Its component
 * (ActionsComponent over the search service component) is in the app, but none of the other classes
 * that these calls build is: the action graph and processor, the action converters, the context
 * builder and the remote search actions. Each of those calls fails, naming what is missing.
 */
public class EntryPoint implements ActionFactory, WorkerFactory, Component, ActionContextBuilder {

    /**
     * Returns the exception instead of throwing it, so each caller writes "throw missing(...)" and
     * a non-void method can end in that throw without a return. For example, missing("action
     * graph") gives the message "The actions plug-in's action graph is not in this app".
     */
    private static UnsupportedOperationException missing(String what) {
        return new UnsupportedOperationException("The actions plug-in's " + what + " is not in this app");
    }

    /**
     * Reads actionState() and legacySearchController() from the component passed in at call time;
     * nothing is cached, so each call builds a new worker.
     */
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        return new ActionsWorker(component.actionState(), component.legacySearchController());
    }

    /**
     * Throws before reading any argument, so null or unusual arguments never change the outcome;
     * callers always get the exception, never a graph or null.
     */
    @Override
    public StateFutureSource createActionGraph(Context context, ContactSource contactSource, Lazy searchPlate,
            SpeechSettings speechSettings, ContentResolver contentResolver, SearchUtils searchUtils, boolean hfpgCapable,
            Lazy openGraph, Lazy discourseContext, AccountProvider accountProvider, Lazy connectivityChecker,
            Lazy settingsProvider, Lazy storeProvider, ActionV2Processor actionV2Processor,
            NowRemoteClient publicRemoteClient, SearchServiceComponent service, CoreComponent coreComponent,
            Query query, Producer futureSupplier, PlaybackStatus playbackStatus, ClientConfig clientConfig) {
        throw missing("action graph");
    }

    /**
     * Like createActionGraph, this reads none of its arguments and always throws.
     */
    @Override
    public ActionV2Processor createActionV2Processor(Context context, ContactSource contactSource,
            OptInStrings optInStrings, SearchConfig searchConfig, Provider searchPlate, SpeechSettings speechSettings,
            ContentResolver contentResolver, SearchUtils searchUtils, boolean hfpgCapable, GsaConfigFlags configFlags,
            Lazy fetchedSettings, AccountProvider accountProvider, ExecutorProvider executorProvider,
            HandsFreeState handsFreeState, SpeechEvents speechEvents, int defaultLocale,
            BackgroundTaskConfig backgroundTaskConfig, TypedFeatures typedFeatures, SearchFlags flags,
            HandsFreeSession session, ActionsRegistry actionsRegistry, WorkDataConnection workConnection,
            Clock audioEventBus, TaskRunner taskRunner, ThreadPoolConfig threadPoolConfig) {
        throw missing("action processor");
    }

    /**
     * Ignores all of its arguments and calls the no-argument constructor. Each call returns a
     * distinct instance, so two callers never share one factory.
     */
    @Override
    public ModularActionFactory createPumpkinModularActionFactory(Context context, GsaConfigFlags configFlags,
            ContactSource contactSource, SearchUtils searchUtils, SearchFlags flags, Supplier supplier,
            FileStore fileStore, PackageManager packageManager) {
        return new ModularActionFactory();
    }

    /**
     * Throws on every call, whatever configFlags holds. The message says "action converter", which
     * tells this failure apart from the remote search variant below.
     */
    @Override
    public VoiceActionConverter createVoiceActionToActionV2Converter(GsaConfigFlags configFlags) {
        throw missing("action converter");
    }

    /**
     * Throws on every call, with "remote search action converter" in the message so a stack trace
     * shows which converter was asked for.
     */
    @Override
    public VoiceActionConverter createVoiceActionToActionV2ForRemoteSearchConverter(GsaConfigFlags configFlags) {
        throw missing("remote search action converter");
    }

    /**
     * Throws for every request, whether followOn is true or false, so no list of actions is ever
     * returned.
     */
    @Override
    public List getActions(PreferenceChangeListener request, Query query, Object actionData, boolean followOn) {
        throw missing("remote search actions");
    }

    /**
     * Throws before the payload array or any other argument is read, so callers always get the
     * exception instead of an ActionContext.
     */
    @Override
    public ActionContext buildContext(VoiceAction voiceAction, ActionData actionData, QueryText query,
            ActionTypeInfo typeInfo, byte[] payload) {
        throw missing("action context builder");
    }
}
