/*
 * Injector that TrustedTestService obtains through ComponentLocator to fill its fields in
 * onCreate.
 */
package com.google.android.apps.gsa.devtools;

public interface TrustedTestServiceInjector {
   void inject(TrustedTestService service);
}
