package com.google.android.apps.gsa.searchbox.ui.suggestions;

import android.content.Context;

import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;

/** Tops the secondary suggestions with a divider that sets them apart from the primary ones. */
public class SuggestionHeaderFactory extends SuggestionContainerHeaderFooterFactory {
  @Override
  public boolean isSupported(int group) {
    return SuggestionGroup.SECONDARY.intValue() == group;
  }

  @Override
  protected SuggestionContainerHeaderFooter createHeaderFooter(Context context) {
    return new SuggestionDivider(context);
  }
}
