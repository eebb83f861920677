/*
 * Contract for creating the icing-sync helpers: a TaskScheduler from the context, speech settings,
 * config flags, account provider, opt-in settings and account config; an ApplicationsHelper over
 * the package manager, clock and executor adapter; a ContactLoggerHelper; and a ContactsHelper.
 * CLASS_KEY is derived from the "icingsync" name and this interface.
 */
package com.google.android.apps.gsa.search.core.icingsync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.apps.gsa.eventlogger.LoggingConfig;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.ClassKey;
import javax.inject.Provider;

public interface IcingSyncFactory {
    public static final ClassKey CLASS_KEY = DynamicHostUtils.createJarHandle("icingsync", IcingSyncFactory.class);

    TaskScheduler createApplicationIncrementalLogger(Context context, SpeechSettings speechSettings, GsaConfigFlags gsaConfigFlags, AccountProvider accountProvider, NowOptInSettings nowOptInSettings, AccountConfig accountConfig);

    ApplicationsHelper createApplicationsHelper(PackageManager packageManager, Clock clock, ExecutorAdapter executorAdapter);

    ContactLoggerHelper createContactLoggerHelper(ContentResolver contentResolver, LoggingConfig loggingConfig);

    /**
     * contactsDataSource is a raw Provider, so its element type is not checked at compile time;
     * implementations call get() to obtain the source when they need it.
     */
    ContactsHelper createContactsHelper(ContentResolver contentResolver, Provider contactsDataSource);
}
