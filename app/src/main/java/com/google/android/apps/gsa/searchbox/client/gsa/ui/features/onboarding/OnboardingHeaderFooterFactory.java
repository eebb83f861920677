/*
 * Supplies onboarding headers only for the secondary suggestion group, building each one with the
 * header index taken from the searchbox configuration.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.onboarding;

import android.content.Context;

import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerHeaderFooter;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerHeaderFooterFactory;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.components.ConfigurableComponent;

/**
 * A {@link SuggestionContainerHeaderFooterFactory} that creates the onboarding
 * header for the secondary suggestion group.
 */
public class OnboardingHeaderFooterFactory extends SuggestionContainerHeaderFooterFactory
    implements ConfigurableComponent {

  private SearchboxConfig config;

  /**
   * Must run before createHeaderFooter, which dereferences the stored config.
   */
  @Override
  public final void configure(Object o) {
    this.config = (SearchboxConfig) o;
  }

  @Override
  public boolean isSupported(int group) {
    // Any other group number returns false, so no onboarding header is created for that group.
    return SuggestionGroup.SECONDARY.intValue() == group;
  }

  @Override
  protected final SuggestionContainerHeaderFooter createHeaderFooter(Context context) {
    // The configured index is passed on unchecked; OnboardingHeaderFooter falls back to its
    // default text when the index is out of range.
    return new OnboardingHeaderFooter(context, config.onboardingHeaderTextId);
  }
}
