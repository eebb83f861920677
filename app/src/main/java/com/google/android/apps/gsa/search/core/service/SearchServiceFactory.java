/*
 * Holds a service's context and many lazily resolved dependencies, and builds action-handling
 * objects from the separately loaded actions dex and offline feature. createActionGraphFuture
 * builds an asynchronous chain: the actions dex future feeds ActionV2ProcessorFunction, whose
 * processor feeds ActionGraphFunction, which waits on a second dex future and builds the graph.
 * createModularActionFactory works synchronously and picks the offline builder or the actions
 * factory by flags. The helper classes in this package read the package-private fields directly,
 * so renaming or narrowing them affects those classes.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.apps.gsa.injection.core.CoreComponent;
import com.google.android.apps.gsa.request.model.action.RequestInfo;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.OfflineFeature;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.modular.actions.ModularActionFactory;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.shared.contact.ContactHelper;
import com.google.android.apps.gsa.search.shared.media.PlaybackStatus;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.UtilityHelper;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;
import dagger.Lazy;
import javax.inject.Provider;
import dagger.producers.Producer;

public class SearchServiceFactory {
  /**
   * Each Lazy creates its value on the first get() and returns that same value afterwards, so a
   * dependency is built only when some path needs it.
   */
  final Lazy booleanProvider;
  final Lazy sessionProvider;
  final Lazy configFlagsProvider;
  final Clock loader;
  final Lazy utilProvider;
  final Lazy gaiaProvider;
  private final Lazy settingsProvider;
  final Lazy baProvider;
  private final Lazy packageManagerProvider;
  final Lazy appStateProvider;
  final Lazy avProvider;
  /**
   * Plain Provider, read through getListValue on every call.
   */
  private final Provider listProvider;
  public final CoreComponent bundleHelper;
  final SearchServiceComponent actionHelper;
  final Lazy speechProvider;
  final Context context;
  final Lazy multiUserProvider;
  final Lazy sidekickProvider;
  final Lazy taskProvider;
  final Lazy clientProvider;
  final Lazy flagsProvider;
  public final Lazy dynamicLoaderProvider;
  final Lazy clockProvider;
  final Lazy r2Provider;
  private final Lazy disabledProvider;
  final Lazy taskRunnerProvider;
  private final Lazy ioProvider;
  final Lazy componentProvider;
  final Lazy contactProvider;
  /**
   * Read by LastAudioUriCallable to take the latest audio result.
   */
  final AudioResultListener audioSource;

  /**
   * Only stores its arguments; nothing is resolved here, so building the factory loads no dex and
   * creates no dependency.
   */
  public SearchServiceFactory(Context context, Clock loader, Lazy utilProvider,
      Lazy clientProvider, Lazy settingsProvider, Lazy dynamicLoaderProvider,
      Lazy r2Provider, Lazy configFlagsProvider, Lazy sessionProvider,
      Lazy gaiaProvider, SearchServiceComponent actionHelper, CoreComponent bundleHelper,
      Lazy multiUserProvider, Lazy flagsProvider, Lazy clockProvider,
      Provider listProvider, Lazy ioProvider, Lazy sidekickProvider,
      Lazy appStateProvider, Lazy componentProvider, Lazy taskProvider,
      Lazy avProvider, Lazy baProvider, Lazy contactProvider,
      Lazy speechProvider, Lazy disabledProvider, Lazy taskRunnerProvider,
      AudioResultListener audioSource, Lazy booleanProvider,
      Lazy packageManagerProvider) {
    this.context = context;
    this.loader = loader;
    this.utilProvider = utilProvider;
    this.dynamicLoaderProvider = dynamicLoaderProvider;
    this.r2Provider = r2Provider;
    this.configFlagsProvider = configFlagsProvider;
    this.sessionProvider = sessionProvider;
    this.gaiaProvider = gaiaProvider;
    this.actionHelper = actionHelper;
    this.bundleHelper = bundleHelper;
    this.multiUserProvider = multiUserProvider;
    this.flagsProvider = flagsProvider;
    this.clockProvider = clockProvider;
    this.listProvider = listProvider;
    this.ioProvider = ioProvider;
    this.sidekickProvider = sidekickProvider;
    this.appStateProvider = appStateProvider;
    this.componentProvider = componentProvider;
    this.taskProvider = taskProvider;
    this.avProvider = avProvider;
    this.baProvider = baProvider;
    this.contactProvider = contactProvider;
    this.speechProvider = speechProvider;
    this.disabledProvider = disabledProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.audioSource = audioSource;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
    this.booleanProvider = booleanProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  /**
   * Returns whatever listProvider yields on this call, with no caching here.
   */
  public final List getListValue() {
    return (List) listProvider.get();
  }

  /**
   * Asynchronous dex lookup for any feature key, delegated to the registry resolved from
   * dynamicLoaderProvider.
   */
  public final ListenableFuture getFeatureFuture(ClassKey key) {
    return ((ExtraDexRegistry) dynamicLoaderProvider.get()).getFeatureFuture(key);
  }

  public final ListenableFuture createActionGraphFuture(RequestInfo component, Query query,
      Producer streamingDecoder, PlaybackStatus playbackStatus,
      ServiceState serviceState) {
    // The processor receives this provider unresolved and starts the audio URI task only when it
    // asks for it.
    Provider lastAudioUriSupplier = new LastAudioUriProvider(this);
    // Kept apart from the loadActionsDex call feeding the first stage; ActionGraphFunction blocks
    // on this one.
    ListenableFuture featureFuture = loadActionsDex();
    // Read once here, so the processor built by this chain keeps the flag value from the time of
    // the request.
    boolean actionGraphCanonical = ((GsaConfigFlags) configFlagsProvider.get()).getBoolean(186);
    // The inner transform builds the processor once the dex loads; the outer one builds the graph
    // from that processor; an exception in either stage fails the returned future.
    return Futures.transform(
        Futures.transform(loadActionsDex(),
            new ActionV2ProcessorFunction(this, lastAudioUriSupplier, actionGraphCanonical)),
        new ActionGraphFunction(this, featureFuture, component, query, streamingDecoder,
            playbackStatus, serviceState));
  }

  /**
   * Each call makes its own registry lookup for the actions module.
   */
  private final ListenableFuture loadActionsDex() {
    return ((ExtraDexRegistry) dynamicLoaderProvider.get())
        .getFeatureFuture(ActionFactory.ActionsModule);
  }

  /**
   * Returns null when the chosen dex cannot be loaded or the actions factory is null; str feeds
   * the flag 635 check and is passed to the offline builder.
   */
  public final ModularActionFactory createModularActionFactory(String str) {
    // Must not run on the main thread. The calls below wait for the dex synchronously.
    DatabaseUtil.assertNotMainThread();
    // The offline builder is used only when not disabled and both flags allow it.
    boolean offline = !((Boolean) disabledProvider.get()).booleanValue()
        && ((GsaConfigFlags) configFlagsProvider.get()).getBoolean(515)
        && ((GsaConfigFlags) configFlagsProvider.get()).getStringFlag(635, str);
    // Set on every failure path that reaches the log below; each success path, and the
    // null-factory case, return early, so the log runs only after an exception.
    Exception loadError;
    if (offline) {
      try {
        // A StorageException from this load or from the builder call is kept for the log below.
        OfflineFeature offlineFeature = (OfflineFeature) ((ExtraDexRegistry) dynamicLoaderProvider
            .get()).getFeatureSync(OfflineFeature.KEY);
        return offlineFeature.createOfflineModularActionBuilder(context,
            (AccountProvider) gaiaProvider.get(), (DiscourseContextHelper) settingsProvider.get(),
            str, ((AudioSessionConfig) speechProvider.get()).getCurrentSettings(),
            (GsaConfigFlags) configFlagsProvider.get());
      } catch (StorageException e) {
        loadError = e;
      }
    } else {
      try {
        // Uses the same registry lookup as createActionGraphFuture but waits on it here; an
        // ExecutionException and any StorageException both end up as loadError.
        ActionFactory actionFactory = (ActionFactory) loadActionsDex().get();
        // A null factory returns null without logging.
        if (actionFactory == null) {
          return null;
        }
        return actionFactory.createPumpkinModularActionFactory(context,
            (GsaConfigFlags) configFlagsProvider.get(),
            ContactHelper.fromResources(context.getResources()),
            (UtilityHelper) utilProvider.get(), (FlagReader) appStateProvider.get(),
            new ContactSupplier(this), (FileStore) ioProvider.get(),
            (PackageManager) packageManagerProvider.get());
      } catch (StorageException | InterruptedException | ExecutionException e2) {
        // Restores the interrupt flag cleared by catching InterruptedException, then falls through
        // to logging and a null result.
        if (e2 instanceof InterruptedException) {
          Thread.currentThread().interrupt();
        }
        loadError = e2;
      }
    }
    // The message names which dex failed, offline or actions, from the branch that was taken.
    Logger2.logError("SearchServiceFactory", loadError, "Could not load %s dex",
        offline ? "offline" : "actions");
    return null;
  }
}
