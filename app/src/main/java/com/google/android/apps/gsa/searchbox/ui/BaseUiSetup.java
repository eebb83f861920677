package com.google.android.apps.gsa.searchbox.ui;

import android.content.Context;

import com.google.android.apps.gsa.searchbox.shared.SuggestionFormatter;
import com.google.android.apps.gsa.searchbox.shared.SuggestionIntentUtils;
import com.google.android.apps.gsa.searchbox.shared.component.Elector;
import com.google.android.apps.gsa.searchbox.ui.logging.Logging;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController;
import com.google.android.libraries.clock.Clock;

/**
 * Sets up the searchbox UI's fixed pieces on a UI components builder: the suggestions box, the
 * input box controller, the formatter, the session log and the response dispatcher. Client
 * setups add their adapters, renderers and view factories on top.
 */
public class BaseUiSetup implements Elector {
  private final Context context;
  private final Clock clock;

  public BaseUiSetup(Context context, Clock clock) {
    this.context = context;
    this.clock = clock;
  }

  /** Sets up the builder; the same as electing on it. */
  public final void configure(UiComponentsBuilder builder) {
    setElections(builder);
  }

  @Override
  public void setElections(Object builder) {
    setupComponents((UiComponentsBuilder) builder);
  }

  public void setupComponents(UiComponentsBuilder builder) {
    builder.suggestionsBoxController = new SuggestionsBoxController(context, clock);
    builder.addComponent(builder.suggestionsBoxController);
    builder.inputBoxController = new InputBoxController();
    builder.addComponent(builder.inputBoxController);
    builder.suggestionFormatter = new SuggestionFormatter(context);
    builder.logging = new Logging(clock);
    builder.addComponent(builder.logging);
    builder.componentHelper = new ActivityInjector();
    builder.addComponent(builder.componentHelper);
    builder.suggestionIntentUtils = new SuggestionIntentUtils();
  }
}
