/*
 * Starts an activity through the extra-dex host: the caller's own intent object gains the flag,
 * then DynamicHostUtils wraps it with the package name and training config before launch.
 */
package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingConfigs;

public class LauncherUtils
{
    public static void launchWithFlags(final Context context, final Intent intent) {
        // Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        intent.addFlags(8388608);
        context.startActivity(DynamicHostUtils.createExtraDexIntent(context.getPackageName(), TrainingConfigs.trainingConfig, intent));
    }
}
