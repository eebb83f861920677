/*
 * Bundles seven shared dependencies into one object so they can be passed around together. The
 * constructor stores each argument as given, with no null checks, and users read the public fields
 * directly.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.cardstore.SidekickCardStore;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationHelper;
import com.google.android.libraries.clock.Clock;

/**
 * Holds shared dependencies. All fields are final and set only in the constructor.
 */
public class SidekickComponents {
    public final SidekickCardStore cardStore;
    public final NotificationHelper notificationHelper;
    public final Clock clock;
    public final Context mContext;
    /**
     * Holds the source itself. Nothing here calls getFuture, so readers of this field decide when
     * a future is requested.
     */
    public final FutureSource
            futureSupplier;
    /**
     * The field named utilities holds the AccessibilityState.
     */
    public final AccessibilityState utilities;
    public final GsaConfigFlags configFlags;

    /**
     * The parameter order differs from the field declaration order, so match arguments by type,
     * not by the order in which the fields are listed.
     */
    public SidekickComponents(
            Context context,
            FutureSource futureSupplier,
            NotificationHelper notificationHelper,
            SidekickCardStore cardStore,
            Clock clock,
            AccessibilityState utilities,
            GsaConfigFlags configFlags) {

        this.mContext = context;

        this.futureSupplier = futureSupplier;

        this.notificationHelper = notificationHelper;

        this.cardStore = cardStore;

        this.clock = clock;

        this.utilities = utilities;

        this.configFlags = configFlags;
    }
}
