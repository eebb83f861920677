/*
 * Dagger factory that creates an AudioSessionConfig from eight dependencies resolved at once plus
 * a logger resolved lazily. It then initializes the config's speech settings store before
 * returning the config. Each get() call builds a new config and runs that initialization again, so
 * callers always receive an object whose store is already initialized.
 */
package com.google.android.apps.gsa.search.core.voice;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.language.detect.LanguageDetector;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

public final class ConfigManagerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider configProvider;
    private final Provider accountConfigProvider;
    private final Provider phenotypeProvider;
    private final Provider configFlagsProvider;
    private final Provider hotwordFlagReaderProvider;
    private final Provider httpEngineProvider;
    private final Provider languageDetectorProvider;
    /**
     * This provider is not called in get(); it is wrapped in a Lazy, so the logger is only
     * obtained when something asks the Lazy for it.
     */
    private final Provider loggerProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        ConfigProvider configProvider2 = (ConfigProvider) this.configProvider.get();
        AccountConfig accountConfig = (AccountConfig) this.accountConfigProvider.get();
        PhenotypeSettings phenotypeSettings = (PhenotypeSettings) this.phenotypeProvider.get();
        GsaConfigFlags configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
        HotwordFlagReader hotwordFlagReader = (HotwordFlagReader) this.hotwordFlagReaderProvider.get();
        RoutingHttpEngine httpEngine = (RoutingHttpEngine) this.httpEngineProvider.get();
        LanguageDetector languageDetector = (LanguageDetector) this.languageDetectorProvider.get();
        // DoubleCheck.lazy returns a Lazy that calls the provider at most once and gives back the
        // same instance on later get() calls, even across threads.
        Lazy logger = DoubleCheck.lazy(this.loggerProvider);
        AudioSessionConfig config = new AudioSessionConfig(context, configProvider2, accountConfig, phenotypeSettings, configFlags, hotwordFlagReader, httpEngine, languageDetector, logger);
        // This must run after construction and before the config is handed out; without it,
        // callers would receive a config whose store was never initialized.
        config.speechSettings.store.initialize();
        // The check cannot fail, because config comes straight from a constructor; it only keeps
        // the non-null contract.
        return Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    }

    public ConfigManagerFactory(Provider contextProvider2, Provider configProvider2, Provider accountConfigProvider2, Provider phenotypeProvider2, Provider configFlagsProvider2, Provider hotwordFlagReaderProvider2, Provider httpEngineProvider2, Provider languageDetectorProvider2, Provider loggerProvider2) {
        this.contextProvider = contextProvider2;
        this.configProvider = configProvider2;
        this.accountConfigProvider = accountConfigProvider2;
        this.phenotypeProvider = phenotypeProvider2;
        this.configFlagsProvider = configFlagsProvider2;
        this.hotwordFlagReaderProvider = hotwordFlagReaderProvider2;
        this.httpEngineProvider = httpEngineProvider2;
        this.languageDetectorProvider = languageDetectorProvider2;
        this.loggerProvider = loggerProvider2;
    }
}
