package com.google.android.apps.gsa.searchbox.ui.suggestions;

import android.content.Context;

import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;

/** Closes the app strip with a divider that sets it apart from the suggestions below it. */
public class SuggestionFooterFactory extends SuggestionContainerHeaderFooterFactory {
  @Override
  public boolean isSupported(int group) {
    return SuggestionGroup.APP_STRIP.intValue() == group;
  }

  @Override
  protected SuggestionContainerHeaderFooter createHeaderFooter(Context context) {
    return new SuggestionDivider(context);
  }
}
