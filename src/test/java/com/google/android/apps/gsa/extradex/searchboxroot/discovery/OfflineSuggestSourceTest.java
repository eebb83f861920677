package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.apps.gsa.extradex.searchboxroot.GsaRootRequest;
import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.CoreSearchServices;
import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigPreferences;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.voice.ConfigManagerFactory;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.detect.LanguageDetector;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Offline, the searchbox offers the voice actions that work without a network. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSuggestSourceTest {
    private OfflineSuggestSource source;

    private static GsaExperimentConfig.Flag on(int id) {
        GsaExperimentConfig.Flag flag = new GsaExperimentConfig.Flag();
        flag.id = id;
        flag.type = GsaExperimentConfig.Flag.TYPE_BOOLEAN;
        flag.boolValue = true;
        return flag;
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        ConfigProvider provider = new ConfigProvider(context, runner, null, null);
        // Offline suggestions (538), loaded for the spoken language (1090).
        GsaExperimentConfig config = new GsaExperimentConfig();
        config.flags = new GsaExperimentConfig.Flag[] {on(538), on(1090)};
        ConfigPreferences.saveUncommittedConfig(provider.getPreferences(), MessageNano.toByteArray(config));
        provider.getPreferences().commitAll();
        provider.commitPendingConfig();
        for (int i = 0; i < 250 && provider.getCommittedConfig() == null; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(20);
        }
        GsaConfigFlags flags = new GsaConfigFlags(provider, Collections.emptySet(), runner);
        LanguageDetector detector = new LanguageDetector(provider, context.getResources(), runner, new CoreSearchServices());
        Object audioConfig = new ConfigManagerFactory(() -> context, () -> provider, () -> new AccountConfig(provider),
                () -> new PhenotypeSettings(context), () -> flags, () -> new HotwordFlagReader(flags), () -> null,
                () -> detector, () -> null).get();

        // No network, and a device that places no calls.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setVoiceCapable(false);

        SearchSessionState sessionState = new SearchSessionState(context, new AppRegistryProvider(context), flags, null, null);
        source = new OfflineSuggestSource(context, flags, () -> audioConfig, sessionState);
        source.setTaskExecutor(runner);
    }

    private List<String> suggest(Bundle extras) {
        List<String> texts = new ArrayList<>();
        for (Object suggestion : source.getSuggestions(
                new GsaRootRequest(Query.EMPTY, 5, "", null, false, false, null, false), extras)) {
            texts.add(((RootSuggestion) suggestion).getSuggestionText());
        }
        return texts;
    }

    /** The built-in list stands in until the language's list is loaded; calls are never offered here. */
    @Test
    public void offersTheLanguagesOfflineActionsWithoutCalls() throws Exception {
        assertTrue(source.isEnabled());
        Bundle extras = new Bundle();
        List<String> builtIn = suggest(extras);
        assertTrue(extras.getBoolean("gsa::z"));
        assertTrue(builtIn.contains("Turn off airplane mode"));
        assertFalse(builtIn.contains("Make a call"));

        for (int i = 0; i < 250 && source.offlineSuggestions == null; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(20);
        }
        List<String> loaded = suggest(new Bundle());
        assertFalse(loaded.contains("Turn off airplane mode"));
        assertFalse(loaded.contains("Make a call"));
        assertFalse(loaded.contains("Send a text"));
        assertEquals("Play some music", loaded.get(0));
    }
}
