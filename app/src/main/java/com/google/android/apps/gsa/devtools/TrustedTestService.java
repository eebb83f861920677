/*
 * Bound service that gives out a test binder built by the TrustedTestApi implementation from the
 * "nowdev" jar. onCreate injects the collaborator fields, and onBind passes them to that
 * implementation unchanged. The first bind loads the implementation and binder and caches both; if
 * loading throws, trustedApi stays null and a later bind tries again. Each bind returns the binder
 * only to callers signed like this app, or to callers whose package info the loaded implementation
 * accepts.
 */
package com.google.android.apps.gsa.devtools;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.service.BaseService;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.sidekick.main.RootComponents2;
import com.google.android.apps.gsa.sidekick.main.SidekickManager;
import com.google.android.apps.gsa.sidekick.main.gcm.GcmService;
import dagger.Lazy;

/**
 * No constructor sets these fields. TrustedTestServiceInjector fills them in onCreate, and they
 * must be set before onBind reads them.
 */
public abstract class TrustedTestService extends BaseService {
   TaskRunner taskRunner;
   com.google.android.libraries.clock.Clock lockProvider;
   ExtraDexRegistry extraDexRegistry;
   GsaConfigFlags configFlags;
   Lazy storeProvider;
   DumpableRegistry dumpableRegistry;
   SearchUrlHelper searchUrlHelper;
   Lazy provider;
   FutureSource provider2;
   Lazy provider3;
   Lazy provider4;
   Lazy provider5;
   RootComponents2 sidekickService;
   SidekickManager sidekickManager;
   Lazy provider6;
   Lazy provider7;
   Lazy provider8;
   Lazy provider9;
   Lazy provider10;
   Lazy provider11;
   Lazy provider12;
   Lazy provider13;
   Lazy provider14;
   Lazy provider15;
   ConfigProvider gsaConfig;
   GcmService gcmService;
   FutureSource executorProvider;
   Lazy provider16;
   Lazy pluginProvider;
   /**
    * Both start as null and are cached after the first successful load, so later binds skip
    * loading.
    */
   private IBinder binder = null;
   private TrustedTestApi trustedApi = null;

   @Override
   public void onCreate() {
      super.onCreate();
      // Android calls onCreate before any onBind, so injecting here makes every field ready for
      // onBind.
      ComponentLocator.get(this.getApplicationContext(), TrustedTestServiceInjector.class).inject(this);
   }

   @Override
   public IBinder onBind(Intent intent) {
      if (this.trustedApi == null) {
         // Paired with exit in the finally block, so the exit runs even when loading throws.
         DebugLevels.enter();

         try {
            // Lets the loader's checked exception be caught below.
            if (false) {
               throw (com.google.android.libraries.velour.dynloader.exceptions.StorageException) null;
            }

            // Gets the implementation from the registry's future for the nowdev class key.
            this.trustedApi = (TrustedTestApi) ExtraDexRegistry.awaitFuture(this.extraDexRegistry.getFeatureFuture(TrustedTestApi.dynLoader), true);
            // Only pluginProvider is resolved here, with get() and a cast, because the API takes a
            // LocalBroadcastManager. The other Lazy and FutureSource fields go across unresolved,
            // and dumpableRegistry fills the Dumpable slot.
            this.binder = this.trustedApi.createTrustedTestbinder(this, this.gsaConfig, this.configFlags, this.taskRunner, this.lockProvider, this.sidekickService, this.sidekickManager, this.gcmService, this.dumpableRegistry, this.searchUrlHelper, this.provider3, this.provider6, (LocalBroadcastManager) this.pluginProvider.get(), this.executorProvider, this.provider2, this.provider7, this.provider8, this.provider16, this.provider9, this.provider10, this.storeProvider, this.provider11, this.provider5, this.provider12, this.provider13, this.provider14, this.provider15, this.provider, this.provider4);
         } catch (com.google.android.libraries.velour.dynloader.exceptions.StorageException e) {
            // After this failure trustedApi is still null, so the next onBind tries to load again.
            Logger2.logException("TrustedTestService", e, "Cannot load nowdev dex", new Object[0]);
         } finally {
            DebugLevels.exit();
         }
      }

      // A result of 0 is PackageManager.SIGNATURE_MATCH: the caller's uid and this process are
      // signed alike. Such callers get the cached binder directly, which is null if loading
      // failed.
      if (this.getPackageManager().checkSignatures(Binder.getCallingUid(), android.os.Process.myUid()) == 0) {
         return this.binder;
      } else {
         PackageInfo info = this.getCallingPackageInfo();
         // Without package info or a loaded implementation there is no way to check the caller, so
         // the bind gets null.
         if (info == null || this.trustedApi == null) {
            return null;
         } else {
            return this.trustedApi.verifyPackageInfo(info) ? this.binder : null;
         }
      }
   }

   /**
    * Resolves the calling uid to a package name and returns that package's info. Returns null when
    * the package manager throws NameNotFoundException.
    */
   public final PackageInfo getCallingPackageInfo() {
      String packageName = this.getPackageManager().getNameForUid(Binder.getCallingUid());
      PackageInfo info = null;

      try {
         // Flag 64 is PackageManager.GET_SIGNATURES, so the info carries the signatures that
         // verifyPackageInfo can check.
         info = this.getPackageManager().getPackageInfo(packageName, 64);
      } catch (PackageManager.NameNotFoundException e) {
         // Unknown calling package: no package info.
      }

      return info;
   }
}
