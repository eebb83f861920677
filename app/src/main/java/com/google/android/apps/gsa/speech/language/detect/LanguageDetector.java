package com.google.android.apps.gsa.speech.language.detect;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Base64;

import com.google.android.apps.gsa.search.core.CoreSearchServices;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.speech.languages.config.LanguageConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFunction;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Loads the spoken-language configuration: the languages that voice search offers, built from the
 * locales that the app's resources hold and kept in the preferences with the locale they were
 * built for. A change of the resources' locale builds them anew. Callbacks that ask before the
 * configuration is loaded are told once it is.
 */
public class LanguageDetector {
  static final String CONFIG_KEY = "spoken-language-config";
  static final String CONFIG_LOCALE_KEY = "spoken-language-config-locale";

  final Object lock = new Object();
  /** The loaded configuration, null until the first load; guarded by lock. */
  LanguageConfig languageConfig;
  final Resources mResources;
  private final ConfigProvider configProvider;
  private final TaskRunnerNonUi taskRunner;
  private final CoreSearchServices services;
  /** Callbacks waiting for the first load; guarded by lock. */
  private final List<LanguageCallback> pendingCallbacks = new ArrayList<>();

  public LanguageDetector(ConfigProvider configProvider, Resources resources,
      TaskRunnerNonUi taskRunner, CoreSearchServices services) {
    this.configProvider = configProvider;
    this.mResources = resources;
    this.taskRunner = taskRunner;
    this.services = services;
  }

  /** Starts loading the configuration in the background, unless it is loaded already. */
  public ListenableFuture initialize() {
    return this.taskRunner.runNonUiTask(new LoadLanguageCallable(this, "loadLanguage", 2, 8));
  }

  /** Loads the configuration if needed and gives it, or null if none could be built. */
  public ListenableFuture getLanguageConfig() {
    return this.taskRunner.transformFutureNonUi(initialize(),
        new GetConfigFunction(this, "getLanguageConfig", 2, 8));
  }

  /**
   * Tells the callback the configuration on a background thread: at once if it is loaded, else
   * after the load.
   */
  public void resolveLanguage(LanguageCallback callback) {
    LanguageConfig config;
    synchronized (this.lock) {
      if (this.languageConfig == null) {
        this.pendingCallbacks.add(callback);
        return;
      }
      config = this.languageConfig;
    }
    this.taskRunner.runNonUiTask(
        new DeliverLanguageRunnable(this, "onLanguageResolved", 2, 8, callback, config));
  }

  /** Builds the configuration anew from the resources, as after a change of the locale. */
  public void onLocaleChanged() {
    this.taskRunner.runNonUiTask(new UpdateLanguageRunnable(this, "updateLanguage", 2, 8));
  }

  final void update() {
    LanguageState state = loadLanguageState();
    updateFromResources(state);
    applyState(state);
    onLanguageLoaded();
  }

  /** The stored configuration and the locale it was built for; both null when none is stored. */
  final LanguageState loadLanguageState() {
    SharedPreferences preferences = this.configProvider.getSharedPreferences();
    LanguageState state = new LanguageState();
    String encoded = preferences.getString(CONFIG_KEY, null);
    if (encoded != null) {
      try {
        state.config = MessageNano.mergeFrom(new LanguageConfig(),
            Base64.decode(encoded, Base64.NO_WRAP));
        state.localeConfig = state.config;
        state.localeTag = preferences.getString(CONFIG_LOCALE_KEY, null);
      } catch (InvalidProtocolBufferNanoException | IllegalArgumentException e) {
        state.config = null;
      }
    }
    return state;
  }

  /** True when nothing is stored, or it was built for another locale than the resources'. */
  static boolean needsResourceUpdate(LanguageState state, Resources resources) {
    return state.config == null || !getLocaleTag(resources).equals(state.localeTag);
  }

  /** Builds the configuration from the resources' locales and stores it. */
  final void updateFromResources(LanguageState state) {
    Set<String> tags = new LinkedHashSet<>();
    String localeTag = getLocaleTag(this.mResources);
    tags.add(localeTag);
    for (String locale : this.mResources.getAssets().getLocales()) {
      Locale parsed = Locale.forLanguageTag(locale.replace('_', '-'));
      if (!parsed.getLanguage().isEmpty()) {
        tags.add(parsed.toLanguageTag());
      }
    }
    LanguageConfig config = new LanguageConfig();
    config.bcp47Locale = tags.toArray(new String[0]);
    state.config = config;
    state.localeConfig = config;
    state.localeTag = localeTag;
    this.configProvider.getSharedPreferences().edit()
        .putString(CONFIG_KEY,
            Base64.encodeToString(MessageNano.toByteArray(config), Base64.NO_WRAP))
        .putString(CONFIG_LOCALE_KEY, localeTag)
        .apply();
  }

  final void applyState(LanguageState state) {
    synchronized (this.lock) {
      this.languageConfig = state.config;
    }
  }

  /** Hands the loaded configuration to every callback that waited for it. */
  final void onLanguageLoaded() {
    List<LanguageCallback> callbacks;
    LanguageConfig config;
    synchronized (this.lock) {
      config = this.languageConfig;
      if (config == null) {
        return;
      }
      callbacks = new ArrayList<>(this.pendingCallbacks);
      this.pendingCallbacks.clear();
    }
    for (LanguageCallback callback : callbacks) {
      this.taskRunner.runNonUiTask(
          new DeliverLanguageRunnable(this, "onLanguageResolved", 2, 8, callback, config));
    }
  }

  private static String getLocaleTag(Resources resources) {
    return resources.getConfiguration().getLocales().get(0).toLanguageTag();
  }

  static class LoadLanguageCallable extends NamedCallable {
    /**
     * The outer language detector. 
     */
    final LanguageDetector detector;

    LoadLanguageCallable(LanguageDetector languageDetector, String name, int first, int second)
    {
      super(name, first, second);
      this.detector = languageDetector;
    }

    @Override
    public Object call()
    {
      return this.loadLanguage();
    }

    public final Void loadLanguage()
    {
      Object languageLock;
      languageLock = this.detector.lock;
      // Only the null check holds the lock; loading and applying the state run without it.
      synchronized (languageLock) {
        // nothing to do once a configuration is already loaded
        if (detector.languageConfig != null) {
          return null;
        }
      }

      LanguageState state = this.detector.loadLanguageState();
      // Resources are updated before applyState so the applied state includes them.
      if (LanguageDetector.needsResourceUpdate(state, this.detector.mResources)) {
        this.detector.updateFromResources(state);
      }

      this.detector.applyState(state);
      // Runs only after the state is applied.
      this.detector.onLanguageLoaded();
      return null;
    }
  }

  static class DeliverLanguageRunnable extends NamedRunnable {
    /**
     * The outer language detector. 
     */
    final LanguageDetector detector;
    final LanguageCallback callback;
    final LanguageConfig language;

    /**
     * The config is fixed here, so run() delivers it even if the detector's config changes later.
     */
    DeliverLanguageRunnable(LanguageDetector languageDetector, String name, int first, int second, LanguageCallback callback, LanguageConfig language)
    {
      super(name, first, second);
      this.detector = languageDetector;
      this.callback = callback;
      this.language = language;
    }

    @Override
    public void run()
    {
      // Hands over the captured config without reading the detector.
      this.callback.onLanguageResolved(this.language);
    }
  }

  static class UpdateLanguageRunnable extends NamedRunnable {
    /**
     * The outer language detector. 
     */
    final LanguageDetector detector;

    UpdateLanguageRunnable(LanguageDetector languageDetector, String name, int first, int second)
    {
      super(name, first, second);
      this.detector = languageDetector;
    }

    @Override
    public void run()
    {
      // All the work happens in detector.update().
      this.detector.update();
    }
  }

  static class GetConfigFunction extends NamedFunction {
    /**
     * The outer language detector. 
     */
    final LanguageDetector detector;

    GetConfigFunction(LanguageDetector languageDetector, String name, int first, int second)
    {
      super(name, first, second);
      this.detector = languageDetector;
    }

    /**
     * The input is ignored; the result is the detector's current config.
     */
    @Override
    public Object apply(Object object)
    {
      return this.getConfig();
    }

    public final LanguageConfig getConfig()
    {
      Object lock;
      lock = this.detector.lock;
      // Read under the same lock that loading checks, so this can be null before a config is loaded.
      synchronized (lock)
      {
        return this.detector.languageConfig;
      }
    }
  }
}
