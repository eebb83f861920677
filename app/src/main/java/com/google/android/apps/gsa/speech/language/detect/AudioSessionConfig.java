package com.google.android.apps.gsa.speech.language.detect;

import com.google.voice.config.model.proto.ModelConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;
import com.google.android.apps.gsa.speech.util.SpokenLanguageUtils;
import com.google.protos.speech.languages.config.LanguageConfig;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The voice settings of the app, kept in its main preferences: the spoken language (checked
 * against the language detector's configuration once that is loaded), the hotword setting and the
 * account it is allowed for, the state of the hotword retraining notification, and the
 * speaker-identification state (enrolled accounts; their speaker models are the on-device ones).
 */
public class AudioSessionConfig implements RecognitionResultSource,
    com.google.android.apps.gsa.speech.preferences.SpeechPreferences {
  static final int MODEL_CONFIG_MAJOR_VERSION = 1;
  static final int MODEL_CONFIG_MINOR_VERSION = 0;
  static final String SPOKEN_LANGUAGE_KEY = "spoken-language-bcp-47";
  static final String SPOKEN_LANGUAGE_DEFAULT_KEY = "spoken-language-default";
  static final String ADDITIONAL_LANGUAGES_KEY = "additional-spoken-language-bcp-47";
  static final String HOTWORD_ENABLED_KEY = "hotword_enabled";
  static final String HOTWORD_ACCOUNT_KEY = "hotword_account";
  static final String BLUETOOTH_HEADSET_KEY = "bluetooth_headset";
  /** 2 while the hotword retraining notification shows, 3 once the user dismissed it. */
  static final String RETRAINING_NOTIFICATION_KEY =
      "hands_free_hotword_retraining_notification_state";
  static final String SPEAKER_ID_ENABLED_KEY = "speaker_id_enabled";
  static final String SPEAKER_ID_ENROLLED_KEY = "speaker_id_enrolled_accounts";
  static final String VOICE_UNLOCK_KEY = "voice_unlock_enabled";
  static final String AUTO_LISTEN_KEY = "voice_auto_listen";
  static final String SAVE_AUDIO_KEY = "save_recognition_audio";
  static final String CLIENT_TAG_KEY = "speech_client_tag";

  final Context context;
  /** The preferences that the spoken language is kept in. */
  public final ConfigProvider settings;
  /** The same preferences, under the name the hands-free flow reads them by. */
  public final ConfigProvider preferenceController;
  public final AccountConfig accountConfig;
  final PhenotypeSettings phenotypeSettings;
  public final GsaConfigFlags configFlags;
  final HotwordFlagReader hotwordFlags;
  final RoutingHttpEngine httpEngine;
  final LanguageDetector languageDetector;
  final Lazy logger;
  /** These settings as the speech flags and the recognizer read them; its store loads languages. */
  public final SpeechSettings speechSettings;
  /** The on-device models, of which the speaker models are read. */
  private final DetectionListener speakerModels;

  public AudioSessionConfig(Context context, ConfigProvider configProvider,
      AccountConfig accountConfig, PhenotypeSettings phenotypeSettings,
      GsaConfigFlags configFlags, HotwordFlagReader hotwordFlags, RoutingHttpEngine httpEngine,
      LanguageDetector languageDetector, Lazy logger) {
    this.context = context;
    this.settings = configProvider;
    this.preferenceController = configProvider;
    this.accountConfig = accountConfig;
    this.phenotypeSettings = phenotypeSettings;
    this.configFlags = configFlags;
    this.hotwordFlags = hotwordFlags;
    this.httpEngine = httpEngine;
    this.languageDetector = languageDetector;
    this.logger = logger;
    this.speechSettings = new SpeechSettings(configFlags, languageDetector, this);
    this.speakerModels = new DetectionListener(context);
    // Once the configuration is loaded, the stored spoken language is checked against it.
    languageDetector.resolveLanguage(new SpokenLanguageUpdater(this));
  }

  private SharedPreferences preferences() {
    return this.settings.getPreferences();
  }

  private LanguageConfig loadedConfig() {
    synchronized (this.languageDetector.lock) {
      return this.languageDetector.languageConfig;
    }
  }

  /**
   * The spoken language as a BCP-47 tag: the stored one, else the configuration's language for
   * the device locale, else the device locale's own tag.
   */
  public String getSpokenLanguage() {
    String stored = preferences().getString(SPOKEN_LANGUAGE_KEY, null);
    if (stored != null) {
      return stored;
    }
    String fromConfig = SpokenLanguageUtils.getDefaultLanguageTag(
        Locale.getDefault().toString(), loadedConfig());
    return fromConfig != null ? fromConfig : Locale.getDefault().toLanguageTag();
  }

  /**
   * Stores the configuration's language for the device locale as the spoken language, marked as
   * the default; with none for that locale, the stored language is dropped.
   */
  final void resetSpokenLanguage(LanguageConfig config) {
    String tag = SpokenLanguageUtils.getDefaultLanguageTag(Locale.getDefault().toString(), config);
    SharedPreferences.Editor editor = preferences().edit();
    if (tag == null) {
      editor.remove(SPOKEN_LANGUAGE_KEY).remove(SPOKEN_LANGUAGE_DEFAULT_KEY);
    } else {
      editor.putString(SPOKEN_LANGUAGE_KEY, tag).putBoolean(SPOKEN_LANGUAGE_DEFAULT_KEY, true);
    }
    editor.apply();
  }

  @Override
  public String getLanguage() {
    return getSpokenLanguage();
  }

  /** The spoken language, as the offline features check it. */
  public String getCurrentSetting() {
    return getSpokenLanguage();
  }

  /** The spoken language, as the offline action builder takes it. */
  public String getCurrentSettings() {
    return getSpokenLanguage();
  }

  /** The spoken language, as the offline actions check it. */
  public String getConnectivity() {
    return getSpokenLanguage();
  }

  @Override
  public String getLocale() {
    return getSpokenLanguage();
  }

  /** Endpointer models go by spoken language. */
  @Override
  public String getModelId() {
    return getSpokenLanguage();
  }

  /**
   * The model config version that this client builds its recognizer requests for: major
   * MODEL_CONFIG_MAJOR_VERSION, minor MODEL_CONFIG_MINOR_VERSION.
   */
  @Override
  public ModelConfig getModelConfig() {
    ModelConfig config = new ModelConfig();
    config.versionInfo = new ModelConfig.VersionInfo();
    config.versionInfo.majorVersion = MODEL_CONFIG_MAJOR_VERSION;
    config.versionInfo.minorVersion = MODEL_CONFIG_MINOR_VERSION;
    return config;
  }

  /** Hotword and speaker models go by spoken language. */
  public String getActiveSpeakerId() {
    return getSpokenLanguage();
  }

  /** The spoken language followed by the additional ones that the user chose. */
  public List getSessionInfo() {
    List<String> languages = new ArrayList<>();
    languages.add(getSpokenLanguage());
    for (String tag : preferences().getStringSet(ADDITIONAL_LANGUAGES_KEY,
        Collections.<String>emptySet())) {
      if (!languages.contains(tag)) {
        languages.add(tag);
      }
    }
    return languages;
  }

  public String getAccountName() {
    return this.accountConfig.getAccountName();
  }

  /** An account is signed in. */
  public boolean isActive() {
    return getAccountName() != null;
  }

  /** A new id for each hotword session. */
  public String getSessionId() {
    return UUID.randomUUID().toString();
  }

  /** The user turned the hotword on (the speech preference that voice eligibility reads). */
  @Override
  public boolean isEnabled() {
    return preferences().getBoolean(HOTWORD_ENABLED_KEY, false);
  }

  /** The hotword setting holds for the account: it was set for no account, or for this one. */
  public boolean isAllowedFor(String account) {
    String owner = preferences().getString(HOTWORD_ACCOUNT_KEY, null);
    return owner == null || owner.equals(account);
  }

  /** The user chose to record through a Bluetooth headset when one is connected. */
  public boolean isConfigured() {
    return preferences().getBoolean(BLUETOOTH_HEADSET_KEY, false);
  }

  /** Stores the state of the hotword retraining notification, which the service state reads. */
  public void setNotificationState(int state) {
    preferences().edit().putInt(RETRAINING_NOTIFICATION_KEY, state).apply();
  }

  public boolean isSpeakerIdEnabled() {
    return preferences().getBoolean(SPEAKER_ID_ENABLED_KEY, false);
  }

  public void setSpeakerEnabled(boolean enabled) {
    preferences().edit().putBoolean(SPEAKER_ID_ENABLED_KEY, enabled).apply();
  }

  /** The speaker-ID retraining stage, kept as the retraining notification's state. */
  public void setStage(int stage) {
    setNotificationState(stage);
  }

  /** The account finished speaker enrollment. */
  public boolean isEnrolled(String account) {
    return account != null && preferences().getStringSet(SPEAKER_ID_ENROLLED_KEY,
        Collections.<String>emptySet()).contains(account);
  }

  public boolean isEnrolledForAccount(String account) {
    return isEnrolled(account);
  }

  /** The signed-in speaker's account finished enrollment. */
  public boolean isSpeakerEnrolled() {
    return isEnrolled(this.accountConfig.getActiveSpeakerModel());
  }

  /** A speaker model is kept for the account. */
  public boolean hasUserModel(String account) {
    return getSpeakerModelVersion(account) != null;
  }

  /** The speaker model kept for the account, or null. */
  public byte[] getSpeakerModelVersion(String account) {
    return this.speakerModels.loadSpeakerModel(account);
  }

  /** Unlocking by voice is on, so a locked device needs the speaker verified. */
  public boolean isVerificationRequired() {
    return isSpeakerIdEnabled() && preferences().getBoolean(VOICE_UNLOCK_KEY, false);
  }

  @Override
  public String getResultText() {
    return getSpokenLanguage();
  }

  @Override
  public String getClientTag() {
    return preferences().getString(CLIENT_TAG_KEY, null);
  }

  @Override
  public boolean isListeningRequested() {
    return preferences().getBoolean(AUTO_LISTEN_KEY, false);
  }

  /** A phone or voice call holds the audio. */
  @Override
  public boolean isListeningSuppressed() {
    AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    if (audioManager == null) {
      return false;
    }
    int mode = audioManager.getMode();
    return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
  }

  @Override
  public boolean isMusicDetectorAvailable() {
    return this.phenotypeSettings.isSoundSearchSupported();
  }

  @Override
  public boolean shouldSaveAudio() {
    return preferences().getBoolean(SAVE_AUDIO_KEY, false);
  }

    /**
     * Callback that updates the stored spoken-language preferences once a language configuration
     * is resolved.
     */
    static class SpokenLanguageUpdater implements LanguageCallback {
      /**
       * The session configuration whose spoken-language preferences are updated.
       */
      final AudioSessionConfig owner;

      SpokenLanguageUpdater(AudioSessionConfig owner)
      {
        this.owner = owner;
      }

    	/**
    	 * Keeps the stored spoken language if the resolved configuration supports it and
    	 * refreshes whether it is the default for the current locale; otherwise lets the
    	 * owner choose a new spoken language.
    	 */
      @Override
      public final void onLanguageResolved(LanguageConfig language)
      {
        AudioSessionConfig session = this.owner;
        SharedPreferences preferences = session.settings.getPreferences();
        String lastTag = preferences.getString("spoken-language-bcp-47", null);
        // Locale.toString() gives forms like "en_US", which is matched against the resolved
        // configuration's default tag.
        String currentTag = Locale.getDefault().toString();

        // no stored spoken language, or the stored one is not supported by the configuration
        if (lastTag == null || (!SpokenLanguageUtils.isLanguageSupported(language, lastTag))) {
          session.resetSpokenLanguage(language);
        } else {
          boolean isDefaultLanguage = lastTag.equals(SpokenLanguageUtils.getDefaultLanguageTag(currentTag, language));
          // A missing flag counts as false, so a non-default language with no stored flag writes
          // nothing.
          boolean hasDefaultPreferencesChanged = 
              isDefaultLanguage != preferences.getBoolean("spoken-language-default", false);

          // Writes only when the flag differs; apply() saves asynchronously.
          if (hasDefaultPreferencesChanged) {
            preferences.edit().putBoolean("spoken-language-default", isDefaultLanguage).apply();
          }
        }
      }
    }
}
