/*
 * Drives the opt-in settings against a Robolectric account and preference-backed stores. The task
 * runner is a proxy that only records what it is handed, so a test can count queued fetches
 * without running them. The configuration helper builds an eligibility block from a status and a
 * list of entry types. The tests then check applying a configuration, opting in and out, the
 * computed state, and the values mirrored into the app's default preferences for the launcher.
 */
package com.google.android.apps.gsa.search.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountStore;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.protos.sidekick.client.Configuration;
import com.google.protos.sidekick.client.EntrySetting;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The opt-in state that the server's configuration decides and the launcher reads back. */
@RunWith(RobolectricTestRunner.class)
public class NowOptInSettingsTest {
    private final Account account = new Account("user@example.com", "com.google");
    /**
     * Receives the first argument of every call made on the proxy runner; nothing is run, so an
     * empty list means no fetch was queued.
     */
    private final List<Object> queuedTasks = new ArrayList<>();
    private Context app;
    private NowOptInSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(account);
        // The proxy answers every method the same way: it records args[0] and returns null. A call
        // with no arguments, or through a method with a primitive return type, would therefore
        // throw instead of being recorded.
        TaskRunnerNonUi runner = (TaskRunnerNonUi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TaskRunnerNonUi.class}, (proxy, method, args) -> {
                    queuedTasks.add(args[0]);
                    return null;
                });
        ConfigProvider config = new ConfigProvider(app, null, null, null);
        AccountProvider accounts = new AccountProvider(app, new AccountConfig(config), null,
                new AccountStore(app), AccountManager.get(app), null);
        settings = new NowOptInSettings(new NowOptInStore(config.getPrefs()), config, new SystemClock(),
                runner, accounts, new PhenotypeSettings(app), new AccountConfigStore(), null,
                new GsaConfigFlags(config, Collections.emptySet(), runner), null, null, null, null, null,
                null, null, () -> "salt", null);
    }

    /**
     * Builds one entry setting per given type. Setting bitField0 to 1 marks the type value as
     * present, which isEntryEnabled depends on, as the last test shows by clearing it. With no
     * types, as in configuration(1), the array is empty.
     */
    private static Configuration configuration(int status, int... enabledEntryTypes) {
        Configuration configuration = new Configuration();
        configuration.eligibility = new Configuration.Eligibility();
        configuration.eligibility.status = status;
        configuration.eligibility.entrySettings = new EntrySetting[enabledEntryTypes.length];
        for (int i = 0; i < enabledEntryTypes.length; i++) {
            EntrySetting setting = new EntrySetting();
            setting.entryType = new EntrySetting.EntryType();
            setting.entryType.type = enabledEntryTypes[i];
            setting.entryType.bitField0 = 1;
            configuration.eligibility.entrySettings[i] = setting;
        }
        return configuration;
    }

    @Test
    public void configurationMakesAccountEligibleThenOptInAndOutAreMirroredForTheLauncher() {
        // Status 0 with entry types 11 and 8 counts as eligible. Applying the configuration stores
        // it for the account and returns true.
        assertTrue(settings.applyConfiguration(configuration(0, 11, 8), account));
        // A fresh configuration is not fetched again.
        assertEquals(1, settings.getOptInState(account, true));
        assertTrue(queuedTasks.isEmpty());
        assertTrue(settings.isEligibleToOptIn(account));
        assertTrue(settings.isConfigAllowed(account));

        // Opting in at version 2 is mirrored into the package name + "_preferences" file: the
        // launcher's version key holds 2 and the cards flag turns on.
        settings.setOptedInState(account, 2, false);
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        assertTrue(settings.isCurrentAccountOptedIn());
        assertEquals(2, prefs.getInt("GEL.GSAPrefs.now_opted_in_version", -1));
        assertTrue(prefs.getBoolean("GSAPrefs.should_show_now_cards", false));

        // Opting out clears the opt-in and eligibility and writes version 0. The read default of
        // -1 would reveal a missing key instead.
        settings.markOptedOut(account);
        assertFalse(settings.isOptedIn(account));
        assertFalse(settings.isEligibleToOptIn(account));
        assertEquals(0, prefs.getInt("GEL.GSAPrefs.now_opted_in_version", -1));
    }

    @Test
    public void unknownOrStaleConfigurationQueuesOneFetch() {
        // With nothing stored for the account, the state is 0 and exactly one fetch is queued. A
        // null account reads as state 2.
        assertEquals(0, settings.getOptInState(account, true));
        assertEquals(1, queuedTasks.size());
        assertEquals(2, settings.getOptInState(null, true));
    }

    @Test
    public void optInStateRules() {
        // Rules traced: no configuration gives 3 and status 1 gives 2. A policy with nowAllowed
        // false gives 2 for an ordinary account, but 1 for a mixed-case google.com account. Once
        // nowSupported is false on the device policy, that account gets 2 too.
        assertEquals(3, settings.computeOptInState(null, account));
        assertEquals(2, settings.computeOptInState(configuration(1), account));
        Configuration policies = new Configuration();
        policies.domainPolicy = new Configuration.DomainPolicy();
        policies.domainPolicy.nowAllowed = false;
        assertEquals(2, settings.computeOptInState(policies, account));
        // A whitelisted domain skips the domain policy, not the device policy.
        Account whitelisted = new Account("user@Google.com", "com.google");
        assertEquals(1, settings.computeOptInState(policies, whitelisted));
        policies.devicePolicy = new Configuration.DevicePolicy();
        policies.devicePolicy.nowSupported = false;
        assertEquals(2, settings.computeOptInState(policies, whitelisted));
    }

    @Test
    public void entryEnabledOnlyByFirstPresentMatchingEntry() {
        // Both settings name type 8. The first, still present, decides even after the second gets
        // state 1. Once the first loses its presence bit it is skipped, and the second, at state
        // 1, makes the type read false. A null configuration reads false.
        Configuration configuration = configuration(0, 8, 8);
        assertTrue(settings.isEntryEnabled(configuration, 8));
        configuration.eligibility.entrySettings[1].state = 1;
        assertTrue(settings.isEntryEnabled(configuration, 8));
        configuration.eligibility.entrySettings[0].entryType.bitField0 = 0;
        assertFalse(settings.isEntryEnabled(configuration, 8));
        assertFalse(settings.isEntryEnabled(null, 8));
    }
}
