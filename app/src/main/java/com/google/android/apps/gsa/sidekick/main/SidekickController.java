package com.google.android.apps.gsa.sidekick.main;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.callbacks.ResultCallback;
import com.google.android.apps.gsa.shared.util.intent.IntentCallback;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.sidekick.shared.util.RootComponents2;

/**
 * What a search screen asks about the Now opt-in: the opt-in settings and config flags it decides
 * with, and starting the opt-in screen for a result.
 */
public class SidekickController {
    /** The opt_in_source of an opt-in started from the Now overlay. */
    static final int SOURCE_NOW_OVERLAY = 8;

    public final NowOptInSettings settings;
    public final GsaConfigFlags config;
    private final IntentDispatcher intentDispatcher;

    public SidekickController(NowOptInSettings settings, IntentDispatcher intentDispatcher, GsaConfigFlags config) {
        this.settings = settings;
        this.intentDispatcher = intentDispatcher;
        this.config = config;
    }

    /**
     * Starts the opt-in screen in the given mode (1 first run, 2 express; other modes pass through
     * as they are). The callback gets the outcome as a PreferenceChangeListener: the activity's
     * result code and the opt-in result it reported (-1 when it reported none). Returns whether the
     * screen was started.
     */
    public boolean showOptIn(int optInType, final ResultCallback callback) {
        RootComponents2 builder = new RootComponents2(SOURCE_NOW_OVERLAY);
        builder.optInType = optInType;
        builder.hasCallback = true;
        Intent intent = builder.buildIntent();
        return intentDispatcher.startActivityForResult(intent, new IntentCallback() {
            @Override
            public boolean onResult(int resultCode, Intent data, Context context) {
                int optInResult = data == null ? -1 : data.getIntExtra("opt_in_result", -1);
                callback.onResult(new PreferenceChangeListener(resultCode, optInResult));
                return true;
            }
        });
    }
}
