/*
 * Wraps the logging interceptor to show a one-time toast the first time an intent is taken for
 * custom tabs, and persists that the toast was shown. Intents carrying the WITHOUT_CUSTOM_TABS
 * extra, which CustomTabsWorker adds when reopening a URL, bypass everything here and are never
 * intercepted or logged.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.apps.gsa.search.core.state.CustomTabsState;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsIntegration;
import com.google.android.googlequicksearchbox.R;

/**
 * An interceptor that shows a message on the first custom tabs open.
 */
class CustomTabsFirstRunInterceptor extends CustomTabsLoggingInterceptor {

  final CustomTabsWorker owner;

  public CustomTabsFirstRunInterceptor(CustomTabsWorker owner,
      CustomTabsIntegration integration) {
    super(integration);
    this.owner = owner;
  }

  @Override
  public final boolean intercept(Intent intent) {
    boolean intercepted;
    if (intent.hasExtra("com.google.android.apps.gsa.customtabs.WITHOUT_CUSTOM_TABS")) {
      intercepted = false;
    } else {
      intercepted = super.intercept(intent);
      if (intercepted) {
        if (!owner.customTabsState.customTabsFirstRunShown) {
          Toast.makeText(owner.mContext,
              owner.mContext.getString(R.string.toast_custom_tabs_first_run_experience),
              Toast.LENGTH_LONG).show();
          CustomTabsState state = owner.customTabsState;
          // The flag is checked again on the state object before writing. Because apply saves the
          // preference asynchronously, it is the in-memory flag that stops a second toast.
          if (!state.customTabsFirstRunShown) {
            state.customTabsFirstRunShown = true;
            SharedPreferences.Editor editor = state.preferences.edit();
            editor.putBoolean("has_custom_tabs_first_run_experience_shown", true);
            editor.apply();
          }
        }
      }
      // This runs whether or not the intent was intercepted.
      if (owner.integration.isBrowserChanged(owner.preferencesReader)) {
        owner.integration.onPause();
      }
    }
    return intercepted;
  }
}
