package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.gsa.shared.ui.ImageDrawableHolder;

/** Shows an icon view while it has a drawable and hides it (keeping its space) otherwise. */
class IconHolderListener implements ImageDrawableHolder.Listener {
  private final ImageView imageView;

  IconHolderListener(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void onDrawableChanged(Drawable drawable) {
    imageView.setVisibility(drawable != null ? View.VISIBLE : View.INVISIBLE);
  }
}
