/*
 * Entry point of the dynamically loaded voice IME feature. The static loader key names the
 * "voiceime" jar; VoiceInputMethodService loads the component through it and asks it for the
 * VoiceInputListener that receives the service's callbacks. The same component also offers a
 * migration step for multi-language settings, taking lazily resolved providers.
 */
package com.google.android.apps.gsa.voiceime;

import android.content.Context;
import android.inputmethodservice.InputMethodService;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.alternates.AlternatesProvider;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.libraries.velour.dynloader.ClassKey;
import dagger.Lazy;

public interface VoiceImeComponent {
    /**
     * Created once when the interface is initialized, so every lookup of this feature uses the
     * same key.
     */
    public static final ClassKey loader = DynamicHostUtils.createJarHandle("voiceime", VoiceImeComponent.class);

    VoiceInputListener getVoiceInputMethodManager(InputMethodService inputMethodService, HotwordFlagReader hotwordFlags, TaskRunner taskRunner, AccountProvider accountProvider, SearchSettings searchSettings, AudioSessionConfig audioSessionConfig, AlternatesProvider alternatesProvider, SpeechLevelSource speechLevelSource);

    void runVoiceImeMultiLanguageMigration(Context context, Lazy activeInputMethodProvider, Lazy activeLanguageTagsProvider, Lazy componentStatusProvider);
}
