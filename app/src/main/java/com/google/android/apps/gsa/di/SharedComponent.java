/*
 * Supplies the dependency set shared by Velour-side code, combining providers built from one
 * ApiProxyHandler with context, the base task runner, the shortcut installer and the host package
 * name from a parent AppComponent. The constructor creates every provider in dependency order, and
 * each accessor calls get() on one provider and casts the Object it returns. Providers wrapped in
 * DoubleCheck hand out a single instance per component. The jar handle, session, intent factory,
 * task runner and file storage providers get no caching from this class. Unlike the canvas and
 * card components, it exposes no binder or fetcher.
 */
package com.google.android.apps.gsa.di;

import android.content.Context;

import com.google.android.apps.gsa.shared.components.SharedDependencies;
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
import com.google.android.libraries.velour.api.DynamicIntentFactory;
import com.google.android.libraries.velour.api.IntentStarter;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.VelourContext;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

final class SharedComponent implements SharedDependencies {
  /**
   * The only per-instance input; every Velour-specific provider below is derived from it.
   */
  private final ApiProxyHandler velourComponent;

  /**
   * Raw Provider type, so accessors must cast the Object from get(); a value of the wrong type
   * fails there with ClassCastException.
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

  /**
   * The shortcut installer and host package name are read from the parent's providers at call
   * time.
   */
  final AppComponent parentComponent;

  SharedComponent(AppComponent app_component, ApiProxyHandler id) {
    parentComponent = app_component;
    // A null handler throws NullPointerException here, before any provider is built.
    this.velourComponent = Preconditions.checkNotNull(id);
    this.jarHandleProvider = JarHandleModule.provideJarHandle(this.velourComponent);
    this.velourSessionProvider = VelourSessionModule.provideVelourSession(this.velourComponent);
    // Depends on velourSessionProvider from the line above; the fields start null, so this order
    // must hold.
    this.dynamicIntentFactoryProvider =
        DynamicIntentFactoryModule.provideDynamicIntentFactory(app_component.context, velourSessionProvider);
    // DoubleCheck memoizes: the runtime is created on the first get() and reused by later calls
    // and by the executor below.
    this.velourRuntimeProvider = DoubleCheck.provider(VelourRuntimeModule.INSTANCE);
    this.applicationProvider = DoubleCheck.provider(ApplicationModule.provideApplication(app_component.context));
    this.preferencesProvider = DoubleCheck.provider(PreferencesModule.providePreferences(app_component.context));
    this.intentStarterProvider = DoubleCheck.provider(IntentStarterModule.provideIntentStarter(app_component.context,
            applicationProvider, preferencesProvider));
    // The executor combines the parent's task runner provider with this runtime and is memoized,
    // so every task runner produced next is backed by the same executor.
    this.taskExecutorProvider = DoubleCheck.provider(DestroyableTaskRunnerFactory.create(
            app_component.taskRunnerProvider, velourRuntimeProvider));
    // Left unwrapped, so each taskRunner() call goes back to TaskRunnerFactory2.
    this.taskRunnerProvider = TaskRunnerFactory2.create(taskExecutorProvider);
    this.fileStorageDirProvider = DoubleCheck.provider(FileStorageDirModule.provideFileStorageDir(this.velourComponent));
    // File storage is not memoized, but its directory provider is, so each call reaches the
    // factory with the same directory.
    this.fileStorageProvider = FileStorageModule.provideFileStorage(app_component.context, fileStorageDirProvider);
    this.loggerSourceProvider = DoubleCheck.provider(LoggerSourceModule.provideLoggerSource(this.velourComponent));
    this.loggerProvider = DoubleCheck.provider(LoggerModule.provideLogger(loggerSourceProvider));
    // Memoized, so velourApplicationContext() returns one context per component.
    this.velourContextProvider =
        DoubleCheck.provider(VelourContextModule.provideVelourContext(this.velourComponent, app_component.context));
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
  public final com.google.android.libraries.velour.VelourRuntime velourRuntime() {
    return (com.google.android.libraries.velour.VelourRuntime) velourRuntimeProvider.get();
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
    // Taken from the parent's provider rather than a field of this component.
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
  public final Context velourApplicationContext() {
    // The value is cast to VelourContext and returned as a Context; any other type throws
    // ClassCastException here.
    return (VelourContext) velourContextProvider.get();
  }
}
