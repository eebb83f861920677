package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.ui.logging.Logging;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;

/**
 * Changes the input box on behalf of the suggestions (query refinement, "did you mean") and keeps
 * the session log told how the query was built.
 */
public class InputBoxController implements DependentComponent<UiComponents> {
  private InputBoxUi inputBoxUi;
  private Logging logging;

  @Override
  public void setDependencies(UiComponents dependencies) {
    this.inputBoxUi = dependencies.inputBoxUi;
    this.logging = dependencies.getLogging();
  }

  /** The text the user has in the input box, or null without one. */
  public CharSequence getUserInput() {
    return inputBoxUi == null ? null : inputBoxUi.getQuery();
  }

  /**
   * Puts the query text into the input box as the given input method (5: inserted by a query
   * builder, 9: a correction taken) and logs that method and the build time.
   */
  public void handleQueryBuilderEventWithInputMethod(CharSequence queryText, int inputMethod) {
    if (inputBoxUi != null) {
      inputBoxUi.setQuery(queryText);
    }
    if (logging != null) {
      logging.addInputMethod(inputMethod);
      logging.updateLastQueryBuildTime();
    }
  }
}
