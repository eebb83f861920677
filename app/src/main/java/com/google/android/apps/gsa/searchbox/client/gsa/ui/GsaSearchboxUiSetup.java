/*
 * Wires this client's searchbox UI. The constructor only stores its collaborators; the work
 * happens in setupComponents, reached directly or through setElections with a UiComponentsBuilder.
 * That method lets BaseUiSetup register its part first, then adds features, the three injected
 * adapters as components, suggestion renderers, view factories, container header and footer
 * factories, response consumers and finally log writers. Only the adapters, image loader, feature
 * flags, optional overlay and log writer list come from outside. Every other piece is created anew
 * on each call to setupComponents.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import com.google.common.collect.ImmutableList;
import android.content.Context;

import com.google.android.apps.gsa.search.shared.overlay.OverlayDismissListener;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.browsable.BrowsableSuggestionListener;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.clipboard.ClipboardFeature;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.didyoumean.DidYouMeanRenderer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.intent.IntentSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.onboarding.OnboardingHeaderFooterFactory;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.reminder.ReminderSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.removable.RemovableSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.responselog.ResponseLogConsumer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.rich.RichSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.searchfor.SearchForRenderer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.features.voiceplatediscoverability.VoicePlateDiscoverability;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.suggestions.renderers.ActionChipRenderer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.suggestions.renderers.CardSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.suggestions.renderers.PersonSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.suggestions.renderers.ShortcutSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.apps.gsa.searchbox.ui.BaseUiSetup;
import com.google.android.apps.gsa.searchbox.ui.ClientAdapter;
import com.google.android.apps.gsa.searchbox.ui.InputBoxUi;
import com.google.android.apps.gsa.searchbox.ui.RootAdapter;
import com.google.android.apps.gsa.searchbox.ui.UiComponentsBuilder;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.ActionSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.ContactSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.DefaultSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.EquationSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.ImageSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.MapSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.MusicSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.NavSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.OnDeviceAppSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.QueryBuilderHtmlRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.QueryBuilderRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.QuerySuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SportsSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.TipSuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.ActionSuggestionViewFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.BasicSuggestionViewFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.ImageSuggestionViewFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SpacerSuggestionViewFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.TextSuggestionViewFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.UniversalSuggestionViewFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.VoicePromoSuggestionViewFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionFooterFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionHeaderFactory;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.flags.FeatureFlags;
import com.google.android.libraries.clock.Clock;

import java.util.Iterator;

/**
 * Registers this client's searchbox UI pieces on a UiComponentsBuilder: features, adapters,
 * suggestion renderers, view factories, header and footer factories, response consumers and log
 * writers. All of them are fixed except the optional overlay listener and the injected log
 * writers.
 */
public class GsaSearchboxUiSetup extends BaseUiSetup {
  /**
   * Used by ClipboardFeature and by most renderers; the base class gets the same context through
   * super.
   */
  private final Context context;
  private final ClientAdapter clientAdapter;
  private final RootAdapter rootAdapter;
  private final InputBoxUi inputBoxUi;
  /**
   * Held only so setupComponents can hand it to the builder; nothing else in this class reads it.
   */
  private final ImageLoader resultsController;
  /**
   * Read only by the CardSuggestionRenderer and ActionSuggestionRenderer constructors.
   */
  private final FeatureFlags featureFlags;
  /**
   * Optional. It is the only constructor argument that changes how many renderers setupComponents
   * registers.
   */
  private final OverlayDismissListener overlay;
  /**
   * Raw list whose elements are read back as LogWriter, so a non-LogWriter element throws
   * ClassCastException during setupComponents, and a null list throws NullPointerException there.
   */
  private final ImmutableList logWriterProvider;

  /**
   * Forwards to setupComponents. The argument must be a UiComponentsBuilder or the cast throws
   * ClassCastException.
   */
  @Override
  public void setElections(Object args) {
    setupComponents((UiComponentsBuilder) args);
  }

  public GsaSearchboxUiSetup(
      Context context,
      Clock audioEventBus,
      ClientAdapter clientAdapter,
      RootAdapter rootAdapter,
      InputBoxUi inputBoxUi,
      ImageLoader resultsController,
      FeatureFlags featureFlags,
      OverlayDismissListener overlay,
      ImmutableList logWriterProvider) {
    // audioEventBus goes only to the base class. The other arguments are kept for setupComponents.
    super(context, audioEventBus);
    this.context = context;
    this.clientAdapter = clientAdapter;
    this.rootAdapter = rootAdapter;
    this.inputBoxUi = inputBoxUi;
    this.resultsController = resultsController;
    this.featureFlags = featureFlags;
    this.overlay = overlay;
    this.logWriterProvider = logWriterProvider;
  }

  /**
   * Final, so a subclass cannot change this registration sequence. Calling it twice registers a
   * second set of new renderers, factories and writers on the builder.
   */
  @Override
  public final void setupComponents(UiComponentsBuilder element) {
    // Base components are registered first, so everything below is added on top of them.
    super.setupComponents(element);

    new VoicePlateDiscoverability().setup(element);
    // BasicSuggestionViewFactory goes in ahead of the other view factories this method adds
    // directly.
    element.addSuggestionViewFactory(new BasicSuggestionViewFactory());

    // ClipboardFeature is the only feature here that takes the context; it registers itself
    // through its own setup call.
    new ClipboardFeature(context).setup(element);

    // Each assignment stores the instance on the builder field and registers that same instance as
    // a component.
    element.addComponent(element.clientAdapter = clientAdapter);
    element.addComponent(element.rootAdapter = rootAdapter);

    // The ImageLoader is only stored on the field. It is not registered as a component.
    element.userSettings = resultsController;

    // All three injected adapters are registered as components before any renderer is added.
    element.addComponent(element.inputBoxUi = inputBoxUi);

    // This chain adds 22 renderers. Seven take no arguments, two also take featureFlags, and the
    // rest take only the context. With the optional removable renderer and the reminder renderer,
    // this method adds 23 or 24 renderers in total.
    element
        .addSuggestionRenderer(new EquationSuggestionRenderer())
        .addSuggestionRenderer(new QuerySuggestionRenderer(context))
        .addSuggestionRenderer(new DidYouMeanRenderer())
        .addSuggestionRenderer(new RichSuggestionRenderer())
        .addSuggestionRenderer(new QueryBuilderHtmlRenderer(context))
        .addSuggestionRenderer(new CardSuggestionRenderer(featureFlags, context))
        .addSuggestionRenderer(new ShortcutSuggestionRenderer(context))
        .addSuggestionRenderer(new ActionChipRenderer(context))
        .addSuggestionRenderer(new PersonSuggestionRenderer(context))
        .addSuggestionRenderer(new QueryBuilderRenderer(context))
        .addSuggestionRenderer(new NavSuggestionRenderer(context))
        .addSuggestionRenderer(new OnDeviceAppSuggestionRenderer(context))
        .addSuggestionRenderer(new ActionSuggestionRenderer(featureFlags, context))
        .addSuggestionRenderer(new ImageSuggestionRenderer(context))
        .addSuggestionRenderer(new MapSuggestionRenderer(context))
        .addSuggestionRenderer(new ContactSuggestionRenderer(context))
        .addSuggestionRenderer(new MusicSuggestionRenderer(context))
        .addSuggestionRenderer(new SportsSuggestionRenderer(context))
        .addSuggestionRenderer(new SearchForRenderer())
        .addSuggestionRenderer(new DefaultSuggestionRenderer())
        .addSuggestionRenderer(new IntentSuggestionRenderer())
        .addSuggestionRenderer(new TipSuggestionRenderer());

    // overlay may be null, and then no removable renderer is registered.
    if (overlay != null) {
      // This renderer lands after TipSuggestionRenderer and before ReminderSuggestionRenderer,
      // which is added further down.
      element.addSuggestionRenderer(new RemovableSuggestionRenderer(overlay));
    }

    // Five view factories. Together with BasicSuggestionViewFactory above and
    // VoicePromoSuggestionViewFactory below, this method adds seven directly.
    element
        .addSuggestionViewFactory(new TextSuggestionViewFactory())
        .addSuggestionViewFactory(new ImageSuggestionViewFactory())
        .addSuggestionViewFactory(new ActionSuggestionViewFactory())
        .addSuggestionViewFactory(new SpacerSuggestionViewFactory())
        .addSuggestionViewFactory(new UniversalSuggestionViewFactory());

    // ReminderSuggestionRenderer is registered after the view factories. It follows
    // RemovableSuggestionRenderer, or TipSuggestionRenderer when overlay is null, in the sequence
    // of renderers.
    element
        .addSuggestionRenderer(new ReminderSuggestionRenderer())
        .addSuggestionViewFactory(new VoicePromoSuggestionViewFactory());

    // This adds two header factories and one footer factory. OnboardingHeaderFooterFactory is
    // passed only to the header method, so it is registered as a header factory alone, after
    // SuggestionHeaderFactory.
    element
        .addSuggestionContainerHeaderFactory(new SuggestionHeaderFactory())
        .addSuggestionContainerFooterFactory(new SuggestionFooterFactory())
        .addSuggestionContainerHeaderFactory(new OnboardingHeaderFooterFactory());

    // Response consumers are added in this order: the response log consumer, then the browsable
    // listener.
    element.addResponseConsumer(new ResponseLogConsumer());
    element.addResponseConsumer(new BrowsableSuggestionListener());
    // Writers from the provider are added in iterator order, ahead of the two fixed writers below.
    // An empty iterator adds none.
    Iterator<LogWriter> logWriterIt = logWriterProvider.iterator();
    // Example: a list of three writers gives five calls to addLogWriter, the three in list order
    // and then the two fixed writers.
    while (logWriterIt.hasNext()) {
      // next() is implicitly cast to LogWriter here, which is where a wrongly typed element fails.
      element.addLogWriter(logWriterIt.next());
    }
    // Both writers read the suggestions box controller, so they need setDependencies before they
    // write.
    element.addLogWriter(new SuggestionLogBuilder());
    // The two fixed writers always come last, so every injected writer is ahead of them whatever
    // the list holds.
    element.addLogWriter(new IcingCorpusStatsWriter());
  }
}
