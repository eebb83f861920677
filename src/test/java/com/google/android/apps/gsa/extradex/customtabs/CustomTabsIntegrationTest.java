/*
 * Robolectric tests for how CustomTabsIntegration rewrites outgoing link intents and keeps its
 * browser state. The setup registers a fake browser package with the package manager three ways:
 * as an http viewer, as a handler for the test link, and as the Custom Tabs service. It then
 * builds the integration around a stub session. The first test walks getIntentSource through its
 * states: before onStart, after onStart with the main looper drained, and after restoreState reads
 * preferences saying the browser's first run is done, when the link is addressed to the browser
 * and gains extras. The second test covers restoreState, saveState and isBrowserChanged against
 * the same preference keys.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import com.google.android.apps.gsa.shared.customtabs.CustomTabsCallback;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsSession;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening links in the browser's custom tabs: which intents qualify, and the state that is kept. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabsIntegrationTest {
    /**
     * Package name the fake browser is registered under; the tests compare it with the package set
     * on rewritten intents and with the one saved to preferences.
     */
    private static final String BROWSER = "com.android.chrome";

    private Context context;
    private CustomTabsIntegration integration;
    /**
     * Store that CustomTabsPreferencesReader wraps in both tests; the tests edit it directly to
     * set up the saved browser state.
     */
    private SharedPreferences preferences;

    /** The account helper's report: two accounts on the device, this one primary. */
    private static final class TwoAccounts implements CustomTabsSession {
        /**
         * getPackageName returns an account string, not a package name; the first test expects
         * that same string in the account extra of the rewritten intent.
         */
        @Override
        public String getPackageName() {
            return "someone@example.com";
        }

        @Override
        public int getVersionCode() {
            return 2;
        }

        /**
         * Does nothing, so no callback from the browser ever reaches the integration in these
         * tests.
         */
        @Override
        public void registerCallback(CustomTabsCallback callback) {
        }

        @Override
        public void dump(Dumper dumper) {
        }
    }

    @Before
    public void installBrowser() {
        context = RuntimeEnvironment.getApplication();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = BROWSER;
        browser.activityInfo.name = BROWSER + ".Main";
        browser.match = 1;
        // Two view registrations, one for a bare http intent and one for the exact link the tests
        // send, so a lookup with either intent resolves to the fake browser.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(link(), browser);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = BROWSER;
        service.serviceInfo.name = BROWSER + ".CustomTabsService";
        // Lets a query for the Custom Tabs service action find the same package as the browser
        // activity.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService"), service);
        integration = new CustomTabsIntegration(context, new TwoAccounts());
        preferences = context.getSharedPreferences("custom_tabs_test", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh intent on each call, since getIntentSource can set a package and extras on
     * the intent it is given; reusing one would carry those into the next check.
     */
    private static Intent link() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }

    @Test
    public void linkOpensInTheBrowsersTabsOnceItsFirstRunIsDone() {
        // Not loaded yet, then loaded but the browser's first run is not done: the link stays as it is.
        assertEquals(-2, integration.getIntentSource(link()));
        // Draining the main looper after onStart lets work posted by onStart run before the next
        // check.
        integration.onStart();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent notYet = link();
        // With no browser state saved yet, the result moves from -2 to -4 and the intent's package
        // stays unset.
        assertEquals(-4, integration.getIntentSource(notYet));
        assertNull(notYet.getPackage());

        // Writing the package, the first-run flag and the private API version together is what
        // moves the integration to rewriting links.
        preferences.edit().putString("custom_tabs_browser_package", BROWSER)
                .putBoolean("custom_tabs_browser_fre_done", true)
                .putInt("custom_tabs_private_api_version", 5).commit();
        // restoreState returns true here because this instance had not loaded state yet; the
        // second test shows it returns false once loaded.
        integration.onResume();
        assertTrue(integration.restoreState(new CustomTabsPreferencesReader(preferences)));
        Intent intent = link();
        // A result of 0 comes with the intent addressed to the browser, the session's account
        // string in the account extra, and a menu items extra.
        assertEquals(0, integration.getIntentSource(intent));
        assertEquals(BROWSER, intent.getPackage());
        assertEquals("someone@example.com", intent.getStringExtra("com.android.chrome.extra.GSA_ACCOUNT_NAME"));
        assertTrue(intent.hasExtra("android.support.customtabs.extra.MENU_ITEMS"));

        // Intents for a named package or not browsable are left alone.
        Intent named = link().setPackage("other.app");
        // -9 for an intent that already names a package, -1 for a view intent without the
        // browsable category.
        assertEquals(-9, integration.getIntentSource(named));
        assertEquals(-1, integration.getIntentSource(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"))));
    }

    @Test
    public void savedStateComesBackAndAChangedBrowserIsNoticed() {
        preferences.edit().putString("custom_tabs_browser_package", BROWSER)
                .putBoolean("custom_tabs_browser_fre_done", true)
                .putString("custom_tabs_browser_account", "someone@example.com")
                .putInt("custom_tabs_private_api_version", 4).commit();
        CustomTabsPreferencesReader reader = new CustomTabsPreferencesReader(preferences);
        assertTrue(integration.restoreState(reader));
        // Restoring twice is refused: the instance is already loaded.
        assertFalse(integration.restoreState(reader));
        // The reader and the restored state name the same package, so no change is reported.
        assertFalse(integration.isBrowserChanged(reader));

        SharedPreferences saved = context.getSharedPreferences("custom_tabs_saved", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saved.edit();
        // saveState only fills the editor; the commit on the next line is what makes the values
        // readable from saved.
        assertTrue(integration.saveState(new CustomTabsPreferencesWriter(editor)));
        editor.commit();
        assertEquals(BROWSER, saved.getString("custom_tabs_browser_package", null));
        // The version 4 read in by restoreState comes back out unchanged, so the round trip keeps
        // the restored value.
        assertEquals(4, saved.getInt("custom_tabs_private_api_version", 0));

        // The reader was built earlier but reads the live store, so a package changed after
        // restoring is reported as a different browser.
        preferences.edit().putString("custom_tabs_browser_package", "org.other.browser").commit();
        assertTrue(integration.isBrowserChanged(reader));
    }
}
