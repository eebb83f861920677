/*
 * Handles clicks on a suggestion's action icon. It opens actionUrl with an ACTION_VIEW intent
 * through the row's context, and only logs a warning when no installed app can handle it.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/** Opens the action target (a URL or app link) of a suggestion's action icon. */
class ActionIconClickListener implements View.OnClickListener {
  private final SuggestionView suggestionView;
  private final String actionUrl;

  ActionIconClickListener(SuggestionView suggestionView, String actionUrl) {
    this.suggestionView = suggestionView;
    this.actionUrl = actionUrl;
  }

  @Override
  public void onClick(View view) {
    // Uri.parse does not validate the string, so a malformed URL only fails when the activity is
    // started.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
    // NEW_TASK lets the intent start even when the row's context is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      suggestionView.getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Logger2.warn("sb.u.ActionIcon", "No activity for %s", actionUrl);
    }
  }
}
