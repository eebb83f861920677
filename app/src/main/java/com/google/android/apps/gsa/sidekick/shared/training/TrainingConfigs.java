/*
 * Builds one module handle and two activity configurations as static constants when the class
 * loads, so every caller shares the same instances.
 */
package com.google.android.apps.gsa.sidekick.shared.training;

import com.google.android.apps.gsa.shared.extradex.DynamicActivityConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

/**
 * The activities of the "training" extra-dex feature: the training questions and the interests.
 */
public final class TrainingConfigs {
    public static final ClassKey trainingModule = DynamicHostUtils.createJarHandle("training", DynamicActivityFactory.class);
    /**
     * Both configurations reuse trainingModule, which is non-null here only because its
     * declaration comes first in static initialisation order.
     */
    public static final DynamicActivityConfig trainingConfig = new DynamicActivityConfig(trainingModule, "TrainingActivity");
    public static final DynamicActivityConfig interestConfig = new DynamicActivityConfig(trainingModule, "InterestActivity");

    /**
     * The private constructor leaves the class as a holder of constants only.
     */
    private TrainingConfigs() {
    }
}
