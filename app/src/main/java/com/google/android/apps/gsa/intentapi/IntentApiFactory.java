/*
 * Contract for code loaded from the "intentapi" jar. Given an activity and its collaborators, it
 * builds the IntentApi and VoiceCommand objects whose lifecycle methods the activity then drives.
 */
package com.google.android.apps.gsa.intentapi;

import android.app.Activity;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.ActivityHelper;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.libraries.velour.dynloader.ClassKey;
import dagger.Lazy;

public interface IntentApiFactory {
   /**
    * Key for the "intentapi" jar, created once when the interface is initialized.
    */
   ClassKey dynLoader = DynamicHostUtils.createJarHandle("intentapi", IntentApiFactory.class);

   /**
    * Three parameters share type Lazy, so swapping them still compiles. Keep callers in this
    * order.
    */
   IntentApi createIntentApi(Activity activity, OptInStrings optInStrings, HotwordFlagReader speechSettings, Lazy lazy1, Lazy lazy2, Lazy lazy3, TaskRunnerUi taskRunner, AudioSessionConfig accountHelper);

   /**
    * Takes the activity, speech settings and AudioSessionConfig like createIntentApi, but in
    * different positions, so match the arguments by name and not by place.
    */
   VoiceCommand createVoiceCommand(Activity activity, HotwordFlagReader speechSettings, AccountProvider accountProvider, Lazy lazy, ActivityHelper helper, AudioSessionConfig accountHelper);
}
