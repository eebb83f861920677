package com.google.android.apps.gsa.searchbox.shared;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.searchbox.Suggestion;

/** Builds the intent that opens a suggestion which names its own target (an app or a link). */
public class SuggestionIntentUtils {
  /**
   * The suggestion's intent: its "intentAction" and "intentData" parameters, else a view of its
   * "url"; null when it names no target.
   */
  public Intent getIntent(Suggestion suggestion) {
    String action = suggestion.getStringParameter("intentAction");
    String data = suggestion.getStringParameter("intentData");
    if (TextUtils.isEmpty(action)) {
      String url = suggestion.getStringParameter("url");
      if (TextUtils.isEmpty(url)) {
        return null;
      }
      return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
    Intent intent = new Intent(action);
    if (!TextUtils.isEmpty(data)) {
      intent.setData(Uri.parse(data));
    }
    return intent;
  }
}
