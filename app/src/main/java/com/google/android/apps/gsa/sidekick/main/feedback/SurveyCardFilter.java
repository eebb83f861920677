/*
 * Selects which cards take part in the survey flow.
 */
package com.google.android.apps.gsa.sidekick.main.feedback;

import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.CardFilter;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.protos.sidekick.entries.Entry;

public class SurveyCardFilter extends CardFilter {
  @Override
  protected final boolean matches(CardIdentity cardIdentity, Entry rootCard, Entry entry) {
    // Matches only a root card with no nested entry given, whose entry type is not 155 and which
    // carries no action of type 210.
    return entry == null && rootCard.entryType != 155
        && ActionUtil.findAction(rootCard, 210) == null;
  }
}
