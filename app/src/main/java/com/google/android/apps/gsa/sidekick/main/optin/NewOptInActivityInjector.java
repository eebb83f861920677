/*
 * Declares a single inject method taking a NewOptInActivity.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

public interface NewOptInActivityInjector {
   void inject(NewOptInActivity newOptInActivity);
}
