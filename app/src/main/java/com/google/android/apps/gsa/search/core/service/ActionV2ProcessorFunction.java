/*
 * First stage of the action-graph chain: turns the loaded ActionFactory into a V2 action
 * processor. It resolves the owner's shared dependencies and passes them to
 * createActionV2Processor, together with the handler provider and the boolean switch given at
 * construction. Its result becomes the input of ActionGraphFunction.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.handsfree.HandsfreeConfigHelper;
import com.google.android.apps.gsa.search.core.AudioRoutingHelper;
import com.google.android.apps.gsa.search.core.AvComponent;
import com.google.android.apps.gsa.search.core.ComponentRegistry;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.apps.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.shared.contact.ContactHelper;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.scheduling.TaskScheduler;
import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.shared.util.executor.ExecutorProvider;
import com.google.android.apps.gsa.speech.settings.SpeechContentSettings;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.common.base.Function;

import com.google.android.apps.gsa.shared.util.UtilityHelper;
import javax.inject.Provider;

class ActionV2ProcessorFunction implements Function {
  final SearchServiceFactory owner;
  /**
   * createActionGraphFuture passes a LastAudioUriProvider here, handed on unresolved, so the audio
   * URI task starts only when the processor calls get().
   */
  final Provider handlerProvider;
  /**
   * Taken from config flag 186 when the chain is built, so later flag changes do not reach an
   * existing chain.
   */
  final boolean useV2;

  ActionV2ProcessorFunction(
      SearchServiceFactory searchServiceFactory, Provider provider,
      boolean z2) {
    this.owner = searchServiceFactory;
    this.handlerProvider = provider;
    this.useV2 = z2;
  }

  @Override
  public Object apply(Object obj) {
    ActionFactory actionFactory = (ActionFactory) obj;
    // A missing factory yields null, which the next stage of the chain receives as its input
    // instead of a processor.
    if (actionFactory == null) {
      return null;
    }
    // Each Lazy resolved with get() here is created on first use and reused afterwards;
    // sessionProvider is read twice, once for the registry and once for its cache, and
    // flagsProvider is unboxed with intValue(), so a null value there throws NullPointerException.
    return actionFactory.createActionV2Processor(
        owner.context, ContactHelper.fromResources(owner.context.getResources()),
         (OptInStrings) owner.r2Provider.get(),
         (AvComponent) owner.avProvider.get(),
        handlerProvider, ((AppRegistryProvider) owner.sessionProvider.get()).getAppRegistry(),
        owner.context.getContentResolver(), (UtilityHelper) owner.utilProvider.get(),
        useV2, (GsaConfigFlags) owner.configFlagsProvider.get(), owner.clientProvider,
        (AccountProvider) owner.gaiaProvider.get(),
        (ExecutorProvider) owner.clockProvider.get(), owner.actionHelper.getHandsfreeConfig(),
        new SpeechContentSettings(owner.context.getContentResolver()),
        ((Integer) owner.flagsProvider.get()).intValue(),
        (AudioRoutingHelper) owner.baProvider.get(),
        (ComponentRegistry) owner.componentProvider.get(),
        (FlagReader) owner.appStateProvider.get(),
        new HandsfreeConfigHelper(
            (AudioSessionConfig) owner.speechProvider.get(), owner.loader),
        ((AppRegistryProvider) owner.sessionProvider.get()).getAppRegistryCache(),
        (WorkDataConnection) owner.multiUserProvider.get(),
        owner.loader,
        (TaskRunner) owner.taskRunnerProvider.get(),
        (TaskScheduler) owner.taskProvider.get());
  }
}
