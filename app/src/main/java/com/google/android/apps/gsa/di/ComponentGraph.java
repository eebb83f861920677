/*
 * Declares the root dependency graph: three create methods that turn a velour ApiProxyHandler into
 * a child component, and accessors for platform services, preferences, loggers, task runners,
 * executors and velour factories. The binding providers in this package pull it from a
 * javax.inject.Provider and wrap it in a WiringModule factory. That factory calls a create method
 * for every handler it receives. ComponentLocator reaches the graph by casting an application
 * Context to Provider.
 */
package com.google.android.apps.gsa.di;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.collect.ImmutableSet;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.nativesrpui.CanvasBinderModule;
import com.google.android.apps.gsa.search.shared.nativesrpui.CanvasComponent;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactoryComponent;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFetcherModule;
import com.google.android.apps.gsa.search.shared.overlay.OverlayManager;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.components.SharedDependencies;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.ui.NotificationHelper;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.PreferenceStore;
import com.google.android.apps.gsa.shared.util.TimerSource;
import com.google.android.apps.gsa.shared.util.StringHelper;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.graphics.BitmapCache;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.flags.FeatureFlags;
import com.google.android.apps.gsa.shared.util.storage.StorageHelper;
import com.google.android.apps.gsa.shared.velour.LazyVelourManagerProvider;
import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.apps.gsa.sidekick.shared.client.NowEmbeddableCardsFetcher;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.proto.JarManifest;
import dagger.Lazy;

/**
 * Root graph reached through ComponentLocator. The three create methods build the child components
 * returned by the WiringModule factories; the remaining methods expose application-wide bindings.
 */
public interface ComponentGraph {
  /**
   * Called by WiringModule.NativeSrpComponentFactory with a handler that has already been cast to
   * CanvasBinderModule.
   */
  CanvasComponent createNativeSrpComponent(CanvasBinderModule nativesrpdependencies);

  /**
   * Mirrors the NowSrpComponent constructor: csb backs the velour bindings, and cardfetchermodule
   * backs only the card fetcher.
   */
  CardFactoryComponent createNowSrpComponent(ApiProxyHandler csb, CardFetcherModule cardfetchermodule);

  /**
   * Called by the other factories in WiringModule with the handler passed to their create method.
   */
  SharedDependencies createSharedComponent(
      ApiProxyHandler csb);
  
  Context getApplicationContext();

  AlarmManager getAlarmManager();

  AccessibilityManager getAccessibilityManager();

  LocationManager getLocationManager();

  NotificationManager getNotificationManager();

  SensorManager getSensorManager();

  ConnectivityManager getConnectivityManager();

  WifiManager getWifiManager();

  /**
   * Unlike its neighbours, this is the support-library LocalBroadcastManager, whose broadcasts
   * stay inside this app's process.
   */
  LocalBroadcastManager getCompatProvider();

  AccountManager getAccountManager();
  
  ContentResolver getContentResolver();

  DownloadManager getDownloadManager();

  TelephonyManager getTelephonyManager();

  PowerManager getPowerManager();

  PackageManager getPackageManager();

  Resources getResources();

  /**
   * Fully qualified because GcmNetworkManager is not imported; it is the Google Play services
   * scheduler for network tasks.
   */
  com.google.android.gms.gcm.GcmNetworkManager getGcmScheduler();

  /**
   * Raw ImmutableSet with no element type: callers cast each element themselves, and a wrong cast
   * fails only when that element is read.
   */
  ImmutableSet getImmutableMultimap();

  StorageHelper getStorageHelper();

  DumpableRegistry dumpableRegistry();

  String getPackageName();

  /**
   * getPackageName, getLocale and getVersionName all return plain String, so swapping one call for
   * another still compiles.
   */
  String getLocale();

  OverlayManager getOverlayManager();

  StringHelper getStringHelper();

  Clock getClock();

  EventLogger2 getEventLogger();

  JarManifest getVelourConfig();

  LazyVelourManagerProvider getVelourInfo();

  UserPreferences2 getBundleHelper();

  NotificationHelper getNotificationHelper();

  WorkDataConnection getMultiUserManager();

  BitmapCache getBitmapCache();

  AccessibilityState getCoreUtils();

  PreferenceStore getPreferences();

  /**
   * Five accessors share the ApiProxyFactory type, so a caller tells them apart only by which
   * method it calls.
   */
  ApiProxyFactory getVelourFactoryA();

  ApiProxyFactory getVelourFactoryB();

  ApiProxyFactory getVelourFactoryC();

  ApiProxyFactory getVelourBindingFactory();

  ApiProxyFactory getSharedVelourFactory();

  /**
   * Raw dagger Lazy: the value is built on the first get() and that same instance comes back on
   * later calls, but the caller must cast it.
   */
  Lazy getAsyncTaskRunner();

  TaskRunnerUi getUiTaskRunner();

  TaskRunnerNonUi getNonUiTaskRunner();

  TaskRunner taskRunner();

  /**
   * Callers of getConcurrentLock receive a TaskExecutor, a type separate from the three runner
   * types above.
   */
  TaskExecutor getConcurrentLock();

  ListeningScheduledExecutorService getListeningExecutor();

  /**
   * NowSrpComponent does not read this accessor; its own nowEmbeddableCardsFetcher() comes from
   * the CardFetcherModule it was built with.
   */
  NowEmbeddableCardsFetcher nowEmbeddableCardsFetcher();

  FeatureFlags getFeatureFlags();

  TimerSource getTimerSource();

  ShortcutInstaller getShortcutInstaller();

  /**
   * Callers of getTimeSource receive an ExtraDexRegistry.
   */
  ExtraDexRegistry getTimeSource();

  /**
   * Shares the Clock type with getClock; nothing here says whether both return the same instance.
   */
  Clock getLogSink();

  /**
   * Boxed Integer: unboxing it into an int throws NullPointerException if an implementation
   * returns null.
   */
  Integer getRetryCount();

  /**
   * Callers of getSidekickProvider receive a NowRemoteClient.
   */
  NowRemoteClient getSidekickProvider();

  String getVersionName();

  boolean isLowRamDevice();

}
