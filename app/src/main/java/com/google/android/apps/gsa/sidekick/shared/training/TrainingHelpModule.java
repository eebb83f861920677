package com.google.android.apps.gsa.sidekick.shared.training;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

/** The plug-in with the training questions' help, which the Now service loads on request. */
public interface TrainingHelpModule {
    ClassKey moduleKey = DynamicHostUtils.createJarHandle("traininghelp", TrainingHelpModule.class);
}
