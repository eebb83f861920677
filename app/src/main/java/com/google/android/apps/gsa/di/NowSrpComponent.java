/*
 * Builds, for each instance, the providers a card-factory component hands out, taking Velour-side
 * inputs from an ApiProxyHandler, the card fetcher from a separate CardFetcherModule, and context,
 * the base task runner, the shortcut installer and the host package name from a parent
 * AppComponent. All providers are created in the constructor in dependency order. Each accessor
 * only calls get() on one of them and casts the raw result. Providers wrapped in DoubleCheck give
 * one lazily made instance per component, and the others get no caching from this class.
 */
package com.google.android.apps.gsa.di;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactoryComponent;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFetcherModule;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFetcherProvider;
import com.google.android.apps.gsa.shared.api.Logger;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.api.io.FileStorage;
import com.google.android.apps.gsa.shared.api.io.FileStorageModule;
import com.google.android.apps.gsa.shared.api.LoggerModule;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.executors.DestroyableTaskRunnerFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskRunnerFactory2;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.apps.gsa.shared.velour.modules.FileStorageDirModule;
import com.google.android.apps.gsa.shared.velour.modules.JarHandleModule;
import com.google.android.apps.gsa.shared.velour.modules.LoggerSourceModule;
import com.google.android.apps.gsa.shared.velour.modules.VelourContextModule;
import com.google.android.apps.gsa.shared.velour.modules.VelourRuntimeModule;
import com.google.android.apps.gsa.shared.velour.modules.VelourSessionModule;
import com.google.android.apps.gsa.shared.components.DynamicIntentFactoryModule;
import com.google.android.apps.gsa.shared.util.intent.ApplicationModule;
import com.google.android.apps.gsa.shared.util.intent.IntentStarterModule;
import com.google.android.apps.gsa.shared.util.intent.PreferencesModule;
import com.google.android.apps.gsa.sidekick.shared.client.NowEmbeddableCardsFetcher;
import com.google.android.libraries.velour.api.DynamicIntentFactory;
import com.google.android.libraries.velour.api.IntentStarter;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.VelourContext;
import com.google.android.libraries.velour.VelourRuntime;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

final class NowSrpComponent implements CardFactoryComponent {
  /**
   * Feeds the jar handle, session, file-storage directory, logger source and Velour context
   * providers; it plays no part in the card fetcher.
   */
  private final ApiProxyHandler velourComponent;
  /**
   * Used only to build nowCardsFetcher, which keeps the card source apart from the Velour-side
   * inputs.
   */
  private final CardFetcherModule nowSrpDependencies;
  /**
   * Raw Provider type: get() returns Object, so each accessor casts, and a mismatched value fails
   * there with ClassCastException.
   */
  private Provider jarHandleProvider;
  private Provider velourSessionProvider;
  private Provider dynamicIntentFactoryProvider;
  private Provider velourRuntimeProvider;
  private Provider applicationProvider;
  private Provider preferencesProvider;
  private Provider intentStarterProvider;
  private Provider taskExecutorProvider;
  private Provider taskRunnerProvider;
  private Provider fileStorageDirProvider;
  private Provider fileStorageProvider;
  private Provider loggerSourceProvider;
  private Provider loggerProvider;
  private Provider velourContextProvider;
  private Provider nowCardsFetcher;
  /**
   * Read at call time by the shortcut-installer and host-package accessors, so those values are
   * the parent's own.
   */
  final AppComponent parentComponent;
  
  NowSrpComponent(AppComponent app_component, ApiProxyHandler id, CardFetcherModule cardfetchermodule) {
      this.parentComponent = app_component;
          // Both inputs are null-checked before any provider uses them; a null argument throws
          // NullPointerException and the constructor does not finish.
          this.velourComponent = Preconditions.checkNotNull(id);
          this.nowSrpDependencies = Preconditions.checkNotNull(cardfetchermodule);
          this.jarHandleProvider = JarHandleModule.provideJarHandle(this.velourComponent);
          this.velourSessionProvider = VelourSessionModule.provideVelourSession(this.velourComponent);
          // Needs velourSessionProvider assigned on the line above; since fields start null,
          // moving this earlier would pass null to the factory.
          this.dynamicIntentFactoryProvider = DynamicIntentFactoryModule.provideDynamicIntentFactory(app_component.context, this.velourSessionProvider);
          this.velourRuntimeProvider = DoubleCheck.provider(VelourRuntimeModule.INSTANCE);
          this.applicationProvider = DoubleCheck.provider(ApplicationModule.provideApplication(app_component.context));
          this.preferencesProvider = DoubleCheck.provider(PreferencesModule.providePreferences(app_component.context));
          // Application and preferences are memoized, so the memoized intent starter is built once
          // from single instances of each.
          this.intentStarterProvider = DoubleCheck.provider(IntentStarterModule.provideIntentStarter(app_component.context, this.applicationProvider, this.preferencesProvider));
          // One executor per component, combining the parent's task runner provider with this
          // component's runtime; the task runner provider on the next line is left unwrapped.
          this.taskExecutorProvider = DoubleCheck.provider(DestroyableTaskRunnerFactory.create(app_component.taskRunnerProvider, this.velourRuntimeProvider));
          this.taskRunnerProvider = TaskRunnerFactory2.create(this.taskExecutorProvider);
          this.fileStorageDirProvider = DoubleCheck.provider(FileStorageDirModule.provideFileStorageDir(this.velourComponent));
          // Not memoized, so each fileStorage() call reaches the factory, while its directory
          // comes from the memoized provider above.
          this.fileStorageProvider = FileStorageModule.provideFileStorage(app_component.context, this.fileStorageDirProvider);
          this.loggerSourceProvider = DoubleCheck.provider(LoggerSourceModule.provideLoggerSource(this.velourComponent));
          // Both the logger and its source are memoized, so every logger() call on this component
          // returns the same logger.
          this.loggerProvider = DoubleCheck.provider(LoggerModule.provideLogger(this.loggerSourceProvider));
          this.velourContextProvider = DoubleCheck.provider(VelourContextModule.provideVelourContext(this.velourComponent, app_component.context));
          // Constructed directly from the card-fetcher module and not wrapped, so each
          // nowEmbeddableCardsFetcher() call asks CardFetcherProvider again.
          this.nowCardsFetcher = new CardFetcherProvider(this.nowSrpDependencies);
  }

  @Override
  public final JarHandle jarHandle() {
      return (JarHandle) jarHandleProvider.get();
  }

  @Override
  public final DynamicIntentFactory dynamicIntentFactory() {
      return (DynamicIntentFactory) dynamicIntentFactoryProvider.get();
  }

  @Override
  public final VelourRuntime velourRuntime() {
      return (VelourRuntime) velourRuntimeProvider.get();
  }

  @Override
  public final IntentStarter applicationIntentStarter() {
      return (IntentStarter) intentStarterProvider.get();
  }

  @Override
  public final TaskRunner taskRunner() {
      return (TaskRunner) taskRunnerProvider.get();
  }

  @Override
  public final ShortcutInstaller shortcutInstaller() {
      // Delegates to the parent's provider; nothing is held in this component.
      return (ShortcutInstaller) parentComponent.shortcutInstaller.get();
  }

  @Override
  public final FileStorage fileStorage() {
      return (FileStorage) fileStorageProvider.get();
  }

  @Override
  public final Logger logger() {
      return (Logger) loggerProvider.get();
  }

  @Override
  public final String hostPackageName() {
      return (String) parentComponent.primaryStringProvider.get();
  }

  @Override
  public final NowEmbeddableCardsFetcher nowEmbeddableCardsFetcher() {
      return (NowEmbeddableCardsFetcher) nowCardsFetcher.get();
  }

  @Override
  public final Context velourApplicationContext() {
      // Cast to VelourContext first, so a provider value of another type throws ClassCastException
      // before it is returned as a Context.
      return (VelourContext) velourContextProvider.get();
  }
}
