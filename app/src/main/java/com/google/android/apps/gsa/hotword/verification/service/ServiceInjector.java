/*
 * Injector that VerificationService gets by casting its application context, to fill its fields in
 * onCreate.
 */
package com.google.android.apps.gsa.hotword.verification.service;

public interface ServiceInjector {
   void inject(VerificationService service);
}
