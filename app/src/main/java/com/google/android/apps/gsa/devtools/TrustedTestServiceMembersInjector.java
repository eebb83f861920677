/*
 * Builds a members injector from 29 providers and, on each injectMembers call, writes their
 * results into one TrustedTestService. Ten fields get an instance that is read from its provider
 * at once. Two FutureSource fields are also read at once. The remaining seventeen fields get a
 * DoubleCheck.lazy wrapper that defers the read. The injector keeps no reference to the service
 * after the call, so calling it again on the same service reads the providers again and replaces
 * every field.
 */
package com.google.android.apps.gsa.devtools;

import dagger.Lazy;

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
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Fills TrustedTestService's fields from 29 providers of one type, so constructor order alone ties
 * each provider to its field. A swap still compiles; it surfaces only as a ClassCastException here
 * or as a wrong value later.
 */
public final class TrustedTestServiceMembersInjector implements MembersInjector {
   /**
    * Read with get() on every injection and cast to ExtraDexRegistry. A provider that yields
    * another type throws ClassCastException at that cast, and the fields after it in injectMembers
    * stay unwritten.
    */
   private final Provider extraDexRegistryProvider;
   private final Provider configProviderProvider;
   private final Provider configFlagsProvider;
   private final Provider taskRunnerProvider;
   /**
    * Must yield a Clock. Its result fills service.lockProvider.
    */
   private final Provider lockProviderProvider;
   /**
    * Must yield a RootComponents2, which the cast in injectMembers enforces.
    */
   private final Provider sidekickServiceProvider;
   private final Provider sidekickManagerProvider;
   private final Provider gcmServiceProvider;
   private final Provider dumpableRegistryProvider;
   private final Provider searchUrlHelperProvider;
   /**
    * This is the first of seventeen providers that injectMembers never reads. Each is handed to
    * DoubleCheck.lazy, and the wrapper stored in the service reads it later.
    */
   private final Provider provider3Provider;
   private final Provider provider6Provider;
   private final Provider pluginProviderProvider;
   /**
    * Read at injection and cast to FutureSource. It is not wrapped.
    */
   private final Provider executorProviderProvider;
   /**
    * Feeds service.provider2, read now as a FutureSource.
    */
   private final Provider futureSourceProvider;
   private final Provider provider7Provider;
   private final Provider provider8Provider;
   /**
    * In both constructor and field order, this comes between provider8Provider and
    * provider9Provider. The numbers in the names do not give the argument order.
    */
   private final Provider provider16Provider;
   private final Provider provider9Provider;
   private final Provider provider10Provider;
   private final Provider storeProviderProvider;
   private final Provider provider11Provider;
   private final Provider provider5Provider;
   private final Provider provider12Provider;
   private final Provider provider13Provider;
   private final Provider provider14Provider;
   private final Provider provider15Provider;
   /**
    * Feeds service.provider, not a field named provider1.
    */
   private final Provider provider1Provider;
   /**
    * The 29th and last constructor argument.
    */
   private final Provider provider4Provider;

   @Override
   public final void injectMembers(Object instance) {
      // The cast runs before the null check. A null passes the cast and reaches the check below. A
      // non-null object of another class throws ClassCastException here instead.
      TrustedTestService service = (TrustedTestService) instance;
      // A null instance fails here with a message instead of on the first field write.
      if (service == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Plain fields get their value now, once per injection. Fields of type Lazy get their
         // provider passed through DoubleCheck.lazy and are read later, as pluginProvider is in onBind.
         service.extraDexRegistry = (ExtraDexRegistry) this.extraDexRegistryProvider.get();
         service.gsaConfig = (ConfigProvider) this.configProviderProvider.get();
         service.configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
         service.taskRunner = (TaskRunner) this.taskRunnerProvider.get();
         // A Clock is stored into a field named lockProvider. The cast, not the field name, gives
         // the value's type.
         service.lockProvider = (com.google.android.libraries.clock.Clock) this.lockProviderProvider.get();
         service.sidekickService = (RootComponents2) this.sidekickServiceProvider.get();
         service.sidekickManager = (SidekickManager) this.sidekickManagerProvider.get();
         service.gcmService = (GcmService) this.gcmServiceProvider.get();
         service.dumpableRegistry = (DumpableRegistry) this.dumpableRegistryProvider.get();
         service.searchUrlHelper = (SearchUrlHelper) this.searchUrlHelperProvider.get();
         // DoubleCheck.lazy does not call get() on the provider. The wrapper reads the provider on
         // its own first get() and returns that same result on every later get(). A second
         // injectMembers call installs a new wrapper, so the next read goes to the provider again.
         service.provider3 = DoubleCheck.lazy(this.provider3Provider);
         service.provider6 = DoubleCheck.lazy(this.provider6Provider);
         service.pluginProvider = DoubleCheck.lazy(this.pluginProviderProvider);
         // executorProvider and provider2 hold FutureSource values read at injection, not
         // providers, whatever their names suggest.
         service.executorProvider = (FutureSource) this.executorProviderProvider.get();
         service.provider2 = (FutureSource) this.futureSourceProvider.get();
         service.provider7 = DoubleCheck.lazy(this.provider7Provider);
         service.provider8 = DoubleCheck.lazy(this.provider8Provider);
         // provider16 is written between provider8 and provider9, following the constructor order
         // rather than the numbering.
         service.provider16 = DoubleCheck.lazy(this.provider16Provider);
         service.provider9 = DoubleCheck.lazy(this.provider9Provider);
         service.provider10 = DoubleCheck.lazy(this.provider10Provider);
         service.storeProvider = DoubleCheck.lazy(this.storeProviderProvider);
         service.provider11 = DoubleCheck.lazy(this.provider11Provider);
         service.provider5 = DoubleCheck.lazy(this.provider5Provider);
         service.provider12 = DoubleCheck.lazy(this.provider12Provider);
         service.provider13 = DoubleCheck.lazy(this.provider13Provider);
         service.provider14 = DoubleCheck.lazy(this.provider14Provider);
         service.provider15 = DoubleCheck.lazy(this.provider15Provider);
         service.provider = DoubleCheck.lazy(this.provider1Provider);
         service.provider4 = DoubleCheck.lazy(this.provider4Provider);
      }
   }

   /**
    * Order example: the 14th argument fills executorProvider, the 15th fills provider2, and the
    * 28th fills service.provider.
    */
   public TrustedTestServiceMembersInjector(Provider extraDexRegistryProvider, Provider configProviderProvider, Provider configFlagsProvider, Provider taskRunnerProvider, Provider lockProviderProvider, Provider sidekickServiceProvider, Provider sidekickManagerProvider, Provider gcmServiceProvider, Provider dumpableRegistryProvider, Provider searchUrlHelperProvider, Provider provider3Provider, Provider provider6Provider, Provider pluginProviderProvider, Provider executorProviderProvider, Provider futureSourceProvider, Provider provider7Provider, Provider provider8Provider, Provider provider16Provider, Provider provider9Provider, Provider provider10Provider, Provider storeProviderProvider, Provider provider11Provider, Provider provider5Provider, Provider provider12Provider, Provider provider13Provider, Provider provider14Provider, Provider provider15Provider, Provider provider1Provider, Provider provider4Provider) {
      // Each argument is stored unchanged and not checked for null. A null provider therefore
      // fails only later, either in injectMembers or when a lazy field built from it is used.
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
