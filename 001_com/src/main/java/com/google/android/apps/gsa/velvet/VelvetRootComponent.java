package com.google.android.apps.gsa.velvet;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.nownotificationlistener.NotificationDataHolder;

import javax.inject.Provider;

/**
 * The app's root component (the VelvetComponent that the subcomponents' comments name): the
 * parent of the velvet subcomponents, which read its bindings as package fields. VelvetApplication
 * builds it over the app graph (AppComponent) on start. A binding comes in here as its type and
 * its source in the app graph do; VelvetInjectorComponent joins once CoreComponent compiles.
 */
final class VelvetRootComponent {
  /** The application context, under the two names the subcomponents read it by. */
  final Provider appContext;
  final Provider context;
  /** The app's one clock, under the names the subcomponents read it by. */
  final Provider clockProvider;
  final Provider clientInfo;
  final Provider dumpableRegistryProvider;
  final Provider shortcutInstallerProvider;
  /** The package name of the app that hosts the plugins. */
  final Provider stringProvider;
  final Provider hostPackageNameProvider;
  /** The shared task runner, which the plugin task runners wrap. */
  final Provider executorProvider;
  final Provider taskRunnerExecutor;
  final Provider nonUiRunnerProvider;
  final Provider gsaConfigFlagsProvider;
  /** The app's AccountProvider, under the two names the subcomponents read it by. */
  final Provider gaiaProvider;
  final Provider accountStoreProvider;

  VelvetRootComponent(AppComponent appComponent, Provider gsaConfigFlagsProvider,
      Provider accountProvider) {
    this.appContext = appComponent::getApplicationContext;
    this.context = this.appContext;
    this.clockProvider = appComponent::getClock;
    this.clientInfo = this.clockProvider;
    this.dumpableRegistryProvider = appComponent::dumpableRegistry;
    this.shortcutInstallerProvider = appComponent::getShortcutInstaller;
    this.stringProvider = appComponent::getPackageName;
    this.hostPackageNameProvider = this.stringProvider;
    this.executorProvider = appComponent::taskRunner;
    this.taskRunnerExecutor = this.executorProvider;
    this.nonUiRunnerProvider = appComponent::getNonUiTaskRunner;
    this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
    this.gaiaProvider = accountProvider;
    this.accountStoreProvider = accountProvider;
  }

  /** The holder that the now-notification listener is handed, one per call. */
  public NotificationDataHolder getNowNotificationListener() {
    return new NowNotificationModule(this);
  }
}
