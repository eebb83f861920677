/*
 * Injection hook that ExtraDexService calls in onCreate to receive its registry.
 */
package com.google.android.apps.gsa.velvet.extradex;

public interface ServiceInjector {
   void inject(ExtraDexService service);
}
