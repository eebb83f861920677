package com.google.android.apps.gsa.sidekick.main.wear;

import android.content.Context;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

/** The card sync feature (entry point extradex.cardsync.EntryPoint) that the card sync service loads. */
public interface SidekickFeature {
    ClassKey WEAR_CARD_SYNCER_FEATURE = DynamicHostUtils.createJarHandle("cardsync", SidekickFeature.class);

    WearCardSyncer getWearCardSyncer(Context context);
}
