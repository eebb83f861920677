/*
 * Holds the class key of the "secondscreen" feature and the activity configuration that launches
 * its second-screen cards activity.
 */
package com.google.android.apps.gsa.sidekick.shared;

import com.google.android.apps.gsa.shared.extradex.DynamicActivityConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

/**
 * The activity of the "secondscreen" extra-dex feature, which shows a card's second screen.
 */
public final class SecondScreenConfigs {
    public static final ClassKey secondScreenModule = DynamicHostUtils.createJarHandle("secondscreen", DynamicActivityFactory.class);
    /**
     * The activity is named by its string name inside the feature's module.
     */
    public static final DynamicActivityConfig secondScreenConfig = new DynamicActivityConfig(secondScreenModule, "SecondScreenCardsActivity");

    private SecondScreenConfigs() {
    }
}
