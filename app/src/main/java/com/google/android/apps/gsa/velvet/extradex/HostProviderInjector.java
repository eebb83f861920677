/*
 * Injection hook that ExtraDexHostProvider calls on its first lookup to receive its registry.
 */
package com.google.android.apps.gsa.velvet.extradex;

public interface HostProviderInjector {
   void inject(ExtraDexHostProvider provider);
}
