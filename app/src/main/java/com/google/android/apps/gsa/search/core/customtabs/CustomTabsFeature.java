package com.google.android.apps.gsa.search.core.customtabs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsFactory;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsIntegration;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.libraries.velour.dynloader.ClassKey;

/**
 * The custom tabs feature as the search service loads it from the "customtabs" jar: besides the
 * factory's parts, an integration for the signed-in account and the task that saves its state.
 */
public interface CustomTabsFeature extends CustomTabsFactory {
    ClassKey FEATURE = DynamicHostUtils.createJarHandle("customtabs", CustomTabsFeature.class);

    CustomTabsIntegration createCustomTabsIntegration(Context context, AccountProvider accountProvider);

    /** Starts the integration and saves its state to both stores whenever it changes. */
    NonUiRunnable createCustomTabsSyncTask(CustomTabsIntegration integration, SharedPreferences preferences,
            PreferencesWrapper stateStore);
}
