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

/**
 * Wires the recognizer dex graph from one CoreComponent. Each d.a.a_2 field is a provider, and the
 * CoreComponent-backed ones call the component again on every get().
 */
public final class RecognizerDexComponentImpl implements RecognizerDexComponent {
  private d.a.a_2 searchUrlHelperProvider;
  private d.a.a_2 gsaConfigFlagsProvider;
  private d.a.a_2 requestProtoBuilderProvider;
  private d.a.a_2 locationProvider;
  private d.a.a_2 taskRunnerNonUiProvider;
  private d.a.a_2 locationSettingsProvider;
  private d.a.a_2 recentRequestsProvider;
  private d.a.a_2 contentResolverProvider;
  private d.a.a_2 wrappedContentResolverProvider;
  private d.a.a_2 eventLoggerProvider;
  private d.a.a_2 loggerProvider;
  private d.a.a_2 pinholeProducerProvider;
  private d.a.a_2 gatewayProvider;
  private d.a.a_2 taskGraphProvider;
  private d.a.a_2 mothershipRequestBuilderProvider;

  /**
   * Order matters. Each provider is passed by value to the factories built after it, so it must be
   * assigned before any factory that uses it. For example, searchUrlHelperProvider and
   * gsaConfigFlagsProvider must both exist before RequestProtoBuilderFactory.
   */
  RecognizerDexComponentImpl(RecognizerComponentBuilder builder) {
    searchUrlHelperProvider = new a.a.d_2() {
      // Captured once at construction. builder.component must already be set, and
      // getRecognizerDexComponent checks this before calling the constructor.
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return (SearchUrlHelper) a.a.k_2.b(
            this.component.getSearchProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    gsaConfigFlagsProvider = new a.a.d_2() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return (GsaConfigFlags) a.a.k_2.b(
            this.component.gsaConfigFlags(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Only the three producer factories go through l_2.a. taskGraphProvider and the
    // component-backed providers are used directly.
    requestProtoBuilderProvider =
        a.a.l_2.a(
            new RequestProtoBuilderFactory(searchUrlHelperProvider, gsaConfigFlagsProvider));

    locationProvider = new a.a.d_2() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return (FixProvider) a.a.k_2.b(
            this.component.getLocationProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    taskRunnerNonUiProvider = new a.a.d_2() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return (TaskRunnerNonUi) a.a.k_2.b(
            this.component.getTaskRunnerNonUi(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    locationSettingsProvider = new a.a.d_2() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return (LocationSettings) a.a.k_2.b(
            this.component.getGaiaTokenClient(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    recentRequestsProvider = new a.a.d_2() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return (DiscourseContextHelper) a.a.k_2.b(
            this.component.getRecentRequests(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    contentResolverProvider = new a.a.d_2() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return (ContentResolver) a.a.k_2.b(
            this.component.getContentResolver(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // loggerProvider receives this DebugModule-wrapped provider, not contentResolverProvider
    // itself.
    wrappedContentResolverProvider =
        DebugModule.create(contentResolverProvider);

    eventLoggerProvider = new a.a.d_2() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return (EventLogger2) a.a.k_2.b(
            this.component.getEventLogger(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    loggerProvider =
        LoggerModule.create(taskRunnerNonUiProvider, wrappedContentResolverProvider, eventLoggerProvider);

    pinholeProducerProvider =
        a.a.l_2.a(
            new PinholeProducerFactory(
                searchUrlHelperProvider,
                locationProvider,
                taskRunnerNonUiProvider,
                locationSettingsProvider,
                gsaConfigFlagsProvider,
                recentRequestsProvider,
                loggerProvider));

    gatewayProvider = new a.a.d_2() {
      private final CoreComponent component = builder.component;

      @Override
      public final Object get() {
        return (ExtraDexRegistry) a.a.k_2.b(
            this.component.getGateway(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    taskGraphProvider = new TaskGraph(gatewayProvider);

    mothershipRequestBuilderProvider =
        a.a.l_2.a(
            new MothershipRequestBuilderFactory(taskGraphProvider, searchUrlHelperProvider));
  }

  /**
   * Nothing is cached in this class; each getter reads through its provider.
   */
  @Override
  public final RequestProtoBuilder getRecognizerProducer() {
    return (RequestProtoBuilder) requestProtoBuilderProvider.get();
  }

  @Override
  public final PinholeProducer getNetworkProducer() {
    return (PinholeProducer) pinholeProducerProvider.get();
  }

  @Override
  public final MothershipRequestBuilder getLevelProducer() {
    return (MothershipRequestBuilder) mothershipRequestBuilderProvider.get();
  }
}
