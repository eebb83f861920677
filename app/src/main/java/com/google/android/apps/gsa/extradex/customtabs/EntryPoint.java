/*
 * Factory for the custom tabs feature. It builds the CustomTabsWorker for the search service, plus
 * the pieces used outside it: integrations, the sync task, a startup preferences reader and the
 * logging interceptor. Every integration it creates is this package's own CustomTabsIntegration,
 * given either a session from the component or a CustomTabsAccountHelper over an AccountProvider.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.customtabs.CustomTabsFeature;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsIntegration;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsSession;
import com.google.android.apps.gsa.shared.customtabs.PreferencesReader;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;

/**
 * Entry point for creating the custom tab service worker and integration.
 */
public class EntryPoint implements CustomTabsFeature, WorkerFactory {

  public ServiceWorker createWorker(SearchServiceComponent component) {
    // The worker gets a fresh integration built from the component's session, and reads saved
    // integration state through a CustomTabsPreferencesReader over the component's
    // SharedPreferences.
    return new CustomTabsWorker(component.context(),
        createCustomTabsIntegration(component.context(), component.customTabsSession()),
        component.customTabsState(), component.intentDispatcher(), component.gsaConfigFlags(),
        new CustomTabsPreferencesReader(component.sharedPreferences()));
  }

  public CustomTabsIntegration createCustomTabsIntegration(Context context,
      CustomTabsSession session) {
    // Written fully qualified because the imported shared CustomTabsIntegration interface has the
    // same simple name as this package's class.
    return new com.google.android.apps.gsa.extradex.customtabs.CustomTabsIntegration(context, session);
  }

  @Override
  public CustomTabsIntegration createCustomTabsIntegration(Context context,
      AccountProvider accountProvider) {
    // The account helper serves as the CustomTabsSession, so the integration sees the account name
    // and count that the helper caches.
    return new com.google.android.apps.gsa.extradex.customtabs.CustomTabsIntegration(context,
        new CustomTabsAccountHelper(accountProvider));
  }

  @Override
  public NonUiRunnable createCustomTabsSyncTask(CustomTabsIntegration integration,
      SharedPreferences preferences, PreferencesWrapper stateStore) {
    return new CustomTabsSyncTask(integration, preferences, stateStore);
  }

  public PreferencesReader createCustomTabsStartupPreferencesReader(UserPreferences2 preferences) {
    return new StartupPreferencesReader(preferences);
  }

  @Override
  public CustomTabsLoggingInterceptor createCustomTabsLoggingIntentInterceptor(Context context,
      CustomTabsIntegration integration) {
    return new CustomTabsLoggingInterceptor(integration);
  }
}
