/*
 * Turns installed and indexed apps into package-name signals. getSignals first asks the account
 * provider whether logging is allowed. It then merges the packages whose activities answer the
 * launcher intent with the keys of the application index map. Nothing is cached, so each call
 * queries the package manager again and reflects apps installed or removed since the last call.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The application signals: the packages of the launchable apps on the device, and those the app
 * registry's index holds. None while no account is signed in, since logs go with an account.
 */
public class ApplicationSignalProvider implements SignalSource {
    private final Context context;
    private final AccountProvider accountProvider;
    /**
     * Only its keys are read; they are added as package names after the launcher packages.
     */
    private final Map<String, String> applicationIndex;

    public ApplicationSignalProvider(Context context, ConfigProvider config, GsaConfigFlags flags,
            AccountProvider accountProvider, NowOptInSettings nowOptInSettings, SpeechSettings speechSettings,
            Map<String, String> applicationIndex, AccountConfig accountConfig) {
        this.context = context;
        this.accountProvider = accountProvider;
        this.applicationIndex = applicationIndex;
    }

    @Override
    public List<String> getSignals() {
        // When logging is not allowed, an empty list comes back before the package manager or the
        // index is touched.
        if (!this.accountProvider.isLoggingAllowed()) {
            return Collections.emptyList();
        }
        // The LinkedHashSet drops a package seen twice, such as an app with two launcher
        // activities or one also in the index, and keeps first-seen order: launcher apps first,
        // then index-only keys.
        Set<String> packages = new LinkedHashSet<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : this.context.getPackageManager().queryIntentActivities(launcher, 0)) {
            packages.add(info.activityInfo.packageName);
        }
        packages.addAll(this.applicationIndex.keySet());
        // Copied into a new ArrayList, so the caller gets a list apart from the set.
        return new ArrayList<>(packages);
    }
}
