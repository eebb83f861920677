/*
 * Contract for code loaded from the "nowdev" jar. TrustedTestService gets an implementation
 * through the class key and asks it for the binder it gives to clients. It then uses
 * verifyPackageInfo to decide whether a caller signed differently from this app may have that
 * binder.
 */
package com.google.android.apps.gsa.devtools;

import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.sidekick.main.RootComponents2;
import com.google.android.apps.gsa.sidekick.main.SidekickManager;
import com.google.android.apps.gsa.sidekick.main.gcm.GcmService;
import com.google.android.libraries.velour.dynloader.ClassKey;
import dagger.Lazy;

public interface TrustedTestApi {
   /**
    * Key that TrustedTestService passes to ExtraDexRegistry.getFeatureFuture to get the
    * implementation. It is created once, when the interface is initialized.
    */
   ClassKey dynLoader = DynamicHostUtils.createJarHandle("nowdev", TrustedTestApi.class);

   /**
    * Returns the binder that TrustedTestService.onBind hands out. Most trailing parameters share
    * type Lazy, so onBind must pass them in exactly this order; swapping two still compiles.
    */
   IBinder createTrustedTestbinder(TrustedTestService service, ConfigProvider gsaConfig, GsaConfigFlags configFlags, TaskRunner taskRunner, com.google.android.libraries.clock.Clock lockProvider, RootComponents2 sidekickService, SidekickManager sidekickManager, GcmService gcmService, Dumpable dumpable, SearchUrlHelper searchUrlHelper, Lazy provider3, Lazy provider6, LocalBroadcastManager plugin, FutureSource executorProvider, FutureSource provider2, Lazy provider7, Lazy provider8, Lazy provider16, Lazy provider9, Lazy provider10, Lazy storeProvider, Lazy provider11, Lazy provider5, Lazy provider12, Lazy provider13, Lazy provider14, Lazy provider15, Lazy provider, Lazy provider4);

   /**
    * Called only for callers whose signature differs from this app's. True makes onBind return the
    * cached binder, and false makes it return null.
    */
   boolean verifyPackageInfo(PackageInfo info);
}
