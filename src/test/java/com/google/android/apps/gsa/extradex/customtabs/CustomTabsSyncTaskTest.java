/*
 * Robolectric test of the sync task built by the custom tabs EntryPoint, from resolving the
 * browser to storing what its Custom Tabs service reports. The test registers a fake browser
 * activity and service, and maps a bind of that service to an in-process Binder that answers
 * queries. Running the task records the chosen package at once with version 0. Draining the main
 * looper then lets the bind and the queries complete. After that, the plain preferences and the
 * wrapped state store both hold the package, the API version, the first-run flag and the account,
 * and no service connection remains bound.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountStore;
import com.google.android.apps.gsa.search.core.preferences.SharedPreferencesWrapper;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.libraries.clock.impl.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background task that saves which browser serves custom tabs, and what it reported. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabsSyncTaskTest {
    private static final String BROWSER = "com.android.chrome";
    /**
     * Action the task resolves and binds; it must match both the package manager registration and
     * the bind mapping below, or the Binder is never reached.
     */
    private static final String SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService";

    /** The browser's Custom Tabs service: API version 3, first run done, one account. */
    private final Binder browserService = new Binder() {
        // Answers only transaction FIRST_CALL_TRANSACTION + 3 by reading a command string and
        // replying with a bundle keyed per command. enforceInterface throws on a parcel written
        // for another interface, and any other code returns false, so the caller sees an unhandled
        // transaction.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            if (code != IBinder.FIRST_CALL_TRANSACTION + 3) {
                return false;
            }
            // An unknown command still gets an empty bundle back, not a failure.
            String command = data.readString();
            Bundle answer = new Bundle();
            if (command.equals("getSignature")) {
                answer.putInt("version", 3);
            } else if (command.equals("getAccountName")) {
                answer.putString("getAccountName", "someone@example.com");
            } else if (command.equals("isFirstRunDone")) {
                answer.putBoolean("isFirstRunDone", true);
            }
            // Reply layout: no exception, then 1 to mark a non-null bundle, then the bundle
            // itself, which is how an AIDL proxy reads a nullable Parcelable result.
            reply.writeNoException();
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            // Returning true marks the transaction as handled, so the reply is delivered.
            return true;
        }
    };

    @Test
    public void startQueriesTheBrowserAndSavesItsStateToBothStores() {
        Application context = RuntimeEnvironment.getApplication();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = BROWSER;
        browser.activityInfo.name = BROWSER + ".Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = BROWSER;
        service.serviceInfo.name = BROWSER + ".CustomTabsService";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(SERVICE_ACTION), service);
        // Maps the explicit service intent, with its package set, to the Binder, so bindService
        // inside the task connects to it; the connection arrives only when the main looper runs.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SERVICE_ACTION).setPackage(BROWSER),
                new ComponentName(BROWSER, BROWSER + ".CustomTabsService"), browserService);

        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        AccountProvider accounts = new AccountProvider(context,
                new AccountConfig(new ConfigProvider(context, runner, null, null)), null,
                new AccountStore(context), AccountManager.get(context), null);
        // Two separate stores: the task gets the plain preferences directly and the second one
        // through SharedPreferencesWrapper, and the final loop checks that both hold the same
        // values.
        SharedPreferences preferences = context.getSharedPreferences("custom_tabs_sync", Context.MODE_PRIVATE);
        SharedPreferences stateStore = context.getSharedPreferences("custom_tabs_state", Context.MODE_PRIVATE);
        // As the background tasks build it: through the custom tabs jar's entry point.
        EntryPoint feature = new EntryPoint();
        NonUiRunnable task = feature.createCustomTabsSyncTask(
                feature.createCustomTabsIntegration(context, accounts),
                preferences, new SharedPreferencesWrapper(stateStore));

        // run does its first write synchronously; the service's answers arrive only after the
        // looper is idled.
        task.run();
        // Before the browser answers, the chosen browser is saved with no API version yet.
        assertEquals(BROWSER, preferences.getString("custom_tabs_browser_package", null));
        // Reading 0 rather than the -1 default shows the version key was written even though the
        // browser has not answered.
        assertEquals(0, preferences.getInt("custom_tabs_private_api_version", -1));

        shadowOf(Looper.getMainLooper()).idle();
        // The expected values are the Binder's answers: version 3, first run done, and its account
        // string.
        for (SharedPreferences store : new SharedPreferences[] {preferences, stateStore}) {
            assertEquals(BROWSER, store.getString("custom_tabs_browser_package", null));
            assertEquals(3, store.getInt("custom_tabs_private_api_version", 0));
            assertTrue(store.getBoolean("custom_tabs_browser_fre_done", false));
            assertEquals("someone@example.com", store.getString("custom_tabs_browser_account", null));
        }
        // The version query unbinds once it has its answers.
        assertEquals(0, shadowOf(context).getBoundServiceConnections().size());
    }
}
