package com.google.android.apps.gsa.extradex.recognizer.session2;

public final class ProviderFactory implements a.a.d_2 {
   private final ProviderHolder holder;
   private final d.a.a_2 sourceProvider;
   private final d.a.a_2 otherProvider;

   /**
    * Every call asks the holder's factoryHolder with both providers. As the accompanying message
    * states, the result must not be null.
    */
   @Override
   public final Object get() {
      ProviderHolder holder = this.holder;
      d.a.a_2 sourceProvider = this.sourceProvider;
      d.a.a_2 otherProvider = this.otherProvider;
      return (a.b.b.c_2) a.a.k_2.b(holder.factoryHolder.c(sourceProvider, otherProvider), "Cannot return null from a non-@Nullable @Provides method");
   }

   public ProviderFactory(ProviderHolder holder, d.a.a_2 sourceProvider, d.a.a_2 otherProvider) {
      this.holder = holder;
      this.sourceProvider = sourceProvider;
      this.otherProvider = otherProvider;
   }
}
