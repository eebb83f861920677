package com.google.android.apps.gsa.devtools;

import a.b_2;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.sidekick.main.RootComponents2;
import com.google.android.apps.gsa.sidekick.main.SidekickManager;
import com.google.android.apps.gsa.sidekick.main.gcm.GcmService;

/**
 * Fills TrustedTestService's fields from 29 providers of one type, so constructor order alone ties
 * each provider to its field. A swap still compiles; it surfaces only as a ClassCastException here
 * or as a wrong value later.
 */
public final class TrustedTestServiceMembersInjector implements b_2 {
   private final d.a.a_2 extraDexRegistryProvider;
   private final d.a.a_2 configProviderProvider;
   private final d.a.a_2 configFlagsProvider;
   private final d.a.a_2 taskRunnerProvider;
   private final d.a.a_2 lockProviderProvider;
   private final d.a.a_2 sidekickServiceProvider;
   private final d.a.a_2 sidekickManagerProvider;
   private final d.a.a_2 gcmServiceProvider;
   private final d.a.a_2 dumpableRegistryProvider;
   private final d.a.a_2 searchUrlHelperProvider;
   private final d.a.a_2 provider3Provider;
   private final d.a.a_2 provider6Provider;
   private final d.a.a_2 pluginProviderProvider;
   private final d.a.a_2 executorProviderProvider;
   /**
    * Feeds service.provider2, read now as a FutureSource.
    */
   private final d.a.a_2 futureSourceProvider;
   private final d.a.a_2 provider7Provider;
   private final d.a.a_2 provider8Provider;
   private final d.a.a_2 provider16Provider;
   private final d.a.a_2 provider9Provider;
   private final d.a.a_2 provider10Provider;
   private final d.a.a_2 storeProviderProvider;
   private final d.a.a_2 provider11Provider;
   private final d.a.a_2 provider5Provider;
   private final d.a.a_2 provider12Provider;
   private final d.a.a_2 provider13Provider;
   private final d.a.a_2 provider14Provider;
   private final d.a.a_2 provider15Provider;
   /**
    * Feeds service.provider, not a field named provider1.
    */
   private final d.a.a_2 provider1Provider;
   private final d.a.a_2 provider4Provider;

   @Override
   public final void an(Object instance) {
      TrustedTestService service = (TrustedTestService) instance;
      // A null instance fails here with a message instead of on the first field write.
      if (service == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Plain fields get their value now, once per injection. Fields of type a.a_2 get their
         // provider passed through a.a.c_2.d and are read later, as pluginProvider is in onBind.
         service.extraDexRegistry = (ExtraDexRegistry) this.extraDexRegistryProvider.get();
         service.gsaConfig = (ConfigProvider) this.configProviderProvider.get();
         service.configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
         service.taskRunner = (TaskRunner) this.taskRunnerProvider.get();
         service.lockProvider = (com.google.android.libraries.a.a_2) this.lockProviderProvider.get();
         service.sidekickService = (RootComponents2) this.sidekickServiceProvider.get();
         service.sidekickManager = (SidekickManager) this.sidekickManagerProvider.get();
         service.gcmService = (GcmService) this.gcmServiceProvider.get();
         service.dumpableRegistry = (DumpableRegistry) this.dumpableRegistryProvider.get();
         service.searchUrlHelper = (SearchUrlHelper) this.searchUrlHelperProvider.get();
         service.provider3 = a.a.c_2.d(this.provider3Provider);
         service.provider6 = a.a.c_2.d(this.provider6Provider);
         service.pluginProvider = a.a.c_2.d(this.pluginProviderProvider);
         // executorProvider and provider2 hold FutureSource values read at injection, not
         // providers, whatever their names suggest.
         service.executorProvider = (FutureSource) this.executorProviderProvider.get();
         service.provider2 = (FutureSource) this.futureSourceProvider.get();
         service.provider7 = a.a.c_2.d(this.provider7Provider);
         service.provider8 = a.a.c_2.d(this.provider8Provider);
         service.provider16 = a.a.c_2.d(this.provider16Provider);
         service.provider9 = a.a.c_2.d(this.provider9Provider);
         service.provider10 = a.a.c_2.d(this.provider10Provider);
         service.storeProvider = a.a.c_2.d(this.storeProviderProvider);
         service.provider11 = a.a.c_2.d(this.provider11Provider);
         service.provider5 = a.a.c_2.d(this.provider5Provider);
         service.provider12 = a.a.c_2.d(this.provider12Provider);
         service.provider13 = a.a.c_2.d(this.provider13Provider);
         service.provider14 = a.a.c_2.d(this.provider14Provider);
         service.provider15 = a.a.c_2.d(this.provider15Provider);
         service.provider = a.a.c_2.d(this.provider1Provider);
         service.provider4 = a.a.c_2.d(this.provider4Provider);
      }
   }

   /**
    * Order example: the 14th argument fills executorProvider, the 15th fills provider2, and the
    * 28th fills service.provider.
    */
   public TrustedTestServiceMembersInjector(d.a.a_2 extraDexRegistryProvider, d.a.a_2 configProviderProvider, d.a.a_2 configFlagsProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 lockProviderProvider, d.a.a_2 sidekickServiceProvider, d.a.a_2 sidekickManagerProvider, d.a.a_2 gcmServiceProvider, d.a.a_2 dumpableRegistryProvider, d.a.a_2 searchUrlHelperProvider, d.a.a_2 provider3Provider, d.a.a_2 provider6Provider, d.a.a_2 pluginProviderProvider, d.a.a_2 executorProviderProvider, d.a.a_2 futureSourceProvider, d.a.a_2 provider7Provider, d.a.a_2 provider8Provider, d.a.a_2 provider16Provider, d.a.a_2 provider9Provider, d.a.a_2 provider10Provider, d.a.a_2 storeProviderProvider, d.a.a_2 provider11Provider, d.a.a_2 provider5Provider, d.a.a_2 provider12Provider, d.a.a_2 provider13Provider, d.a.a_2 provider14Provider, d.a.a_2 provider15Provider, d.a.a_2 provider1Provider, d.a.a_2 provider4Provider) {
      this.extraDexRegistryProvider = extraDexRegistryProvider;
      this.configProviderProvider = configProviderProvider;
      this.configFlagsProvider = configFlagsProvider;
      this.taskRunnerProvider = taskRunnerProvider;
      this.lockProviderProvider = lockProviderProvider;
      this.sidekickServiceProvider = sidekickServiceProvider;
      this.sidekickManagerProvider = sidekickManagerProvider;
      this.gcmServiceProvider = gcmServiceProvider;
      this.dumpableRegistryProvider = dumpableRegistryProvider;
      this.searchUrlHelperProvider = searchUrlHelperProvider;
      this.provider3Provider = provider3Provider;
      this.provider6Provider = provider6Provider;
      this.pluginProviderProvider = pluginProviderProvider;
      this.executorProviderProvider = executorProviderProvider;
      this.futureSourceProvider = futureSourceProvider;
      this.provider7Provider = provider7Provider;
      this.provider8Provider = provider8Provider;
      this.provider16Provider = provider16Provider;
      this.provider9Provider = provider9Provider;
      this.provider10Provider = provider10Provider;
      this.storeProviderProvider = storeProviderProvider;
      this.provider11Provider = provider11Provider;
      this.provider5Provider = provider5Provider;
      this.provider12Provider = provider12Provider;
      this.provider13Provider = provider13Provider;
      this.provider14Provider = provider14Provider;
      this.provider15Provider = provider15Provider;
      this.provider1Provider = provider1Provider;
      this.provider4Provider = provider4Provider;
   }
}
