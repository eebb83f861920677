package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.gsa.shared.util.ResultCallback;

/**
 * Puts a loaded icon into its image view and shows it; a failed load (no drawable) leaves the
 * view as it is.
 */
class IconLoadedCallback implements ResultCallback<Object> {
  private final SuggestionView suggestionView;
  private final ImageView imageView;

  IconLoadedCallback(SuggestionView suggestionView, ImageView imageView) {
    this.suggestionView = suggestionView;
    this.imageView = imageView;
  }

  @Override
  public boolean onResult(Object result) {
    if (!(result instanceof Drawable)) {
      return false;
    }
    imageView.setImageDrawable((Drawable) result);
    imageView.setVisibility(View.VISIBLE);
    suggestionView.invalidate();
    return true;
  }
}
