/*
 * Supplies a RecognitionRequest for Dagger injection. Each get() pulls eight values from their
 * providers, casts them, and passes them in order to
 * RecognizerRequestFactory.createRecognizerRequest, rejecting a null result. create() and the
 * constructor only store the providers. Nothing is cached, so every get() builds a new request
 * from the providers' current values.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;

public final class RecognizerRequestProvider implements Factory {
  /**
   * These are raw Provider fields that get() casts by position, so their order must match
   * createRecognizerRequest's parameters. The int maps to recognizerType, and the two booleans map
   * to useSoundSearch and then doIoTrainingForDebuggingLatency.
   */
  private final Provider requestFactoryProvider;
  private final Provider paramsProvider;
  private final Provider queryProvider;
  private final Provider connectivityProvider;
  private final Provider intProvider;
  private final Provider booleanProvider;
  private final Provider booleanProvider2;
  private final Provider configProvider;

  @Override
  public final Object get() {
    // A provider returning the wrong type fails with ClassCastException. A null Integer or Boolean
    // fails with NullPointerException when unboxed. A null request fails checkNotNull with the
    // message below.
    return
        Preconditions.checkNotNull(
            RecognizerRequestFactory.createRecognizerRequest(
                (SessionParamsFactory) requestFactoryProvider.get(),
                (RecognitionRequestParams) paramsProvider.get(),
                (Query) queryProvider.get(),
                (ConnectivityContext) connectivityProvider.get(),
                ((Integer) intProvider.get()).intValue(),
                ((Boolean) booleanProvider.get()).booleanValue(),
                ((Boolean) booleanProvider2.get()).booleanValue(),
                (HotwordFlagReader) configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public RecognizerRequestProvider(Provider requestFactoryProvider, Provider paramsProvider, Provider queryProvider, Provider connectivityProvider, Provider intProvider, Provider booleanProvider, Provider booleanProvider2, Provider configProvider) {
    this.requestFactoryProvider = requestFactoryProvider;
    this.paramsProvider = paramsProvider;
    this.queryProvider = queryProvider;
    this.connectivityProvider = connectivityProvider;
    this.intProvider = intProvider;
    this.booleanProvider = booleanProvider;
    this.booleanProvider2 = booleanProvider2;
    this.configProvider = configProvider;
  }

  /**
   * The argument order matches both the constructor and the factory call in get().
   */
  public static Factory create(Provider requestFactoryProvider, Provider paramsProvider, Provider queryProvider, Provider connectivityProvider, Provider intProvider, Provider booleanProvider, Provider booleanProvider2, Provider configProvider) {
    return new RecognizerRequestProvider(requestFactoryProvider, paramsProvider, queryProvider, connectivityProvider, intProvider, booleanProvider, booleanProvider2, configProvider);
  }
}
