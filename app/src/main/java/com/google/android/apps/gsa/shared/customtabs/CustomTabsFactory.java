/*
 * Factory contract for the custom tabs pieces. It builds an intent interceptor over an
 * integration, builds the integration from a session, and builds a startup preferences reader from
 * user preferences.
 */
package com.google.android.apps.gsa.shared.customtabs;

import android.content.Context;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.intent.IntentInterceptor;
import com.google.android.libraries.velour.dynloader.ClassKey;

public interface CustomTabsFactory {
    /**
     * Shared key for the dynamically loaded jar named customtabs, paired with this interface as
     * its feature class.
     */
    static final ClassKey customTabsJar = DynamicHostUtils.createJarHandle("customtabs", CustomTabsFactory.class);

    IntentInterceptor createCustomTabsLoggingIntentInterceptor(Context context, CustomTabsIntegration customTabsIntegration);

    CustomTabsIntegration createCustomTabsIntegration(Context context, CustomTabsSession customTabsSession);

    CustomTabsPreferencesReader createCustomTabsStartupPreferencesReader(UserPreferences2 userPreferences);
}
