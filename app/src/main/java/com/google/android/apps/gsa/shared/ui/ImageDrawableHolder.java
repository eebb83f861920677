package com.google.android.apps.gsa.shared.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts drawables into an image view: a null drawable shows the placeholder (if any), and the
 * listener hears of each change, e.g. to show or hide the view.
 */
public class ImageDrawableHolder {
  /** Hears each drawable the holder shows (null when there is none). */
  public interface Listener {
    void onDrawableChanged(Drawable drawable);
  }

  private final ImageView imageView;
  private final Drawable placeholder;
  private final Listener listener;

  public ImageDrawableHolder(ImageView imageView, Drawable placeholder, Listener listener) {
    this.imageView = imageView;
    this.placeholder = placeholder;
    this.listener = listener;
  }

  public void setDrawable(Drawable drawable) {
    Drawable shown = drawable != null ? drawable : placeholder;
    imageView.setImageDrawable(shown);
    if (listener != null) {
      listener.onDrawableChanged(shown);
    }
  }

  public ImageView getImageView() {
    return imageView;
  }
}
