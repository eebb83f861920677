package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.android.apps.gsa.searchbox.root.ResponseEvaluator;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;

/**
 * Picks the timeout mode for responses marked with the "gsa::c" parameter.
 */
public class TimeoutModeEvaluator implements ResponseEvaluator {
  private static final int PRIORITY = 0;

  private final ResponseFlagParser flagParser;

  /**
   * @param flagParser response parser for extracting extended timeout flag from the CS response.
   */
  public TimeoutModeEvaluator(ResponseFlagParser flagParser) {
    this.flagParser = flagParser;
  }

  @Override
  public int getPriority() {
    return PRIORITY;
  }

  @Override
  public int getTimeoutMode(RootResponse response) {
    if (response.getIntParameter("gsa::c") == 1) {
      return flagParser.isExtendedTimeout()
          ? 2
          : 1;
    }
   return 0;
  }
}
