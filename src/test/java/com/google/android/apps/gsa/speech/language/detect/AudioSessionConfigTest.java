/*
 * Tests how the spoken language is picked and stored. setUp fixes the default locale to US and
 * builds a config provider, flags and a LanguageDetector over Robolectric; build() creates an
 * AudioSessionConfig through ConfigManagerFactory. All three tests use the config provider's
 * shared preferences: the chosen language under spoken-language-bcp-47, whether it is the locale
 * default under spoken-language-default, and the locale of the stored language config under
 * spoken-language-config-locale.
 */
package com.google.android.apps.gsa.speech.language.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.CoreSearchServices;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.voice.ConfigManagerFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.protos.speech.languages.config.LanguageConfig;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The spoken language: chosen for the device locale once the language config loads, and kept. */
@RunWith(RobolectricTestRunner.class)
public class AudioSessionConfigTest {
  private Context context;
  private TaskDispatcher runner;
  private ConfigProvider configProvider;
  private GsaConfigFlags flags;
  private LanguageDetector detector;

  private static <T> Provider<T> of(final T value) {
    return new Provider<T>() {
      @Override
      public T get() {
        return value;
      }
    };
  }

  @Before
  public void setUp() {
    // The expected default language en-US follows from this locale. The setting is JVM-wide and
    // stays in place for later tests.
    Locale.setDefault(Locale.US);
    context = RuntimeEnvironment.getApplication();
    runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
    configProvider = new ConfigProvider(context, runner, null, null);
    flags = new GsaConfigFlags(configProvider, Collections.emptySet(), runner);
    detector = new LanguageDetector(configProvider, context.getResources(), runner,
        new CoreSearchServices());
  }

  /**
   * Passes nine providers, three of them null, and casts the factory's result, so the factory must
   * yield an AudioSessionConfig for this setup.
   */
  private AudioSessionConfig build() {
    return (AudioSessionConfig) new ConfigManagerFactory(of(context), of(configProvider),
        of(new AccountConfig(configProvider)), of(new PhenotypeSettings(context)), of(flags),
        of(new HotwordFlagReader(flags)), of(null), of(detector), of(null)).get();
  }

  private SharedPreferences prefs() {
    return configProvider.getSharedPreferences();
  }

  /**
   * The language is stored asynchronously after the config loads. This polls up to 500 times, 10
   * ms apart (about 5 seconds), and returns quietly on timeout, leaving the next assertion to
   * fail.
   */
  private void awaitStored(String key) throws InterruptedException {
    for (int i = 0; i < 500 && !prefs().contains(key); i++) {
      Thread.sleep(10);
    }
  }

  @Test
  public void factoryLoadsLanguagesAndPicksTheDeviceLanguage() throws Exception {
    AudioSessionConfig config = build();
    // Blocks up to 5 seconds for the language config future and throws if it does not complete in
    // time.
    LanguageConfig languages =
        (LanguageConfig) config.speechSettings.store.getLanguageConfig().get(5, TimeUnit.SECONDS);
    assertTrue(java.util.Arrays.asList(languages.bcp47Locale).contains("en-US"));
    awaitStored("spoken-language-bcp-47");
    assertEquals("en-US", prefs().getString("spoken-language-bcp-47", null));
    assertTrue(prefs().getBoolean("spoken-language-default", false));
    assertEquals("en-US", config.getSpokenLanguage());
    assertEquals("en-US", config.speechSettings.getLanguage());
  }

  @Test
  public void resolvedConfigKeepsSupportedChoiceAndReplacesUnsupportedOne() {
    AudioSessionConfig config = build();
    LanguageConfig languages = new LanguageConfig();
    languages.bcp47Locale = new String[] {"en-US", "fr-FR"};

    // A supported language that is not the locale's default stays, marked as not default.
    prefs().edit().putString("spoken-language-bcp-47", "fr-FR")
        .putBoolean("spoken-language-default", true).commit();
    // A new updater is made for each resolution and fed a config listing only en-US and fr-FR.
    new AudioSessionConfig.SpokenLanguageUpdater(config).onLanguageResolved(languages);
    assertEquals("fr-FR", config.getSpokenLanguage());
    // fr-FR is supported, but with a US locale it is not the locale's language, so the stored
    // default flag goes from true to false.
    assertFalse(prefs().getBoolean("spoken-language-default", true));

    // An unsupported one is replaced by the locale's language.
    prefs().edit().putString("spoken-language-bcp-47", "xx-YY").commit();
    new AudioSessionConfig.SpokenLanguageUpdater(config).onLanguageResolved(languages);
    assertEquals("en-US", config.getSpokenLanguage());
    // The replacement sets the default flag back to true, since the language now comes from the
    // locale.
    assertTrue(prefs().getBoolean("spoken-language-default", false));
  }

  @Test
  public void storedConfigIsReadBackAndRebuiltForAnotherLocale() {
    LanguageState state = detector.loadLanguageState();
    // Before anything is stored, the state needs an update from resources; updateFromResources
    // then builds and writes it.
    assertTrue(LanguageDetector.needsResourceUpdate(state, context.getResources()));
    detector.updateFromResources(state);
    prefs().edit().commit();

    LanguageState stored = detector.loadLanguageState();
    assertFalse(LanguageDetector.needsResourceUpdate(stored, context.getResources()));
    assertEquals(state.config.bcp47Locale.length, stored.config.bcp47Locale.length);

    // Storing a different locale for the config makes the state stale again against the US
    // resources.
    prefs().edit().putString("spoken-language-config-locale", "de-DE").commit();
    assertTrue(LanguageDetector.needsResourceUpdate(detector.loadLanguageState(),
        context.getResources()));
  }
}
