/*
 * Builds the recognizer dex providers from the CoreComponent held by the builder and exposes three
 * producers built from them. Most providers are anonymous Factory classes that ask the component
 * for one object on every get() and reject a null result. Those providers feed the
 * RequestProtoBuilder, PinholeProducer and MothershipRequestBuilder factories, each wrapped by
 * DoubleCheck. The constructor must assign the providers in dependency order, and the getters may
 * run only after it has finished.
 */
package com.google.android.apps.gsa.extradex.recognizer;

import android.content.ContentResolver;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.MothershipRequestBuilder;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.MothershipRequestBuilderFactory;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.PinholeProducer;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.PinholeProducerFactory;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.RequestProtoBuilder;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.RequestProtoBuilderFactory;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.logger.LoggerModule;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DebugModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires the recognizer dex graph from one CoreComponent. Each Provider field is a provider, and the
 * CoreComponent-backed ones call the component again on every get().
 */
public final class RecognizerDexComponentImpl implements RecognizerDexComponent {
  /**
   * Every provider field is assigned once, in the constructor, and is never reassigned.
   */
  private Provider searchUrlHelperProvider;
  private Provider gsaConfigFlagsProvider;
  private Provider requestProtoBuilderProvider;
  private Provider locationProvider;
  private Provider taskRunnerNonUiProvider;
  private Provider locationSettingsProvider;
  private Provider recentRequestsProvider;
  private Provider contentResolverProvider;
  private Provider wrappedContentResolverProvider;
  private Provider eventLoggerProvider;
  private Provider loggerProvider;
  private Provider pinholeProducerProvider;
  private Provider gatewayProvider;
  private Provider taskGraphProvider;
  private Provider mothershipRequestBuilderProvider;

  /**
   * Order matters. Each provider is passed by value to the factories built after it, so it must be
   * assigned before any factory that uses it. For example, searchUrlHelperProvider and
   * gsaConfigFlagsProvider must both exist before RequestProtoBuilderFactory.
   */
  RecognizerDexComponentImpl(RecognizerComponentBuilder builder) {
    searchUrlHelperProvider = new Factory() {
      // Captured once at construction. builder.component must already be set, and
      // getRecognizerDexComponent checks this before calling the constructor.
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        // The null check runs on each get(), not at construction, so a component method that
        // returns null only fails, with a NullPointerException carrying this message, when
        // something first asks for the object.
        return Preconditions.checkNotNull(
            this.component.getSearchProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The same flags provider is passed to both RequestProtoBuilderFactory and
    // PinholeProducerFactory, so it must be assigned before either of them.
    gsaConfigFlagsProvider = new Factory() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return Preconditions.checkNotNull(
            this.component.gsaConfigFlags(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Only the three producer factories go through l_2.a. taskGraphProvider and the
    // component-backed providers are used directly.
    requestProtoBuilderProvider =
        DoubleCheck.provider(
            new RequestProtoBuilderFactory(searchUrlHelperProvider, gsaConfigFlagsProvider));

    locationProvider = new Factory() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return Preconditions.checkNotNull(
            this.component.getLocationProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    taskRunnerNonUiProvider = new Factory() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return Preconditions.checkNotNull(
            this.component.getTaskRunnerNonUi(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    locationSettingsProvider = new Factory() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        // This provider supplies whatever the component's getGaiaTokenClient returns and is passed
        // to PinholeProducerFactory in its fourth argument position.
        return Preconditions.checkNotNull(
            this.component.getGaiaTokenClient(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    recentRequestsProvider = new Factory() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return Preconditions.checkNotNull(
            this.component.getRecentRequests(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    contentResolverProvider = new Factory() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return Preconditions.checkNotNull(
            this.component.getContentResolver(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // loggerProvider receives this DebugModule-wrapped provider, not contentResolverProvider
    // itself.
    wrappedContentResolverProvider =
        DebugModule.create(contentResolverProvider);

    eventLoggerProvider = new Factory() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return Preconditions.checkNotNull(
            this.component.getEventLogger(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // LoggerModule.create takes the task runner, wrapped content resolver and event logger
    // providers, so all three have to be assigned before this line.
    loggerProvider =
        LoggerModule.create(taskRunnerNonUiProvider, wrappedContentResolverProvider, eventLoggerProvider);

    // PinholeProducerFactory takes seven providers in a fixed argument order, and each is already
    // assigned above. DoubleCheck.provider makes the producer be built on the first get() and the
    // same instance be returned afterwards, with locking so concurrent first calls still build
    // only one.
    pinholeProducerProvider =
        DoubleCheck.provider(
            new PinholeProducerFactory(
                searchUrlHelperProvider,
                locationProvider,
                taskRunnerNonUiProvider,
                locationSettingsProvider,
                gsaConfigFlagsProvider,
                recentRequestsProvider,
                loggerProvider));

    // The gateway is requested only through TaskGraph, so this provider has to exist before
    // taskGraphProvider.
    gatewayProvider = new Factory() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return Preconditions.checkNotNull(
            this.component.getGateway(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // TaskGraph receives the gateway provider and is itself passed as a provider to
    // MothershipRequestBuilderFactory, so it must be assigned before that factory.
    taskGraphProvider = new TaskGraph(gatewayProvider);

    // This is the last assignment because it reads both taskGraphProvider and
    // searchUrlHelperProvider.
    mothershipRequestBuilderProvider =
        DoubleCheck.provider(
            new MothershipRequestBuilderFactory(taskGraphProvider, searchUrlHelperProvider));
  }

  /**
   * Nothing is cached in this class; each getter reads through its provider.
   */
  @Override
  public final RequestProtoBuilder getRecognizerProducer() {
    // The provider returns Object, so the getter casts it. Because the provider is
    // DoubleCheck-wrapped, repeated calls return the instance built by the first call.
    return (RequestProtoBuilder) requestProtoBuilderProvider.get();
  }

  @Override
  public final PinholeProducer getNetworkProducer() {
    // Calling this getter triggers the null-checked component lookups for every dependency of
    // PinholeProducerFactory, but only on the first call, since DoubleCheck keeps the built
    // producer.
    return (PinholeProducer) pinholeProducerProvider.get();
  }

  @Override
  public final MothershipRequestBuilder getLevelProducer() {
    // The same single instance is returned on each call, built from the task graph and search URL
    // helper providers the first time it is requested.
    return (MothershipRequestBuilder) mothershipRequestBuilderProvider.get();
  }
}
