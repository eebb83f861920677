/*
 * Dagger factory that builds a new SessionParamsFactory on every get(), handing it each dependency
 * in the order its constructor expects.
 */
package com.google.android.apps.gsa.speech.session;

import com.google.common.base.Optional;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUtil;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionParamsFactoryFactory implements Factory {
  private final Provider contextProvider;
  private final Provider audioInput;
  private final Provider configFlags;
  private final Provider speechConfig;
  private final Provider preferencesProvider;
  private final Provider accounts;
  private final Provider sessionSupplier;
  private final Provider languageInfoProvider;
  private final Provider velourProvider;

  public SessionParamsFactoryFactory(Provider contextProvider, Provider audioInput,
      Provider configFlags, Provider speechConfig,
      Provider preferencesProvider, Provider accounts,
      Provider sessionSupplier, Provider languageInfoProvider,
      Provider velourProvider) {
    this.contextProvider = contextProvider;
    this.audioInput = audioInput;
    this.configFlags = configFlags;
    this.speechConfig = speechConfig;
    this.preferencesProvider = preferencesProvider;
    this.accounts = accounts;
    this.sessionSupplier = sessionSupplier;
    this.languageInfoProvider = languageInfoProvider;
    this.velourProvider = velourProvider;
  }

  @Override
  public final Object get() {
    // Six dependencies are wrapped with DoubleCheck.lazy, so each is resolved on first use and
    // then cached for that instance. audioInput, sessionSupplier and the language-info task are
    // resolved at once, and the new instance's constructor starts that task.
    return new SessionParamsFactory(
        DoubleCheck.lazy(this.contextProvider),
        (AudioResultListener)this.audioInput.get(),
        DoubleCheck.lazy(this.configFlags),
        DoubleCheck.lazy(this.speechConfig),
        DoubleCheck.lazy(this.preferencesProvider),
        DoubleCheck.lazy(this.accounts),
        (Optional)this.sessionSupplier.get(),
        (TaskRunnerUtil)this.languageInfoProvider.get(),
        DoubleCheck.lazy(this.velourProvider));
  }

}
