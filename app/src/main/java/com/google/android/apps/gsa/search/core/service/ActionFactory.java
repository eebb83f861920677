/*
 * Declares the factory methods for actions and one constant. createActionGraph builds a
 * StateFutureSource, createActionV2Processor builds an ActionV2Processor,
 * createPumpkinModularActionFactory builds a ModularActionFactory, and the last two build
 * VoiceActionConverter objects from config flags alone. createActionGraph takes an
 * ActionV2Processor among its arguments, so a caller can build the processor with
 * createActionV2Processor first and pass it in. The interface keeps no state except ActionsModule,
 * which is set once, when the interface is initialized, from the string "actions" and this
 * interface's class.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.apps.gsa.action.processor.ActionV2Processor;
import com.google.android.apps.gsa.handsfree.HandsFreeSession;
import com.google.android.apps.gsa.handsfree.HandsFreeState;
import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.search.core.BackgroundTaskConfig;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.SearchConfig;
import com.google.android.apps.gsa.search.core.SearchFlags;
import com.google.android.apps.gsa.search.core.TypedFeatures;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.dispatch.registry.ActionsRegistry;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.pumpkin.actions.ModularActionFactory;
import com.google.android.apps.gsa.search.core.state.StateFutureSource;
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
import com.google.android.apps.gsa.speech.core.SpeechEvents;
import com.google.android.apps.gsa.speech.core.SpeechSettings;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;
import dagger.Lazy;
import javax.inject.Provider;
import dagger.producers.Producer;

/**
 * Many parameters are raw Lazy, Provider, Producer or Supplier types, so the compiler does not
 * check what each one wraps. A mismatch shows up only at run time, when the wrapped value is
 * fetched and used. ActionsModule is an interface field, so it is implicitly public, static and
 * final.
 */
public interface ActionFactory {
    // Dynamic-loading handle for the "actions" module.
    com.google.android.libraries.velour.dynloader.ClassKey ActionsModule = com.google.android.apps.gsa.shared.extradex.DynamicHostUtils.createJarHandle("actions", ActionFactory.class);
    
    /**
     * Arguments are positional, and six share the type Lazy: searchPlate, openGraph,
     * discourseContext, connectivityChecker, settingsProvider and storeProvider. Swapping any two
     * still compiles, so callers must keep this exact order.
     */
    StateFutureSource createActionGraph(Context context, ContactSource contactSource, Lazy searchPlate, SpeechSettings speechSettings, ContentResolver contentResolver, SearchUtils searchUtils, boolean hfpgCapable, Lazy openGraph, Lazy discourseContext, AccountProvider accountProvider, Lazy connectivityChecker, Lazy settingsProvider, Lazy storeProvider, ActionV2Processor actionV2Processor, NowRemoteClient publicRemoteClient, SearchServiceComponent service, CoreComponent coreComponent, Query query, Producer futureSupplier, PlaybackStatus playbackStatus, ClientConfig clientConfig);
    /**
     * Here searchPlate is a Provider, not the Lazy used in createActionGraph. fetchedSettings is
     * the only Lazy, and defaultLocale is an int. Keep the argument order, because neighbouring
     * parameters of the same type can be swapped without a compile error.
     */
    ActionV2Processor createActionV2Processor(Context context, ContactSource contactSource, OptInStrings optInStrings, SearchConfig searchConfig, Provider searchPlate, SpeechSettings speechSettings, ContentResolver contentResolver, SearchUtils searchUtils, boolean hfpgCapable, GsaConfigFlags configFlags, Lazy fetchedSettings, AccountProvider accountProvider, ExecutorProvider executorProvider, HandsFreeState handsFreeState, SpeechEvents speechEvents, int defaultLocale, BackgroundTaskConfig backgroundTaskConfig, TypedFeatures typedFeatures, SearchFlags flags, HandsFreeSession session, ActionsRegistry actionsRegistry, WorkDataConnection workConnection, Clock audioEventBus, TaskRunner taskRunner, ThreadPoolConfig threadPoolConfig);
    /**
     * Supplier is raw here as well. configFlags, contactSource, searchUtils and flags have the
     * same types as arguments of createActionV2Processor, so a caller can pass the same objects to
     * both. FileStore and PackageManager are taken by this method and by no other.
     */
    ModularActionFactory createPumpkinModularActionFactory(Context context, GsaConfigFlags configFlags, ContactSource contactSource, SearchUtils searchUtils, SearchFlags flags, Supplier supplier, FileStore fileStore, PackageManager packageManager);
    /**
     * Its only input is the config flags. It has the same signature as the next method, so which
     * converter you get depends only on which of the two methods you call.
     */
    VoiceActionConverter createVoiceActionToActionV2Converter(GsaConfigFlags configFlags);
    /**
     * This is the remote-search variant. Both results are typed as VoiceActionConverter, so the
     * types do not tell them apart and callers must keep track of which one they hold.
     */
    VoiceActionConverter createVoiceActionToActionV2ForRemoteSearchConverter(GsaConfigFlags configFlags);
}
